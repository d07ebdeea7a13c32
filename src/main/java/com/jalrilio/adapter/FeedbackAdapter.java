/*
 * Shows feedback entries in a RecyclerView, one row per FeedbackItem. onCreateViewHolder inflates
 * the row layout, and its holder binds the text views once. onBindViewHolder then fills a recycled
 * holder from the item at that position. The holder keeps the item it last showed, so a tap on the
 * row reports that item to the listener held by the base adapter.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.FeedbackItem;
import com.jalrilio.ui.base.BaseAdapter;

public class FeedbackAdapter extends BaseAdapter<FeedbackItem, FeedbackAdapter.ViewHolder> {

    public FeedbackAdapter(@NonNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    public FeedbackItem getItemById(long id) {
        // Scans values in order and returns the first item whose id matches; an empty list or no
        // match gives null.
        for (FeedbackItem item : values) {
            if (id == item.getId())
                return item;
        }
        return null;
    }

    @Override
    public FeedbackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false keeps the inflater from adding the row to parent itself, while parent
        // still supplies the layout params; the RecyclerView attaches the row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_feedback, parent, false);
        return new FeedbackAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FeedbackAdapter.ViewHolder holder, int position) {
        holder.setCaseItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtName)
        TextView mTxtName;
        @BindView(R.id.txtEmail)
        TextView mTxtEmail;
        @BindView(R.id.txtPhone)
        TextView mTxtPhone;
        @BindView(R.id.txtDetail)
        TextView mTxtDetail;
        @BindView(R.id.txtExperience)
        TextView mTxtExperience;


        /**
         * Item last bound to this holder; it is replaced on every bind, so onClick reports the row
         * now shown rather than an earlier one.
         */
        FeedbackItem item;

        ViewHolder(View view) {
            super(view);
            // The fields must be bound before setCaseItem runs, since it writes to them directly.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            // Clicks made while no listener is set are dropped.
            if (listener != null)
                listener.onItemClicked(view, item);
        }


        /**
         * Overwrites every field on each call because a recycled holder still shows the previous
         * item's text.
         */
        void setCaseItem(@NonNull FeedbackItem item) {
            this.item = item;
            mTxtName.setText(item.getName());
            mTxtEmail.setText(item.getEmail());
            mTxtPhone.setText(item.getPhone());
            mTxtDetail.setText(item.getDetails());
            mTxtExperience.setText(item.getExperience());
        }
    }
}
