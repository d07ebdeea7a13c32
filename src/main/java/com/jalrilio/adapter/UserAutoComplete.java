/*
 * Runs an autocomplete list that suggests ActivityItems by sender name. addAllData copies a source
 * list into tempItems, which is the pool the filter searches. The filter does a case-insensitive
 * substring match over that pool. publishResults then replaces the adapter's own rows with the
 * matches. getView inflates autocomplete_textview and shows the sender name of each row.
 * addAllData must run before typing starts, or the filter has nothing to match.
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
import com.jalrilio.objects.ActivityItems;

import java.util.ArrayList;

public class UserAutoComplete extends ArrayAdapter<ActivityItems> {

    Context mContext;
    int layoutResourceId;
    ArrayList<ActivityItems> items;
    ArrayList<ActivityItems> tempItems;
    ArrayList<ActivityItems> suggestions;

    /**
     * super gets no list, so the adapter starts with no rows. Rows appear only when publishResults
     * adds matches.
     */
    public UserAutoComplete(Context context, int layoutResourceId) {
        super(context, layoutResourceId);

        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        suggestions = new ArrayList<ActivityItems>();
        items = new ArrayList<ActivityItems>();
        tempItems = new ArrayList<ActivityItems>();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if(view==null)
        {
            LayoutInflater layoutInflater = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            view = layoutInflater.inflate(R.layout.autocomplete_textview, parent, false);
        }

        ActivityItems data = getItem(position);

        if (data != null)
        {
            TextView nameView = (TextView) view.findViewById(R.id.textViewAutoComplete);
            nameView.setText(getItem(position).getmSenderName());
        }

        return view;
    }


    /**
     * Copies the given list into tempItems, so later changes to the caller's list do not affect
     * matching. The shown rows do not change until the next filter pass.
     */
    public void addAllData(ArrayList<ActivityItems> items)
    {
        this.tempItems = new ArrayList<ActivityItems>(items);
    }

    /**
     * Counts the search pool in tempItems, not the rows on screen, which getCount reports.
     */
    public int getItemCount()
    {
        return tempItems.size();
    }

    @Override
    public Filter getFilter()
    {
        return nameFilter;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((ActivityItems)(resultValue)).getmSenderName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns an empty FilterResults with count 0, which publishResults
            // ignores.
            if(constraint != null) {
                suggestions = new ArrayList<ActivityItems>();
                for (ActivityItems people : tempItems) {
                    // Both sides are lowercased, so "an" matches "Dana" and "ANDY". Every matching
                    // item is kept, in tempItems order.
                    if(people.getmSenderName().toLowerCase().contains(constraint.toString().toLowerCase())){
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<ActivityItems> filterList = (ArrayList<ActivityItems>) results.values;
            // When nothing matches, count is 0 and the rows from the previous match stay on screen
            // instead of being cleared.
            if(results != null && results.count > 0) {
                clear();
                for (ActivityItems people : filterList) {
                    add(people);
                }
                notifyDataSetChanged();
            }
        }
    };

}
