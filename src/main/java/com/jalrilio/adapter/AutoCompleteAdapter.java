/*
 * Supplies the rows for an AutoCompleteTextView search box that mixes users or groups, tasks and
 * cases from one Search list. addAllData stores the full list in tempItems. The Filter returned by
 * getFilter matches the typed text against that list and marks the first match of each type so a
 * section title can show above it. On the UI thread it then swaps the matches into suggestions and
 * into the adapter's own contents. getView builds each row from suggestions with a layout chosen
 * by the item's type, and touching any row hides the soft keyboard. addAllData has to run before
 * filtering, because performFiltering iterates tempItems.
 */
package com.jalrilio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalrilio.R;
import com.jalrilio.objects.Search;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the auto complete adapter.
 *
 */
public class AutoCompleteAdapter extends ArrayAdapter<Search> {
    /**
     * items collects rows added through addItem; tempItems is the full list the filter searches
     * and is set only by addAllData.
     */
    ArrayList<Search> items, tempItems;
    /**
     * Holds the latest filter matches; getView reads its rows from here rather than from the
     * adapter's own list.
     */
    ArrayList<Search> suggestions;
    Context context;
    int resource, textViewResourceId;
    /**
     * The row view that getView is currently building, kept as a field and reassigned on every
     * call.
     */
    private View v;
    /**
     * Per-type flags: each filtering pass sets them to true, and the first match of that type
     * clears its flag.
     */
    private boolean isTaskFirstTime, isCaseFirstTime, isUserFirstTime;
    /**
     * Used only for its window token when the keyboard is hidden on touch.
     */
    private AutoCompleteTextView mAutoSearchView;
    boolean isFirstTime = true;
    Bitmap myBitmap = null;

    /**
     * constructor of autoCompleteAdapter.
     *
     * @param context   the context
     * @param resource  - the resource
     * @param mAutoSearchView -autocompleted textview
     */
    public AutoCompleteAdapter(Context context, int resource, AutoCompleteTextView mAutoSearchView) {
        // Only the layout is passed to the superclass, so the adapter's own list starts empty
        // until publishResults fills it.
        super(context, resource);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = new ArrayList<>();
        suggestions = new ArrayList<>();
        this.mAutoSearchView = mAutoSearchView;
    }

    /**
     * Appends to items and refreshes, but items is neither the list the filter searches nor the
     * one getView reads.
     */
    public void addItem(Search item) {
        this.items.add(item);
        this.notifyDataSetChanged();
    }

    /**
     * Copies the given list, so later changes to the caller's list do not change what the filter
     * searches.
     */
    public void addAllData(List<Search> list) {
        tempItems = new ArrayList<>(list);
    }

