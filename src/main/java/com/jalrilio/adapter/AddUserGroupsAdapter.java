/*
 * RecyclerView adapter that lists UserOrGroupsItems, each with a checkbox. Rows inflate
 * adapter_layout_add_user_groups. Binding shows the name and designation, sets the checkbox from
 * isChecked, and adds checked items to the static AddUserGroupsActivity.mArrCheckBoxSelectedItem
 * list. Taps on the row or on the checkbox go to the inherited listener with the bound item.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalrilio.R;
import com.jalrilio.objects.UserOrGroupsItems;
import com.jalrilio.ui.AddUserGroupsActivity;
import com.jalrilio.ui.base.BaseAdapter;
import com.jalrilio.utills.CircleImageView;

public class AddUserGroupsAdapter extends BaseAdapter<UserOrGroupsItems, AddUserGroupsAdapter.ViewHolder> {

    public AddUserGroupsAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    @Nullable
    public UserOrGroupsItems getItemById(long id) {
        // Linear scan by getmId that returns null when no item matches.
        for (UserOrGroupsItems item : values) {
            if (id == item.getmId()) {
                return item;
            }
        }
        return null;
    }

    @Override
    public AddUserGroupsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_add_user_groups, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddUserGroupsAdapter.ViewHolder holder, int position) {
        holder.setAddUserGroups(getItemAt(position));
    }

    /**
     * {@code ViewHolder} that holds views for {@link UserOrGroupsItems} instances.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.txtName)
        TextView mTxtName;
        @BindView(R.id.txtDesignation)
        TextView mTxtDesignation;
        @BindView(R.id.imgSender)
        CircleImageView mImg;
        @BindView(R.id.chkAddUser)
        CheckBox mCheckBox;
        UserOrGroupsItems item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The checkbox has its own listener so a tap on it reaches the same callback as a row
            // tap. The receiver tells the two apart by the view argument.
            mCheckBox.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClicked(v, item);
            }

        }

        void setAddUserGroups(@NonNull final UserOrGroupsItems item) {

            this.item = item;
            mTxtName.setText(this.item.getmName());
            mTxtDesignation.setText(this.item.getmDesignation());

            if(item.isChecked()){

                mCheckBox.setChecked(true);
                // Checked items join the shared selection list as their rows are bound, and
                // contains prevents duplicates on rebind. Unchecked items are not removed here,
                // and checked items whose rows are never bound are not added.
                if (!AddUserGroupsActivity.mArrCheckBoxSelectedItem.contains(item)) {
                    AddUserGroupsActivity.mArrCheckBoxSelectedItem.add(item);
                }

            }else{
                mCheckBox.setChecked(false);
            }



        }
    }

}
