/*
 * Shows party contact details in a RecyclerView, one inflated row per ClientDetailItem. The
 * adapter inflates rows and hands each position's item to its ViewHolder, which fills the texts
 * and picks whether the checkbox or the delete icon shows. Row, checkbox and delete taps all go to
 * one shared listener along with the tapped view, so the caller tells them apart by view. The from
 * string and the stored user type id can then override the delete icon's visibility.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.ClientDetailItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.PrefUtils;

public class PartyDetailAdapter extends BaseAdapter<ClientDetailItem, PartyDetailAdapter.ViewHolder> {
    boolean isUserResponsible;
    private Context mContext;
    /**
     * Screen tag compared case-insensitively with "AddClient". For any other value the user type
     * id decides whether the delete icon shows.
     */
    private String from;

    public PartyDetailAdapter(@NonNull Context context, boolean isUserResponsible, String from) {
        super(context);
        this.isUserResponsible = isUserResponsible;
        mContext = context;
        this.from = from;
    }

    /**
     * Scans the items in order for the first whose id equals id. It returns null when none match,
     * and with duplicate ids only the first is found.
     */
    @Nullable
    @Override
    public ClientDetailItem getItemById(long id) {
        for (ClientDetailItem item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself. The parent is passed
        // so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_party_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setPartyItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtName)
        TextView mTxtName;
        @BindView(R.id.txtEmail)
        TextView mTxtEmail;
        @BindView(R.id.txtContact)
        TextView mTxtContact;
        @BindView(R.id.txtAddress)
        TextView mTxtAddress;
        @BindView(R.id.imgDelete)
        ImageView mImgDelete;
        @BindView(R.id.checkBoxParty)
        CheckBox mCheckBoxParty;
        ClientDetailItem item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // All three views share this onClick, so the listener gets whichever view was tapped
            // plus the item last bound to this holder.
            mImgDelete.setOnClickListener(this);
            itemView.setOnClickListener(this);
            mCheckBoxParty.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onItemClicked(view, item);
            }
        }

        void setPartyItem(@NonNull ClientDetailItem item) {
            this.item = item;
            mTxtName.setText(item.getmName());
            mTxtEmail.setText(item.getmEmail());
            mTxtContact.setText(item.getmContact());
            mTxtAddress.setText(item.getmAddress());
            mImgDelete.setImageDrawable(Config.getIconDrawable(mImgDelete.getContext(), R.drawable.ic_delete_24dp, R.color.colorPrimary, true));
            // Both states are set because holders are reused. Setting only one would carry the
            // previous row's check mark into this one.
            if (item.isChecked()) {
                mCheckBoxParty.setChecked(true);
            } else {
                mCheckBoxParty.setChecked(false);
            }
            // A hidden checkbox means the delete icon shows, and the other way round.
            if (!item.isVisibleCheckBox()) {
                mCheckBoxParty.setVisibility(View.GONE);
                mImgDelete.setVisibility(View.VISIBLE);
            } else {
                mImgDelete.setVisibility(View.GONE);
                mCheckBoxParty.setVisibility(View.VISIBLE);
            }
            // Outside "AddClient", user type ids 3 or 4 force the delete icon visible and any
            // other id hides it, overriding the choice above. For example, a checkbox row bound
            // for type 3 ends with both the checkbox and the delete icon visible.
            if (!from.equalsIgnoreCase("AddClient")) {
                if (PrefUtils.getUserTypeId(mContext) == 3 || PrefUtils.getUserTypeId(mContext) == 4)
                {
                    mImgDelete.setVisibility(View.VISIBLE);
                }
                else
                {
                    mImgDelete.setVisibility(View.GONE);
                }
            }
        }
    }
}
