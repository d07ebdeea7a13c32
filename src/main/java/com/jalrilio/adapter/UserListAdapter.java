/*
 * Shows a RecyclerView list of UserListClass names, one adapter_user_list row per item. mDataSet
 * is the single backing list. addAll, add, remove and clear change it and send the matching notify
 * call. Row clicks are wired only when the adapter is built as editable. The ViewHolder then
 * reports the clicked item and its position through OnItemClickListener.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrilio.R;
import com.jalrilio.objects.UserListClass;

import java.util.ArrayList;
import java.util.List;

public class UserListAdapter extends RecyclerView.Adapter<UserListAdapter.ViewHolder> {

    private List<UserListClass> mDataSet;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private boolean mIsEditable;

    public UserListAdapter(Context ctx , OnItemClickListener onItemClickListener , boolean inEditable) {
        this.mContext = ctx;
        this.mDataSet = new ArrayList<>();
        this.mOnItemClickListener = onItemClickListener;
        this.mIsEditable = inEditable;
    }

    /**
     * Appends to the current items rather than replacing them. Call clear first to replace the
     * list.
     */
    public void addAll(List<UserListClass> list) {
        this.mDataSet.addAll(list);
        notifyDataSetChanged();
    }

    public void add(UserListClass object, int position) {
        this.mDataSet.add(position, object);
        notifyItemInserted(position);
    }

    /**
     * The object must be in the list, matched by equals. If it is absent, indexOf gives -1 and
     * List.remove(-1) throws IndexOutOfBoundsException.
     */
    public void remove(UserListClass object) {
        int position = this.mDataSet.indexOf(object);
        this.mDataSet.remove(position);
        notifyItemRemoved(position);
    }

    public void clear() {
        this.mDataSet.clear();
        notifyDataSetChanged();
    }

    public UserListClass getItemAt(int position) {
        return this.mDataSet.get(position);
    }



    @Override
    public int getItemCount() {
        return this.mDataSet.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        UserListClass user = this.mDataSet.get(i);
        // add view position to tag
        viewHolder.itemView.setTag(R.id.tag_view_position, i);

        viewHolder.mTxtName.setText(user.getName());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_user_list, viewGroup, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView mTxtName;

        public ViewHolder(View view) {
            super(view);
            // The name view is looked up by the platform id text1, so adapter_user_list must
            // contain a TextView with that id.
            mTxtName = (TextView) view.findViewById(android.R.id.text1);

            // Read when each holder is created. With a read-only adapter, rows get no click
            // listener from this holder.
            if (mIsEditable) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null)
                return;

            // getAdapterPosition returns NO_POSITION when the item has been removed or a layout is
            // pending. The click is then dropped instead of reading a wrong index.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION)
                return;

            mOnItemClickListener.onItemClick(v, mDataSet.get(position), position);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View clickView, UserListClass user, int atListPosition);
    }
}
