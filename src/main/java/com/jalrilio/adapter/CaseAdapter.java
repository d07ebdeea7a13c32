/*
 * RecyclerView adapter that lists cases from BaseAdapter's values. Each row is inflated from a
 * single layout and filled by setCaseItem, which shows bold-labelled title, category and district
 * lines plus a case number. Tapping a row passes the bound CaseItems to the listener.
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
import com.jalrilio.objects.CaseItems;
import com.jalrilio.ui.base.BaseAdapter;

/**
 * handles the case adapter.
 */
public class CaseAdapter extends BaseAdapter<CaseItems, CaseAdapter.ViewHolder> {

    public CaseAdapter(@NonNull Context context) {
        super(context);
    }

    @Nullable
    @Override
    public CaseItems getItemById(long id) {
        // Linear scan that returns the first case with a matching id, or null when there is none.
        for (CaseItems item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_case, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCaseItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtCaseNumber)
        TextView mTxtCaseNumber;

        @BindView(R.id.txtCategory)
        TextView mTxtCategory;

        @BindView(R.id.txtDistrict)
        TextView mTxtDistrict;

        @BindView(R.id.txtDate)
        TextView mTxtDate;

        @BindView(R.id.txtCaseNo)
        TextView mTxtCaseNo;

        /**
         * Set on each bind, so clicks on a reused holder report the case it now shows.
         */
        CaseItems item;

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

        @SuppressWarnings("deprecation")
        void setCaseItem(@NonNull CaseItems item) {
            this.item = item;
            // The item's title is shown under the "Case Number" label. The bold labels are HTML
            // passed through Html.fromHtml, which is why the deprecation warning is suppressed.
            mTxtCaseNumber.setText(Html.fromHtml("<b>Case Number: </b>"+item.getmTitle()));
            mTxtCategory.setText(Html.fromHtml("<b>Category: </b>"+item.getmCategory()));
            mTxtDistrict.setText(Html.fromHtml("<b>District: </b>"+item.getmDistrict()));
            // The date text is filled in but the view is hidden right after, so it never appears.
            mTxtDate.setText(item.getmDate());
            mTxtDate.setVisibility(View.GONE);
            // The case number field gets its own text view, separate from the labelled title line.
            mTxtCaseNo.setText(item.getmCaseNo());
        }
    }
}
