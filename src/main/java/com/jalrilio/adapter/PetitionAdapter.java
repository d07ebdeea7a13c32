/*
 * Lists petitions, one row per PetitionDetailItem, with number, type, applicant, date and status.
 * The isResponsible flag given at construction decides for every row whether the edit icon shows.
 * Row and edit-icon taps reach the shared listener with the tapped view and the bound item, so the
 * caller tells an edit from a row tap by the view.
 */
package com.jalrilio.adapter;

import android.content.Context;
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
import com.jalrilio.objects.PetitionDetailItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;

public class PetitionAdapter extends BaseAdapter<PetitionDetailItem, PetitionAdapter.ViewHolder> {
    /**
     * Fixed for the adapter's lifetime because it has no setter, so changing it means building a
     * new adapter.
     */
    private boolean isResponsible;

    public PetitionAdapter(@NonNull Context context, boolean isResponsible) {
        super(context);
        this.isResponsible = isResponsible;
    }

    @Nullable
    @Override
    public PetitionDetailItem getItemById(long id) {
        for (PetitionDetailItem item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_petition_details_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setPetitionItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtPetitionNo)
        TextView mTxtPetitionNo;
        @BindView(R.id.txtPetitionNumber)
        TextView mTxtPetitionNumber;
        @BindView(R.id.txtPetitionType)
        TextView mTxtPetitionType;
        @BindView(R.id.txtName)
        TextView mTxtName;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtStatus)
        TextView mTxtStatus;
        @BindView(R.id.imgEdit)
        ImageView mImgEdit;
        PetitionDetailItem item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both views use the same handler, and the item passed on is the one last set by
            // setPetitionItem.
            mImgEdit.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClicked(view, item);
            }
        }

        void setPetitionItem(@NonNull PetitionDetailItem item) {
            this.item = item;
            // The number goes into txtPetitionNumber while txtPetitionNo is always hidden, so only
            // one number view appears per row.
            mTxtPetitionNumber.setText(this.item.getmPetitionNo());
            mTxtPetitionNo.setVisibility(View.GONE);
            mTxtPetitionType.setText(this.item.getmPetitionType());
            mTxtName.setText(this.item.getmAppliedBy());
            mTxtDate.setText(this.item.getmDate());
            mTxtStatus.setText(this.item.getmStatus());
            // The edit icon is rebuilt on every bind through Config.getIconDrawable with
            // colorPrimary.
            mImgEdit.setImageDrawable(Config.getIconDrawable(mImgEdit.getContext(), R.drawable.ic_edit_blank_black, R.color.colorPrimary, true));
            // Visibility is set both ways on every bind, so a recycled row always matches the
            // flag.
            if (isResponsible) {
                mImgEdit.setVisibility(View.VISIBLE);
            } else {
                mImgEdit.setVisibility(View.GONE);
            }
        }
    }
}
