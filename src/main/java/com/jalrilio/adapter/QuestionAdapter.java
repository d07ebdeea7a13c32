/*
 * Shows QuestionItem records in a RecyclerView, one adapter_question row each. The ViewHolder gets
 * its fields from ButterKnife, and onBindViewHolder passes it the item at its position.
 * setCaseItem then fills in the name, problem type, problem area, details and a reformatted
 * creation date. A tap on a row goes to the listener inherited from BaseAdapter, along with the
 * item bound to that row.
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
import com.jalrilio.objects.QuestionItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.TimeUtils;

public class QuestionAdapter extends BaseAdapter<QuestionItem, QuestionAdapter.ViewHolder> {

    public QuestionAdapter(@NonNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    public QuestionItem getItemById(long id) {
        // Linear scan of values in list order; returns the first item whose id matches, or null
        // when none does or the list is empty.
        for (QuestionItem item : values) {
            if (id == item.getId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_question, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCaseItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        QuestionItem item;
        @BindView(R.id.txtName)
        TextView mTxtName;

        @BindView(R.id.txtProblemType)
        TextView mTxtProblemType;
        @BindView(R.id.txtProblem)
        TextView mTxtProblem;
        @BindView(R.id.txtDetail)
        TextView mTxtDetail;

        @BindView(R.id.txtDate)
        TextView mTxtDate;


        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, so they are non-null before setCaseItem first runs.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            // Item stays null until setCaseItem has run, and listener may never be set, so a tap
            // can do nothing.
            if (listener != null) {
                listener.onItemClicked(v, item);
            }
        }

        void setCaseItem(@NonNull QuestionItem item) {
            this.item = item;

            // First and last name are joined by one space; by Java string concatenation a null
            // part shows as the text "null".
            mTxtName.setText(item.getFirstName() + " " + item.getLastName());
            mTxtProblemType.setText(item.getProblemType());
            mTxtProblem.setText(item.getProblemArea());
            mTxtDetail.setText(item.getDetails());

            // The stored date text is parsed with pattern MM/dd/yyyy HH:mm:ss into milliseconds,
            // then formatted as month name, day and year, so the time of day is dropped from the
            // shown date.
            long millisecondTime = TimeUtils.getTimeInMillis(item.getDateCreate(), "MM/dd/yyyy HH:mm:ss");
            mTxtDate.setText(TimeUtils.getDateTimeMilliseconds(millisecondTime, "MMM dd, yyyy"));
        }

    }

}
