/*
 * Renders SpinnerItem entries for a spinner through ArrayAdapter, using the spinner_rows layout
 * both for the closed selection and for every drop-down row. getView and getDropDownView behave
 * the same way. Each reuses a row passed in for recycling, keeps that row's TextView in a
 * ViewHolder stored as the row's tag, and sets the text from the item's getmName.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrilio.R;
import com.jalrilio.objects.SpinnerItem;

public class SpinnerAdapter extends ArrayAdapter<SpinnerItem> {

        private final Context context;

        public SpinnerAdapter(Context context, int listItem) {
            // The listItem layout id is handed to ArrayAdapter but never inflated here, since both
            // overridden view methods inflate spinner_rows themselves.
            super(context, listItem);
            this.context = context;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            ViewHolder holder;

            // Only a fresh row pays for inflation and findViewById; a recycled row takes its
            // holder from the tag, which relies on every recycled view having been built by this
            // adapter.
            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.spinner_rows, parent, false);
                holder.mSpinnerText = (TextView)view.findViewById(R.id.txtName);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            SpinnerItem spinnerItem = getItem(pos);
            holder.mSpinnerText.setText(spinnerItem.getmName());

            return view;
        }

        @Override
        public View getDropDownView(int pos, View view, ViewGroup parent) {
            ViewHolder holder;

            if (view == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(getContext());
                view = inflater.inflate(R.layout.spinner_rows, parent, false);
                holder.mSpinnerText = (TextView) view.findViewById(R.id.txtName);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            SpinnerItem spinnerItem = getItem(pos);
            holder.mSpinnerText.setText(spinnerItem.getmName());

            return view;
        }

        /**
         * Caches the row's txtName view so that recycled rows skip the lookup.
         */
        private class ViewHolder {
            TextView mSpinnerText;
        }

}
