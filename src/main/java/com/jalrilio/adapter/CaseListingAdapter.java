/*
 * RecyclerView adapter for a case's listing entries: hearing date, next hearing date, list type
 * and document. The isResponsible flag, fixed in the constructor, decides whether rows show an
 * edit icon. The row, its edit icon and its view button all send clicks to BaseAdapter's listener
 * with the bound item, so the listener tells them apart by the view it receives.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.ListingItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;

/**
 * handles the case listing adapter.
 */
public class CaseListingAdapter extends BaseAdapter<ListingItem, CaseListingAdapter.ViewHolder> {

    /**
     * When true, every row shows the edit icon; when false, the icon is hidden.
     */
    private boolean isResponsible;

    public CaseListingAdapter(@NonNull Context context, boolean isResponsible) {
        super(context);
        this.isResponsible = isResponsible;
    }

    @Nullable
    @Override
    public ListingItem getItemById(long id) {
        // Linear scan that returns the first entry with a matching id, or null when none matches.
        for (ListingItem item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_listing_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setCaseListingItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtHearingDate)
        TextView mTxtHearingDate;

        @BindView(R.id.txtNextHearingDate)
        TextView mTxtNextHearingDate;

        @BindView(R.id.txtListType)
        TextView mTxtListType;

        @BindView(R.id.txtDocument)
        TextView mTxtDocument;

        @BindView(R.id.imgEdit)
        ImageView mImgEdit;

        @BindView(R.id.btnView)
        TextView mBtnView;

        /**
         * Set on each bind, so every click source reports the entry currently shown.
         */
        ListingItem item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The edit icon and the view button share this holder's onClick, so only the clicked
            // view passed on tells the listener which was pressed.
            mImgEdit.setOnClickListener(this);
            mBtnView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClicked(view, item);
            }
        }

        @SuppressWarnings("deprecation")
        void setCaseListingItem(@NonNull ListingItem item) {
            this.item = item;
            // The edit icon is rebuilt through Config from the blank edit drawable and the primary
            // colour on every bind.
            mImgEdit.setImageDrawable(Config.getIconDrawable(mImgEdit.getContext(), R.drawable.ic_edit_blank_black, R.color.colorPrimary, true));
            if (isResponsible) {
                mImgEdit.setVisibility(View.VISIBLE);
            } else {
                mImgEdit.setVisibility(View.GONE);
            }
            // Each optional line is shown only when its text is non-empty, and both branches set
            // visibility because a reused holder may carry the previous row's state.
            if (!TextUtils.isEmpty(item.getmHearingDate())) {
                mTxtHearingDate.setText(Html.fromHtml("<b>Hearing Date: </b>" + item.getmHearingDate()));
                mTxtHearingDate.setVisibility(View.VISIBLE);
            } else {
                mTxtHearingDate.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getmNextHearingDate())) {
                mTxtNextHearingDate.setText(Html.fromHtml("<b>Next Hearing Date: </b>" + item.getmNextHearingDate()));
                mTxtNextHearingDate.setVisibility(View.VISIBLE);
            } else {
                mTxtNextHearingDate.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getmListType())) {
                mTxtListType.setText(Html.fromHtml("<b>List Type: </b>" + item.getmListType()));
                mTxtListType.setVisibility(View.VISIBLE);
            } else {
                mTxtListType.setVisibility(View.GONE);
            }
            // The document name and its view button appear or hide together, so the button is
            // shown only when the entry has a document.
            if (!TextUtils.isEmpty(item.getmDocument())) {
                mTxtDocument.setText(this.item.getmDocument());
                mTxtDocument.setVisibility(View.VISIBLE);
                mBtnView.setVisibility(View.VISIBLE);
            } else {
                mTxtDocument.setVisibility(View.GONE);
                mBtnView.setVisibility(View.GONE);
            }
        }
    }
}
