/*
 * Supplies case suggestions to an autocomplete text field, matching typed text anywhere in each
 * CaseItems title regardless of case. addAllData stores the full list to search, and the filter
 * scans it on each query. publishResults replaces the adapter's displayed entries with the
 * matches, which getView shows as titles in autocomplete_textview rows. Picking a suggestion puts
 * its title into the field through convertResultToString.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.jalrilio.R;
import com.jalrilio.objects.CaseItems;

import java.util.ArrayList;

public class ThreadAutoComplete extends ArrayAdapter<CaseItems> {

    Context mContext;
    int layoutResourceId;
    ArrayList<CaseItems> items;
    /**
     * tempItems is the searchable source. The adapter's own displayed entries are a separate list,
     * filled only by publishResults.
     */
    ArrayList<CaseItems> tempItems;
    ArrayList<CaseItems> suggestions;

    public ThreadAutoComplete(Context context, int layoutResourceId) {
        super(context, layoutResourceId);
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        suggestions = new ArrayList<>();
        items = new ArrayList<>();
        tempItems = new ArrayList<>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.autocomplete_textview, parent, false);
        }

        // getItem reads the displayed entries set by publishResults, not tempItems.
        if(getItem(position) != null) {
            TextView name = (TextView) view.findViewById(R.id.textViewAutoComplete);
            name.setText(getItem(position).getmTitle());
        }

        return view;
    }



    /**
     * Copies the given list, so later changes to the caller's list do not affect searches. The
     * displayed entries stay unchanged until the next filter run.
     */
    public void addAllData(ArrayList<CaseItems> arrayList) {
        tempItems = new ArrayList<>(arrayList);
    }


    /**
     * Counts the searchable source list, not the entries currently displayed.
     */
    public int getItemCount() {
        return tempItems.size();
    }

    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((CaseItems) resultValue).getmTitle();
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // A null constraint yields empty results with a count of 0.
            if (charSequence != null) {
                // suggestions is replaced rather than cleared on each run, so a later query cannot
                // alter the list already handed to publishResults.
                suggestions = new ArrayList<>();
                for (CaseItems caseItem : tempItems) {
                    // Case-insensitive substring match, so "ord" matches a title "New Order". A
                    // null title throws here.
                    if (caseItem.getmTitle().toLowerCase().contains(charSequence.toString().toLowerCase()))
                     {
                        suggestions.add(caseItem);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new Filter.FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            ArrayList<CaseItems> filterList = (ArrayList<CaseItems>) filterResults.values;
            // Only a non-empty result replaces the displayed entries. When nothing matches, the
            // previous suggestions stay in the adapter.
            if (filterResults != null && filterResults.count > 0) {
                clear();
                for (CaseItems caseItem : filterList) {
                   add(caseItem);
                }
                notifyDataSetChanged();
            }
        }
    };

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

}
