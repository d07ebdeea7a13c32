/*
 * Lists JudgementDetailItem entries showing order type, bench, order date and, when present, a
 * judgement link with a view button beside it. The adapter inflates each row, the holder binds its
 * views once, and setJudgementItem refills them for whichever item lands in that holder. Taps on
 * the row, the edit icon or the view button all go to the base adapter's listener with the
 * holder's current item. The edit icon appears only when the adapter was built with isResponsible
 * true.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.JudgementDetailItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;

public class JudgementDetailAdapter extends BaseAdapter<JudgementDetailItem, JudgementDetailAdapter.ViewHolder> {
    /**
     * Fixed at construction; it decides edit icon visibility for all rows alike.
     */
    private boolean isResponsible;

    public JudgementDetailAdapter(@NonNull Context context, boolean isResponsible) {
        super(context);
        this.isResponsible = isResponsible;
    }

    @Nullable
    @Override
    public JudgementDetailItem getItemById(long id) {
        // Returns the first item with the given id, or null when none matches or the list is
        // empty.
        for (JudgementDetailItem item : values) {
            if (id == item.getmId())
                return item;
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_judgement_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setJudgementItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        @BindView(R.id.txtOrderType)
        TextView mTxtOrderType;
        @BindView(R.id.txtBench)
        TextView mTxtBench;
        @BindView(R.id.txtLink)
        TextView mTxtJudgementLink;
        @BindView(R.id.txtDate)
        TextView mTxtOrderDate;
        @BindView(R.id.btnView)
        TextView mTxtView;
        @BindView(R.id.imgEdit)
        ImageView mImgEdit;

        JudgementDetailItem item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Three views share this handler; the listener receives the tapped view and can tell
            // the edit icon, the view button and the row apart by it.
            mImgEdit.setOnClickListener(this);
            mTxtView.setOnClickListener(this);
            view.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onItemClicked(view, item);
        }

        void setJudgementItem(@NonNull JudgementDetailItem orderItem) {
            item = orderItem;
            mTxtOrderType.setText(item.getmOrderType());
            mTxtBench.setText(item.getmBench());
            // TextUtils.isEmpty treats null and "" alike, so an item with no link hides both the
            // link text and the view button; for example, a link of "" sets both to GONE.
            if(!TextUtils.isEmpty(item.getmJudgementLink())) {
                mTxtJudgementLink.setText(item.getmJudgementLink());
                mTxtJudgementLink.setVisibility(View.VISIBLE);
                mTxtView.setVisibility(View.VISIBLE);
            }
            else{
                // The old link text is left in place here, only hidden, since the field is not
                // shown without a link.
                mTxtJudgementLink.setVisibility(View.GONE);
                mTxtView.setVisibility(View.GONE);

            }
            mTxtOrderDate.setText(item.getmOrderDate());

            Drawable editIcon = Config.getIconDrawable(mImgEdit.getContext(),
                    R.drawable.ic_edit_blank_black, R.color.colorPrimary, true);
            mImgEdit.setImageDrawable(editIcon);
            // Visibility is written in both branches because holders are recycled between rows.
            if (isResponsible)
                mImgEdit.setVisibility(View.VISIBLE);
            else
                mImgEdit.setVisibility(View.GONE);
        }
    }
}
