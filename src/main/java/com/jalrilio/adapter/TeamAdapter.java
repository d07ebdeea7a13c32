/*
 * Lists team members (ClientDetailItem) in a RecyclerView, each row showing name, email, contact,
 * address, a round picture, a star, a checkbox and a delete icon. Rows are inflated from
 * adapter_team_items and filled by setTeamItem. The star, checkbox, delete icon and row all report
 * taps to the base adapter's listener with the bound item, so the receiver tells them apart by the
 * view passed in. A row's look depends on flags on the item plus the isUserResponsible value fixed
 * at construction.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jalrilio.R;
import com.jalrilio.objects.ClientDetailItem;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.CircleImageView;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.PrefUtils;

public class TeamAdapter extends BaseAdapter<ClientDetailItem, TeamAdapter.ViewHolder> {

    /**
     * Used for the Glide loads and the host URL lookup while binding.
     */
    private Context mContext;

    /**
     * Fixed for the adapter's lifetime, and only decides whether each row shows the delete icon.
     */
    private boolean isUserResponsible;

    public TeamAdapter(@NonNull Context context, boolean isUserResponsible) {
        super(context);
        this.isUserResponsible = isUserResponsible;
        mContext = context;
    }

    @Nullable
    @Override
    public ClientDetailItem getItemById(long id) {
        // Linear search returning the first item with this id, or null if none matches.
        for (ClientDetailItem item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }

        return null;
    }

    @Override
    public TeamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_team_items, parent, false);

        return new ViewHolder(v);
    }



    @Override
    public void onBindViewHolder(TeamAdapter.ViewHolder holder, int position) {
        holder.setTeamItem(getItemAt(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView mTxtName;
        @BindView(R.id.circleImageView)
        CircleImageView mImgTeamMember;
        @BindView(R.id.txtEmail)
        TextView mTxtEmail;
        @BindView(R.id.txtContact)
        TextView mTxtContact;
        @BindView(R.id.txtAddress)
        TextView mTxtAddress;
        @BindView(R.id.imgStar)
        ImageView mImgStar;
        @BindView(R.id.checkBoxTeam)
        CheckBox mCheckBoxTeam;
        @BindView(R.id.imgDelete)
        ImageView mImgDelete;

        ClientDetailItem item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // All four views share one handler, so taps on empty row space report the row view
            // itself.
            mImgStar.setOnClickListener(this);
            mCheckBoxTeam.setOnClickListener(this);
            mImgDelete.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onItemClicked(view, item);
        }

        void setTeamItem(@NonNull ClientDetailItem item) {
            this.item = item;
            mTxtName.setText(this.item.getmName());
            mTxtEmail.setText(this.item.getmEmail());
            mTxtContact.setText(this.item.getmContact());
            mTxtAddress.setText(this.item.getmAddress());

            // Group entries hide the picture, but it is still loaded below.
            if (item.isGroup()) {
                mImgTeamMember.setVisibility(View.GONE);
            } else {
                mImgTeamMember.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(item.getmImg())) {
                Bundle b = new Bundle();
                // The URL is the stored host URL, then "/Uploads/", then the image name. For image
                // "a.png" that gives "<host>/Uploads/a.png".
                String profileImageUrl = PrefUtils.getHostUrl(mContext) + "/Uploads/" + item.getmImg();
                Glide.with(mContext).load(profileImageUrl).into(mImgTeamMember);
            } else {
                // Clearing cancels any Glide request still pending for this recycled view. Without
                // it, an earlier member's picture could land after the placeholder is set.
                Glide.clear(mImgTeamMember);
                mImgTeamMember.setImageResource(R.drawable.person_image_empty);
            }

            // A starred item gets a ticked checkbox and the orange star tinted with colorPrimary.
            if (item.isStarClick()) {
                mCheckBoxTeam.setChecked(true);
                mImgStar.setImageDrawable(Config.getIconDrawable(mImgStar.getContext(), R.drawable.ic_star_orange_24dp, R.color.colorPrimary, true));
            }

            if (!item.isStarClick()) {
                mCheckBoxTeam.setChecked(false);
                mImgStar.setImageDrawable(Config.getResourceDrawable(mImgStar.getContext(), R.drawable.ic_star_outline_black));
            }

            // For an unstarred item, the checkbox ends ticked exactly when isChkBoxClick is true,
            // and the star is set to the outline icon.
            if (!item.isStarClick()) {
                if (item.isChkBoxClick()) {
                    if (item.isStarClick()) {
                        mCheckBoxTeam.setChecked(false);
                        mImgStar.setImageResource(R.drawable.ic_star_outline_black);
                    } else {
                        if (item.isChkBoxClick()) {
                            mCheckBoxTeam.setChecked(true);
                        }
                    }
                } else {
                    mCheckBoxTeam.setChecked(false);
                }

                mImgStar.setImageDrawable(Config.getResourceDrawable(mImgStar.getContext(), R.drawable.ic_star_outline_black));
            }

            // This runs after the star logic, so a responsible member always ends with the tinted
            // delete icon and the orange star, whatever isStarClick says.
            if (item.isResponsible()) {
                mImgDelete.setImageDrawable(Config.getIconDrawable(mImgDelete.getContext(), R.drawable.ic_delete_24dp, R.color.colorPrimary, true));
                mImgStar.setImageDrawable(Config.getIconDrawable(mImgStar.getContext(), R.drawable.ic_star_orange_24dp, R.color.colorPrimary, true));
            }

            // Hiding the checkbox hides the star too. In both branches the delete icon depends
            // only on isUserResponsible. For example, isVisibleCheckBox false with
            // isUserResponsible true leaves the delete icon as the only visible control of the
            // three.
            if (!item.isVisibleCheckBox()) {
                mCheckBoxTeam.setVisibility(View.GONE);
                mImgStar.setVisibility(View.GONE);

                if (isUserResponsible) {
                    mImgDelete.setVisibility(View.VISIBLE);
                } else {
                    mImgDelete.setVisibility(View.GONE);
                }

            } else {
                mCheckBoxTeam.setVisibility(View.VISIBLE);
                mImgStar.setVisibility(View.VISIBLE);

                if (isUserResponsible) {
                    mImgDelete.setVisibility(View.VISIBLE);
                } else {
                    mImgDelete.setVisibility(View.GONE);
                }
            }
        }
    }
}
