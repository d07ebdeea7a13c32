/*
 * Shows a list of TaskItems in a RecyclerView, one adapter_task row per item. The base adapter
 * supplies the item list (values), position lookup and the click listener. onCreateViewHolder
 * inflates a row and wraps it in a ViewHolder, and onBindViewHolder fills that holder with the
 * item at the given position. A tap on the row reports the holder's current item to the listener.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.TaskItems;
import com.jalrilio.ui.base.BaseAdapter;

public class TaskListAdapter extends BaseAdapter<TaskItems, TaskListAdapter.ViewHolder> {


    public TaskListAdapter(@NonNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    public TaskItems getItemById(long id) {
        // Linear search by id that returns the first match. It returns null when no item has that
        // id or the list is empty.
        for (TaskItems item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }

        return null;
    }

    @Override
    public TaskListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_task, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(TaskListAdapter.ViewHolder holder, int position) {
        holder.setTaskListItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.txtSubTitle)
        TextView mTxtSubTitle;
        @BindView(R.id.txtDaysNumber)
        TextView mTxtDaysNumber;
        @BindView(R.id.txtDays)
        TextView mTxtDays;
        @BindView(R.id.layoutDays)
        RelativeLayout mLayoutDays;

        TaskItems item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the click target. onClick reads item at tap time, so it reports
            // whatever setTaskListItem stored last.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Taps are ignored while no listener is set.
            if (listener != null)
                listener.onItemClicked(view, item);
        }

        void setTaskListItem(@NonNull TaskItems item) {
            this.item = item;
            mTxtTitle.setText(this.item.getmTitle());
            mTxtSubTitle.setText(this.item.getmSubTitle());
            mTxtDaysNumber.setText(item.getmDays());
            // mLayoutDays is hidden on every bind, and the count and label texts below are still
            // filled in.
            mLayoutDays.setVisibility(View.GONE);

            // The label is singular for exactly "0" or "1" and plural for anything else, so "5"
            // gives DAYS. getmDays must not be null here, or equalsIgnoreCase throws.
            if (item.getmDays().equalsIgnoreCase("0")) {
                mTxtDays.setText("DAY");
            } else if (item.getmDays().equalsIgnoreCase("1")) {
                mTxtDays.setText("DAY");
            } else {
                mTxtDays.setText("DAYS");
            }

        }

    }

}
