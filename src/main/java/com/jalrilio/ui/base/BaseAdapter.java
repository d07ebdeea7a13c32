/*
 * Holds a list of items for a RecyclerView and can filter it by text prefix. values is the shown
 * list, and originalValues stays null until the first filter pass copies values into it. From then
 * on, add, insert, remove, clear and sort change only originalValues, so the shown list and its
 * notifications wait for the next filter. A shared lock guards these changes against the copies
 * made in performFiltering, which Filter runs on a worker thread. Subclasses bind items and may
 * use background and listener for their item views.
 */
package com.jalrilio.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.Filter;

import com.jalrilio.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Object lock = new Object();
    /**
     * Full unfiltered list. Null means no filter has run and values is the full list.
     */
    private ArrayList<T> originalValues;
    protected ArrayList<T> values = new ArrayList<>(0);
    /**
     * Resource id of the theme's selectableItemBackground, for subclasses to set as the item
     * background.
     */
    protected int background;
    private ArrayFilter filter;
    protected OnItemClickedListener listener;

    public void setOnItemClickedListener(@Nullable OnItemClickedListener l) {
        listener = l;
    }

    public BaseAdapter(@NonNull Context context) {
        this(context, null);
    }

    public BaseAdapter(@NonNull Context context, @Nullable List<T> items) {
        init(context, items);
    }

    @Nullable
    public abstract T getItemById(long id);

    private void init(Context context, List<T> items) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackground, value, true);
        this.background = value.resourceId;
        if (items != null) {
            // Nothing is notified here, because the constructor runs before any RecyclerView
            // observes the adapter.
            addAll(items, false);
        }
    }

    @Override
    public int getItemCount() {
        return this.values == null ? 0 : values.size();
    }

    /**
     * Reads the shown, possibly filtered list, so position matches the RecyclerView row.
     */
    public T getItemAt(int position) {
        return values.get(position);
    }


    public void addAll(@NonNull Collection<? extends T> items) {
        addAll(items, true);
    }

    private void addAll(@NonNull Collection<? extends T> items, boolean notifyDataSetChanged) {
        synchronized (lock) {
            if (originalValues != null) {
                originalValues.addAll(items);
            } else {
                values.addAll(items);
            }
        }

        if (notifyDataSetChanged) {
            notifyDataSetChanged();
        }
    }

    public void add(@NonNull T item, boolean updateDataSet) {
        // Position of the appended element in the shown list. The result stays -1 when the shown
        // list did not change.
        int index = -1;
        synchronized (lock) {
            if (originalValues != null) {
                originalValues.add(item);
            } else {
                index = values.size();
                values.add(item);
            }
        }
        if (updateDataSet && index >= 0) {
            notifyItemInserted(index);
        }

    }

    /**
     * index must be within 0..size of the target list, or ArrayList throws
     * IndexOutOfBoundsException. While filtered, it indexes originalValues, not the shown
     * positions.
     */
    public void insert(@NonNull T item, int index, boolean updateDataSet) {
        boolean shown = false;
        synchronized (lock) {
            if (originalValues != null) {
                originalValues.add(index, item);
            } else {
                values.add(index, item);
                shown = true;
            }
        }
        if (updateDataSet && shown) {
            notifyItemInserted(index);
        }
    }

    @SuppressWarnings("unused")
    public void remove(@NonNull T item, boolean updateDataSet) {
        // The position is read before removal, since it is gone afterwards. indexOf and remove
        // both use equals and act on the first match. When filtered, index is reset to -1 because
        // the shown list is untouched.
        int index = values.indexOf(item);
        synchronized (lock) {
            if (originalValues != null) {
                originalValues.remove(item);
                index = -1;
            } else {
                values.remove(item);
            }
        }
        if (updateDataSet && index >= 0) {
            notifyItemRemoved(index);
        }
    }

    public void clear(boolean updateDataSet) {
        synchronized (lock) {
            if (originalValues != null) {
                originalValues.clear();
            } else {
                values.clear();
            }
        }
        if (updateDataSet) {
            notifyDataSetChanged();
        }
    }

    public void sort(Comparator<? super T> comparator, boolean updateDataSet) {
        synchronized (lock) {
            if (originalValues != null) {
                Collections.sort(originalValues, comparator);
            } else {
                Collections.sort(values, comparator);
            }
        }
        if (updateDataSet) {
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unchecked")
    public Filter getFilter() {
        if (filter == null) {
            filter = new ArrayFilter();
        }
        return filter;
    }

    /**
     * No-op listener to extend when only one of the two callbacks is needed. Long clicks are
     * reported as not consumed.
     */
    public static class SimpleOnItemClickedListener implements OnItemClickedListener {

        @Override
        public void onItemClicked(@NonNull View v, @Nullable Object item) {

        }

        @Override
        public boolean onItemLongClicked(@NonNull View v, @Nullable Object item) {
            return false;
        }
    }

    public interface OnItemClickedListener {

        /**
         * Dispatched when the item is clicked.
         *
         * @param v    The clicked view.
         * @param item The clicked item.
         */
        void onItemClicked(@NonNull View v, @Nullable Object item);

        /**
         * Dispatched when the item is long clicked.
         *
         * @param v    The clicked view.
         * @param item The clicked item.
         * @return If the long click has been consumed.
         */
        boolean onItemLongClicked(@NonNull View v, @Nullable Object item);
    }

    @SuppressWarnings("unused")
    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (BaseAdapter.this.originalValues == null) {
                synchronized (lock) {
                    // The first filter pass snapshots the current shown list as the master copy.
                    BaseAdapter.this.originalValues = new ArrayList<>(BaseAdapter.this.values);
                }
            }

            // Matching is case-insensitive on toString. An item passes if its whole text, or any
            // space-separated word, starts with the prefix. For example, prefix "yo" matches "New
            // York" through the word "york", but not "Bayou".
            if (prefix != null && prefix.length() != 0) {
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<T> list;

                synchronized (lock) {
                    list = new ArrayList<>(BaseAdapter.this.originalValues);
                }

                int count = list.size();
                ArrayList<T> newList = new ArrayList<>();

                for (int i = 0; i < count; i++) {
                    final T item = list.get(i);
                    final String itemString = item.toString().toLowerCase();
                    if (itemString.startsWith(prefixString)) {
                        newList.add(item);
                    } else {
                        final String[] words = itemString.split(" ");
                        for (String word : words) {
                            if (word.startsWith(prefixString)) {
                                newList.add(item);
                                break;
                            }
                        }
                    }
                }

                results.values = newList;
                results.count = newList.size();
            } else {
                ArrayList<T> list;
                synchronized (lock) {
                    list = new ArrayList<>(BaseAdapter.this.originalValues);
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The count is taken before values is replaced, so the removal range covers what was
            // on screen.
            int previousCount = getItemCount();
            BaseAdapter.this.values = (ArrayList<T>) results.values;

            // With no matches, the old rows are reported as removed; for example, 5 shown and
            // nothing matching gives notifyItemRangeRemoved(0, 5). Otherwise the whole set is
            // refreshed.
            if (results.count > 0) {
                BaseAdapter.this.notifyDataSetChanged();
            } else {
                notifyItemRangeRemoved(0, previousCount);
            }
        }
    }
}
