/*
 * Lists ImpugnOrderItem entries with name, order date and district, plus an edit icon whose
 * visibility is fixed for the whole adapter by the isResponsible flag passed at construction. Rows
 * are inflated in onCreateViewHolder and filled in onBindViewHolder. The holder remembers its
 * bound item, so taps on either the row or the icon reach the base adapter's listener with that
 * item.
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
import com.jalrilio.objects.ImpugnOrderItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;

public class ImpugnedAdapter extends BaseAdapter<ImpugnOrderItem, ImpugnedAdapter.ViewHolder> {
    /**
     * Set once in the constructor; every row of this adapter shows or hides its edit icon the same
     * way.
     */
    private boolean isResponsible;

    public ImpugnedAdapter(@NonNull Context context, boolean isResponsible) {
        super(context);
        this.isResponsible = isResponsible;
    }

    @Nullable
    @Override
    public ImpugnOrderItem getItemById(long id) {
        // Linear search that returns the first item with a matching id, or null when there is
        // none.
        for (ImpugnOrderItem item : values) {
            if (id == item.getmId())
                return item;
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_impung_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setImpugnItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtName)
        TextView mTxtName;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtDistrict)
        TextView mTxtDistrict;
        @BindView(R.id.imgEdit)
        ImageView mImgEdit;

        ImpugnOrderItem item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The icon and the row share one handler; the clicked view is passed on, so the
            // listener can tell an edit tap from a row tap by it.
            mImgEdit.setOnClickListener(this);
            view.setOnClickListener(this);

        }


        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onItemClicked(view, item);
        }

        void setImpugnItem(@NonNull ImpugnOrderItem orderItem) {
            item = orderItem;
            mTxtName.setText(item.getmAuthorityName());
            mTxtDate.setText(item.getmOrderDate());
            mTxtDistrict.setText(item.getmDistrict());

            // The tinted edit drawable is requested anew on every bind, using the primary colour
            // and a last argument of true.
            Drawable editIcon = Config.getIconDrawable(mImgEdit.getContext(),
                    R.drawable.ic_edit_blank_black, R.color.colorPrimary, true);
            mImgEdit.setImageDrawable(editIcon);
            // Both branches set visibility because a recycled holder keeps whatever state it had
            // before.
            if (isResponsible)
                mImgEdit.setVisibility(View.VISIBLE);
            else
                mImgEdit.setVisibility(View.GONE);
        }
    }
}
