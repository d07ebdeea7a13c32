/*
 * Lists TaskItems in a RecyclerView using adapter_task rows. setTaskItem sets the title (with a
 * hearing suffix when flagged), an optional subtitle and the case-number line. It then chooses
 * between a days badge with a unit label, a single label such as "now", or nothing. That choice
 * uses the item's days string and a text span that Config derives from the item's millisecond
 * time. A final pass removes any minus sign from the badge text and picks the badge background.
 * Row taps reach the BaseAdapter listener with the bound item.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.TaskItems;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;

public class TaskAdapter extends BaseAdapter<TaskItems, TaskAdapter.ViewHolder> {
    /**
     * Used to load the badge background drawables while binding.
     */
    private Context mContext;
 public TaskAdapter(@NonNull Context context) {
        super(context);

        this.mContext = context;
    }


    @Nullable
    @Override
    public TaskItems getItemById(long id) {
        // Linear scan by getmId; returns the first match, or null when none matches.
        for (TaskItems item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }
        return null;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_task, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setTaskItem(getItemAt(position));
    }


    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TaskItems item;
        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.txtSubTitle)
        TextView mTxtSubTitle;
        @BindView(R.id.txtCaseNumber)
        TextView mTxtCaseNumber;
        @BindView(R.id.txtDays)
        TextView mTxtDays;
        @BindView(R.id.txtNow)
        TextView mTxtNow;
        @BindView(R.id.txtDaysNumber)
        TextView mTxtDaysNumber;



        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked(v, item);
            }
        }

        void setTaskItem(@NonNull TaskItems item) {
            this.item = item;

            if(this.item.isHearing()) {
                // No space is inserted, so a title "Lease" shows as "Lease(Hearing)".
                mTxtTitle.setText(this.item.getmTitle() + "(Hearing)");
            } else {
                mTxtTitle.setText(this.item.getmTitle());
            }

            if (!TextUtils.isEmpty(this.item.getmSubTitle())) {
                mTxtSubTitle.setText(this.item.getmSubTitle());
                mTxtSubTitle.setVisibility(View.VISIBLE);
            } else {
                mTxtSubTitle.setVisibility(View.GONE);
            }

            // The case-number line is filled from getmSenderName.
            mTxtCaseNumber.setText("Case Number: " + this.item.getmSenderName());

            String timeSpan = "";
            // A non-empty getmTime must be a decimal long, or Long.parseLong throws
            // NumberFormatException. When it is empty, timeSpan stays "" and matches none of the
            // label words tested below.
            if(!TextUtils.isEmpty(item.getmTime())){
                long millisTime = Long.parseLong(item.getmTime());
                timeSpan = Config.parseDateWithTextOnlyNew(millisTime);
            }


            //Handling Days number
            if(!TextUtils.isEmpty(item.getmDays())) {

                String days = item.getmDays();
                // Visibility set in this block is provisional, because the timeSpan block below
                // sets all three views again on every path. "closed" is tested before
                // Integer.parseInt, so it never reaches the parse. Any other value except "now"
                // must be an integer, or parseInt throws.
                if(days.equalsIgnoreCase("now")) {

                }else if(days.equalsIgnoreCase("closed") || (Integer.parseInt(days) < 0) ) {

                    mTxtDaysNumber.setVisibility(View.GONE);
                    mTxtDays.setVisibility(View.GONE);
                    mTxtNow.setVisibility(View.GONE);

                    mTxtNow.setText(days);
                    mTxtDaysNumber.setBackgroundDrawable(Config.getResourceDrawable(mContext, R.drawable.circle_textview_red));
                }

            } else {
                mTxtDaysNumber.setVisibility(View.GONE);
                mTxtDays.setVisibility(View.GONE);
                mTxtNow.setVisibility(View.GONE);

            }


            // A span of "now", "closed" or "sec" (any case) shows only mTxtNow holding that word,
            // whatever the days string holds.
            if(timeSpan.equalsIgnoreCase("now") || timeSpan.equalsIgnoreCase("closed") || timeSpan.equalsIgnoreCase("sec")) {
                mTxtDaysNumber.setVisibility(View.GONE);
                mTxtDays.setVisibility(View.GONE);
                mTxtNow.setVisibility(View.VISIBLE);
                mTxtNow.setText(timeSpan);
            } else {
                // A null getmDays, "Closed" or "0" hides all three day views.
                if(item.getmDays() == null || item.getmDays().equalsIgnoreCase("Closed") || item.getmDays().equalsIgnoreCase("0") ){
                    mTxtDaysNumber.setVisibility(View.GONE);
                    mTxtDays.setVisibility(View.GONE);
                    mTxtNow.setVisibility(View.GONE);
                    mTxtNow.setText(item.getmDays());

                }
                else{
                    // For example, getmDays "-2" puts "-2" on the badge here and the pass below
                    // strips it to "2"; the timeSpan text becomes the unit label.
                    mTxtDaysNumber.setText(item.getmDays());
                    mTxtDays.setVisibility(View.VISIBLE);
                    mTxtDays.setText(timeSpan);
                    mTxtDaysNumber.setVisibility(View.VISIBLE);
                    mTxtNow.setVisibility(View.GONE);
                }

            }

            // The badge text is only set in the branch above. On other paths the old text remains,
            // but the badge is hidden then. Text with a dash gets circle_textview after the dash
            // is removed; any other text gets circle_textview_red.
            String daysText = mTxtDaysNumber.getText().toString();
            if (daysText.contains("-")) {
                mTxtDaysNumber.setText(daysText.replace("-", ""));

                mTxtDaysNumber.setBackgroundDrawable(Config.getResourceDrawable(mContext, R.drawable.circle_textview));

            } else {
                mTxtDaysNumber.setBackgroundDrawable(Config.getResourceDrawable(mContext, R.drawable.circle_textview_red));

            }


        }

    }
}
