/*
 * Lists LowerCourtItem entries with case number, judge, court type, district and order date in a
 * RecyclerView. Each row is inflated once and its holder's views are bound; onBindViewHolder then
 * hands the holder the item at that position to display. Taps on the row or its edit icon go to
 * the base adapter's listener together with the holder's current item. The icon is shown only when
 * the adapter was created with isResponsible true.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.LowerCourtItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;

public class LowerCourtDetailAdapter extends BaseAdapter<LowerCourtItem, LowerCourtDetailAdapter.ViewHolder> {

    /**
     * Per-adapter switch read on each bind; every row shows or hides the edit icon alike.
     */
    private boolean isResponsible;

    public LowerCourtDetailAdapter(@NonNull Context context, boolean isResponsible) {
        super(context);
        this.isResponsible = isResponsible;
    }

    @Nullable
    @Override
    public LowerCourtItem getItemById(long id) {
        // Returns the first item whose id equals the argument, else null; items after the first
        // match with the same id are never returned.
        for (LowerCourtItem item : values) {
            if (id == item.getmId())
                return item;
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_lower_court_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setLowerCourtItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtCaseNo)
        TextView mTxtCaseNo;
        @BindView(R.id.txtJudgeName)
        TextView mTxtJudgeName;
        @BindView(R.id.txtCourtType)
        TextView mTxtCourtType;
        @BindView(R.id.txtDistrict)
        TextView mTxtDistrict;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.imgEdit)
        ImageView mImgEdit;

        LowerCourtItem item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row and the icon share one handler, so the listener tells them apart through the
            // view it is given.
            mImgEdit.setOnClickListener(this);
            view.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onItemClicked(view, item);
        }


        void setLowerCourtItem(@NonNull LowerCourtItem orderItem) {
            item = orderItem;
            mTxtCaseNo.setText(item.getmCaseNo());
            mTxtJudgeName.setText(item.getmJudgeName());
            mTxtCourtType.setText(item.getmCourtType());
            mTxtDistrict.setText(item.getmDistrict());
            // The date view shows the item's order date.
            mTxtDate.setText(item.getmOrderDate());
            // The edit drawable is built again on each bind from the same icon and primary colour.
            Drawable editIcon = Config.getIconDrawable(mImgEdit.getContext(),
                    R.drawable.ic_edit_blank_black, R.color.colorPrimary, true);
            mImgEdit.setImageDrawable(editIcon);
            // Both states are set because a recycled holder may come from a row that had either.
            if (isResponsible)
                mImgEdit.setVisibility(View.VISIBLE);
            else
                mImgEdit.setVisibility(View.GONE);
        }
    }
}
