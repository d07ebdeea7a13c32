/*
 * Lists payment history, one row per PaymentHistoryItem, showing the plan name with its amount,
 * the active period, the payment date and whether payment is pending. Each bind parses the item's
 * date strings with one fixed pattern, passes them through TimeUtils.convertGMTtoLocalTime and
 * reformats them for display. A tap on a row passes the row view and its item to the shared
 * listener.
 */
package com.jalrilio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.PaymentHistoryItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.TimeUtils;

public class PaymentHistoryAdapter extends BaseAdapter<PaymentHistoryItem, PaymentHistoryAdapter.ViewHolder> {

    public PaymentHistoryAdapter(@NonNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    public PaymentHistoryItem getItemById(long id) {
        for (PaymentHistoryItem item : values) {
            if (id == item.getUserId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_payment_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCaseItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtPlanName)
        TextView mTxtPlanName;
        @BindView(R.id.txtPeriod)
        TextView mTxtPeriod;
        @BindView(R.id.txtPurchasedDate)
        TextView mTxtPurchasedDate;
        @BindView(R.id.txtPaymentPending)
        TextView mTxtPaymentPending;
        PaymentHistoryItem item;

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

        /**
         * The lint suppression covers the literal labels concatenated into setText.
         */
        @SuppressLint("SetTextI18n")
        void setCaseItem(@NonNull PaymentHistoryItem item) {
            this.item = item;
                // A zero amount shows the plan name alone; otherwise the amount is appended in
                // brackets, so a plan "Basic" with amount 500 reads "Basic (500)". The text is
                // parsed as HTML in both cases.
                if (item.getmAmount() == 0) {
                    mTxtPlanName.setText(Html.fromHtml(item.getPlanName()));
                } else {
                    mTxtPlanName.setText(Html.fromHtml(item.getPlanName() + " (" + item.getmAmount() + ")"));
                }
            // Each date stays empty when its source string is empty, which keeps the period line
            // from being written.
            String mFromDate="",mTillDate="";
            if(!TextUtils.isEmpty(item.getActiveFrom())) {
                // The source string must follow "MMM dd yyyy h:mma": a month abbreviation, day,
                // year and 12-hour time with AM/PM. The output keeps only month, day and year.
                mFromDate = TimeUtils.getDateTime(TimeUtils.convertGMTtoLocalTime(TimeUtils.getTimeInMillis(item.getActiveFrom(), "MMM dd yyyy h:mma")), "MMM dd, yyyy");
            }
            if(!TextUtils.isEmpty(item.getActiveTill())) {
                mTillDate = TimeUtils.getDateTime(TimeUtils.convertGMTtoLocalTime(TimeUtils.getTimeInMillis(item.getActiveTill(), "MMM dd yyyy h:mma")), "MMM dd, yyyy");
            }
            // The period is written only when both ends are non-empty, joined by a hyphen.
            if(!TextUtils.isEmpty(mFromDate) && !TextUtils.isEmpty(mTillDate)) {
                mTxtPeriod.setText(Html.fromHtml("Period: "+mFromDate+"-"+mTillDate));
            }
            if(!TextUtils.isEmpty(item.getPaymentDate())) {
                mTxtPurchasedDate.setText("Payment Date: " +TimeUtils.getDateTime(TimeUtils.convertGMTtoLocalTime(TimeUtils.getTimeInMillis(item.getPaymentDate(), "MMM dd yyyy h:mma")), "MMM dd, yyyy"));
            }
            // The pending flag is shown as Yes or No.
            mTxtPaymentPending.setText("Payment Pending: "+ (item.isPaymentPending() ? "Yes" : "No"));
        }
    }
}
