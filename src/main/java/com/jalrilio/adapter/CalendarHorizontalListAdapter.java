/*
 * RecyclerView adapter for a horizontal strip of calendar days, built on BaseAdapter, which
 * supplies the values list and the click listener. onCreateViewHolder inflates one row layout, and
 * onBindViewHolder passes the item at that position to its holder. The holder shows the day of the
 * week and the date, highlighting the date that equals the item's current date. Tapping a row
 * reports the bound item to the listener.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.os.Build;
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
import com.jalrilio.objects.CalendarDateItems;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;

/**
 * handles the calendar adapter
 */
public class CalendarHorizontalListAdapter extends BaseAdapter<CalendarDateItems, CalendarHorizontalListAdapter.ViewHolder> {
    Context context;

    public CalendarHorizontalListAdapter(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Nullable
    @Override
    public CalendarDateItems getItemById(long id) {
        // Linear scan that returns the first item with a matching id, or null when no item
        // matches.
        for (CalendarDateItems item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar_horizontal_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCalendarList(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDay)
        TextView mTxtDay;

        @BindView(R.id.txtDate)
        TextView mTxtDate;

        /**
         * Updated on every bind, so a click reports the item now shown even though holders are
         * reused.
         */
        CalendarDateItems item;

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

        void setCalendarList(@NonNull CalendarDateItems item) {
            this.item = item;
            mTxtDay.setText(item.getmDayOfWeek());
            mTxtDate.setText(item.getmDate());
            // Today is detected by comparing the date strings while ignoring case.
            if (item.getmDate().equalsIgnoreCase(item.getmCurrentDate())) {

                mTxtDate.setTextColor(Config.getResourceColor(context, android.R.color.white));
                mTxtDay.setTextColor(Config.getResourceColor(context, android.R.color.black));
                mTxtDate.setBackgroundColor(Config.getResourceColor(context, R.color.colorPrimary));
            } else {
                // Colours and background are reset here because a reused holder may still carry
                // the highlight from another row.
                mTxtDate.setTextColor(Config.getResourceColor(context, android.R.color.black));
                mTxtDay.setTextColor(Config.getResourceColor(context, android.R.color.black));
                // setBackground exists only from API 16; on older devices any earlier background
                // is left in place.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mTxtDate.setBackground(null);
                }
            }
        }
    }
}
