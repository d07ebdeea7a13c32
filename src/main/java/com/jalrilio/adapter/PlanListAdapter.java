/*
 * Lists subscription plans, one row per PlanListItem, showing cost, period in months, name, user
 * count and disk space. Most lines pair a plain label with an HTML-formatted value in black. A tap
 * on a row passes the row and its plan to the shared listener.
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
import com.jalrilio.objects.PlanListItem;
import com.jalrilio.ui.base.BaseAdapter;

public class PlanListAdapter extends BaseAdapter<PlanListItem, PlanListAdapter.ViewHolder> {

    public PlanListAdapter(@NonNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    public PlanListItem getItemById(long id) {
        // Returns the first plan whose id equals id, or null when none match.
        for (PlanListItem item : values) {
            if (id == item.getId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_plan_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCaseItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtCost)
        TextView mTxtCost;
        @BindView(R.id.txtSubscriptionPeriod)
        TextView mTxtSubscriptionPeriod;
        @BindView(R.id.txtPlanName)
        TextView mTxtPlanName;
        @BindView(R.id.txtUsers)
        TextView mTxtUsers;
        @BindView(R.id.txtDiskUsage)
        TextView mTxtDiskUsage;
        PlanListItem item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClicked(view, item);
            }
        }

        void setCaseItem(@NonNull PlanListItem item) {
            this.item = item;
            // Values are placed unescaped inside the HTML, so any markup characters in them are
            // interpreted. The black font applies to the value only, not to the label.
            mTxtCost.setText(Html.fromHtml("Cost: <font color=#000000 >" + item.getCost() + "</font>"));
            // Plain text, not HTML: a plan with 12 periods reads "Subscription period  12 months",
            // with the two spaces as written.
            mTxtSubscriptionPeriod.setText("Subscription period  " + item.getPeriods() + " months");
            mTxtPlanName.setText(Html.fromHtml("Plan Name: <font color=#000000 >" + item.getName() + "</font>"));
            mTxtUsers.setText(Html.fromHtml("Users: <font color=#000000 >" + item.getUser() + "</font>"));
            mTxtDiskUsage.setText(Html.fromHtml("Disk Usage: <font color=#000000 >" + item.getDiskspace() + "</font>"));
        }
    }
}
