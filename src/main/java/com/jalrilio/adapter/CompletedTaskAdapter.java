/*
 * Shows CompletedTaskItem rows with the task name, case number and details rendered as HTML, plus
 * a mark-uncomplete control. onCreateViewHolder inflates the holders and onBindViewHolder fills
 * them. Taps on the row or the control are forwarded, together with the bound item, to the
 * adapter's listener.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.CompletedTaskItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;

public class CompletedTaskAdapter extends BaseAdapter<CompletedTaskItem, CompletedTaskAdapter.ViewHolder> {

    public CompletedTaskAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @Nullable
    public CompletedTaskItem getItemById(long id) {
        for (CompletedTaskItem item : values) {
            // Items are matched on case id rather than an item id. When several tasks share a
            // case, the first in list order is returned, and null comes back when none match.
            if (id == item.getCaseId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_completed_task, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCaseItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTaskName)
        TextView mTxtTaskName;
        @BindView(R.id.txtCaseNo)
        TextView mTxtCaseNo;
        @BindView(R.id.txtTaskDetail)
        TextView mTxtTaskDetail;
        @BindView(R.id.txtMarkUncomplete)
        TextView mTxtMarkUncomplete;

        CompletedTaskItem item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The control and the row share this handler, and the listener receives the tapped
            // view to tell them apart.
            mTxtMarkUncomplete.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClicked(view, item);
            }

        }

        void setCaseItem(@NonNull CompletedTaskItem item) {
            this.item = item;

            // Name and details pass through Config.decodeString before HTML parsing, but the case
            // number does not. The "Name: " and "Case No: " labels are part of the parsed text.
            // mTxtMarkUncomplete is never set here, so it keeps the text the layout gives it.
            mTxtTaskName.setText(Html.fromHtml("Name: " + Config.decodeString(item.getName())));
            mTxtCaseNo.setText(Html.fromHtml("Case No: " + item.getCaseNo()));
            mTxtTaskDetail.setText(Html.fromHtml(Config.decodeString(item.getDetails())));
        }
    }
}
