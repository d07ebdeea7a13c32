/*
 * Shows CasingItems in a RecyclerView, with one inflated row per item holding the case number, the
 * party name and the last and next hearing dates. onCreateViewHolder inflates the row and builds a
 * holder, which binds its views and registers itself as the row's click handler. onBindViewHolder
 * then hands the item at each position to that holder. Taps forward the holder's current item to
 * the adapter's listener.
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
import com.jalrilio.objects.CasingItems;
import com.jalrilio.ui.base.BaseAdapter;

public class CasingAdapter extends BaseAdapter<CasingItems, CasingAdapter.ViewHolder> {

    public CasingAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @Nullable
    public CasingItems getItemById(long id) {
        // This is a linear scan of values in which the first item whose getmId equals id wins. It
        // returns null when nothing matches or the list is empty.
        for (CasingItems item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public CasingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed
        // only so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_casing_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCasingItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtCaseNo)
        TextView mTxtCaseNo;
        @BindView(R.id.txtPartyName)
        TextView mTxtPartyName;
        @BindView(R.id.txtLastHearingDate)
        TextView mTxtLastHearingDate;
        @BindView(R.id.txtNextHearingDate)
        TextView mTxtNextHearingDate;

        /**
         * Replaced on every bind, so a recycled holder reports the item it currently shows rather
         * than an earlier one.
         */
        CasingItems item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps on the row are ignored.
            if (listener != null) {
                listener.onItemClicked(view, item);
            }
        }

        void setCasingItem(@NonNull CasingItems item) {
            this.item = item;

            mTxtCaseNo.setText(this.item.getmCaseNo());
            mTxtPartyName.setText(this.item.getmPartyName());
            mTxtLastHearingDate.setText(this.item.getmLastHearingDate());
            mTxtNextHearingDate.setText(this.item.getmNextHearingDate());

        }
    }
}
