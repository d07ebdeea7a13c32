/*
 * Lists MiscellaneousItem entries by case number and detail in a RecyclerView. onCreateViewHolder
 * inflates a row whose holder binds its views, and onBindViewHolder passes it the item at that
 * position so it can fill them. The holder keeps that item, so taps on the row or the edit icon
 * reach the base adapter's listener with it. isResponsible, fixed at construction, decides whether
 * any edit icon shows.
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
import com.jalrilio.objects.MiscellaneousItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;

public class MiscellaneousApplicationAdapter extends BaseAdapter<MiscellaneousItem, MiscellaneousApplicationAdapter.ViewHolder> {
    /**
     * Same value for every row; it is read during each bind.
     */
    private boolean isResponsible;

    public MiscellaneousApplicationAdapter(@NonNull Context context, boolean isResponsible) {
        super(context);
        this.isResponsible = isResponsible;
    }

    @Nullable
    @Override
    public MiscellaneousItem getItemById(long id) {
        // Linear scan of values that returns the first id match, or null if there is none.
        for (MiscellaneousItem item : values) {
            if (id == item.getmId())
                return item;
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_miscellaneous_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setMiscellaneousItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtCaseNo)
        TextView mTxtCaseNo;
        @BindView(R.id.txtDetail)
        TextView mTxtDetail;

        @BindView(R.id.imgEdit)
        ImageView mImgEdit;

        MiscellaneousItem item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // One handler serves the icon and the row; the tapped view reaches the listener so it
            // can tell them apart.
            mImgEdit.setOnClickListener(this);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onItemClicked(view, item);
        }


        void setMiscellaneousItem(@NonNull MiscellaneousItem miscItem) {
            item = miscItem;
            mTxtCaseNo.setText(item.getmCaseNo());
            mTxtDetail.setText(item.getmDetail());
            // The tinted edit icon is requested on each bind with the primary colour and a final
            // argument of true.
            Drawable editIcon = Config.getIconDrawable(mImgEdit.getContext(),
                    R.drawable.ic_edit_blank_black, R.color.colorPrimary, true);
            mImgEdit.setImageDrawable(editIcon);
            // Visibility is set in both branches because recycled holders keep their earlier
            // state.
            if (isResponsible)
                mImgEdit.setVisibility(View.VISIBLE);
            else
                mImgEdit.setVisibility(View.GONE);
        }
    }
}