    /**
     * Picks the row from suggestions. With exactly one suggestion it uses index 0 whatever the
     * position is. With none it returns convertView unchanged.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        v = convertView;
        Search item = null;
        if (suggestions != null && suggestions.size() <= 0) {
            // no suggestions, nothing to show
        } else {
            if (suggestions.size() == 1) {
                item = suggestions.get(0);
            } else {
                item = suggestions.get(position);
            }
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (item != null) {
                // TYPE_USER_GROUP rows show a user or group, TYPE_TASK a task and TYPE_THREAD a
                // case. Any other type leaves v as the recycled view.
                switch (item.getType()) {
                    case Search.TYPE_USER_GROUP:
                        v = inflater.inflate(R.layout.include_layout_user, parent, false);

                        if (!TextUtils.isEmpty(item.getUsername())) {
                            TextView name = (TextView) v.findViewById(R.id.name);
                            name.setText(item.getUsername());

                            if (!TextUtils.isEmpty(item.getUserPic())) {

                                Bundle bundle = new Bundle();

                                // The picture URL is the host URL kept in preferences, then
                                // /Uploads/, then the stored file name.
                                String pic = PrefUtils.getHostUrl(context) + "/Uploads/" + item.getUserPic();

                                Glide.with(context).load(pic).into(((ImageView) v.findViewById(R.id.imageView1)));
                            } else {
                                ((ImageView) v.findViewById(R.id.imageView1)).setImageDrawable(Config.getResourceDrawable(context, R.drawable.person_image_empty));
                            }
                        } else {
                            // Without a username the row is treated as a group: it shows the group
                            // name and sets no picture.
                            TextView name = (TextView) v.findViewById(R.id.name);
                            name.setText(item.getGroupName());
                        }

                        break;
                    case Search.TYPE_TASK:
                        v = inflater.inflate(R.layout.adapter_task, parent, false);

                        TextView title = (TextView) v.findViewById(R.id.txtTitle);
                        title.setText(item.getTaskTitle());

                        TextView subTitle = (TextView) v.findViewById(R.id.txtSubTitle);
                        subTitle.setText(item.getTaskSubTitle());

                        item.getDays().equalsIgnoreCase("Closed");
                        // The stored time is parsed as a long, so a time that is not numeric
                        // throws NumberFormatException here.
                        String time = Config.parseDateWithTextOnlyNew(Long.parseLong(item.getTime()));

                        // Very recent or closed times hide the days block; any other time text
                        // shows the day count next to it.
                        if (time.equalsIgnoreCase("now") || time.equalsIgnoreCase("closed") || time.equalsIgnoreCase("sec") || time.equalsIgnoreCase("min") || time.equalsIgnoreCase("mins")) {
                            (v.findViewById(R.id.layoutDays)).setVisibility(View.GONE);
                        } else {
                            (v.findViewById(R.id.layoutDays)).setVisibility(View.VISIBLE);

                            TextView txtTime = (TextView) v.findViewById(R.id.txtDays);
                            TextView txtTimeCount = (TextView) v.findViewById(R.id.txtDaysNumber);
                            txtTimeCount.setText(item.getDays());
                            txtTime.setText(time);

                            String daysText = ((TextView) v.findViewById(R.id.txtDaysNumber)).getText().toString();
                            // A negative day count, for example -3, gets a red circle background
                            // and is shown as 3.
                            if (daysText.contains("-")) {
                                ((TextView) v.findViewById(R.id.txtDaysNumber)).setBackgroundDrawable(Config.getResourceDrawable(context, R.drawable.circle_textview_red));
                                ((TextView) v.findViewById(R.id.txtDaysNumber)).setText(daysText.replace("-", ""));
                            }
                        }
                        break;
                    case Search.TYPE_THREAD:
                        v = inflater.inflate(R.layout.include_layout_case, parent, false);

                        TextView caseNumber = (TextView) v.findViewById(R.id.caseNumber);
                        // Each label is built as HTML so that the value after it is shown in a
                        // coloured font.
                        caseNumber.setText(Html.fromHtml("Case Number: <font color=#5f88ca>" + item.getCaseNumber() + "</font>"));

                        TextView category = (TextView) v.findViewById(R.id.category);
                        category.setText(Html.fromHtml("Category: <font color=#5f88ca>" + item.getCaseCategory() + "</font>"));

                        TextView district = (TextView) v.findViewById(R.id.district);
                        district.setText(Html.fromHtml("District: <font color=#5f88ca>" + item.getCaseDistrict() + "</font>"));
                        break;
                    default:
                        // nothing...
                        break;
                }

                // The section title shows only on the first match of each type, as marked by
                // performFiltering; each layout inflated above has to contain mainTitle.
                if (item.isFirstTime()) {
                    v.findViewById(R.id.mainTitle).setVisibility(View.VISIBLE);
                } else {
                    v.findViewById(R.id.mainTitle).setVisibility(View.GONE);
                }

                // Returning false lets the touch go on to normal item selection after the keyboard
                // is hidden on ACTION_DOWN.
                v.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(mAutoSearchView.getWindowToken(), 0);
                        }
                        return false;
                    }
                });
            }

        }
        return v;
    }

    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            // An empty string means that choosing a suggestion leaves the text box empty instead
            // of writing the item's text into it.
            return "";
        }

        // Runs off the UI thread. The per-type flags are reset on each pass so that section titles
        // restart with every new query.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            if (constraint != null) {

                isUserFirstTime = true;
                isTaskFirstTime = true;
                isCaseFirstTime = true;

                ArrayList<Search> matches = new ArrayList<>();
                for (Search search : tempItems) {
                    // A case-insensitive substring test checked in order over username, group
                    // name, task title and case number. For example, typing "ab" matches the
                    // username "Abby". Every field the chain reaches is lowercased, so a null one
                    // throws.
                    if (search.getUsername().toLowerCase().contains(constraint.toString().toLowerCase())
                            || search.getGroupName().toLowerCase().contains(constraint.toString().toLowerCase())
                            || search.getTaskTitle().toLowerCase().contains(constraint.toString().toLowerCase())
                            || search.getCaseNumber().toLowerCase().contains(constraint.toString().toLowerCase())) {

                        // setFirstTime changes the shared Search objects in tempItems, so each
                        // pass overwrites the marks left by the previous one.
                        switch (search.getType()) {
                            case Search.TYPE_USER_GROUP:
                                search.setFirstTime(isUserFirstTime);
                                isUserFirstTime = false;
                                break;
                            case Search.TYPE_TASK:
                                search.setFirstTime(isTaskFirstTime);
                                isTaskFirstTime = false;
                                break;
                            case Search.TYPE_THREAD:
                                search.setFirstTime(isCaseFirstTime);
                                isCaseFirstTime = false;
                                break;
                            default:
                                // nothing...
                                break;
                        }
                        matches.add(search);
                    }
                }
                FilterResults filterResults = new FilterResults();
                // The results hold a new list, which publishResults hands to getView on the UI thread.
                filterResults.values = matches;
                filterResults.count = matches.size();
                return filterResults;
            } else {
                // A null constraint gives empty results with count 0, which publishResults
                // ignores.
                return new FilterResults();
            }
        }

        // Only results with at least one match replace suggestions and the adapter's contents.
        // With no matches the previous suggestions stay in place.
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            ArrayList<Search> filterList = (ArrayList<Search>) results.values;
            if (results != null && results.count > 0) {
                suggestions = filterList;
                clear();
                for (Search search : filterList) {
                    add(search);
                    // notifyDataSetChanged runs once for each item added, not once after the loop.
                    notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Always returns the same Filter instance, so the flags and suggestions it updates are shared
     * across queries.
     */
    @Override
    public Filter getFilter() {
        return nameFilter;
    }
}
