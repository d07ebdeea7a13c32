package com.jalrilio.ui.base;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

/**
 * Cursor-backed adapter that builds a T for each row on demand. Item ids come from the "_id"
 * column.
 */
public abstract class BaseCursorAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Registered only on the current cursor, and moved over whenever the cursor is swapped.
     */
    private final DataSetObserver observer;
    private Cursor cursor;
    private boolean isValid;

    // the "_id" column
    private static final String ID_COLUMN = "_id";

    public BaseCursorAdapter(@Nullable Cursor cursor) {
        observer = new AdapterDataSetObserver();
        init(cursor);
    }

    public BaseCursorAdapter() {
        this(null);
    }

    private void init(@Nullable Cursor cursor) {
        this.cursor = cursor;
        if (cursor != null) {
            isValid = true;
            cursor.registerDataSetObserver(observer);
        }
        // Stable ids rely on getItemId returning the "_id" value of each row.
        setHasStableIds(true);
    }

    /**
     * Get the {@link android.database.Cursor} used by the adapter.
     *
     * @return The cursor in use.
     */
    @Nullable
    public Cursor getCursor() {
        return cursor;
    }

    /**
     * Change the underlying cursor to a new cursor. If there is an existing cursor it will be
     * closed.
     *
     * @param cursor The new cursor to be used.
     */
    public void changeCursor(@Nullable Cursor cursor) {
        final Cursor old = swapCursor(cursor);
        if (old != null && !old.isClosed()) {
            old.close();
        }
    }

    /**
     * Swap in a new Cursor, returning the old Cursor. Unlike {@link #changeCursor(android.database.Cursor)}
     * the returned old Cursor is <em>not</em> closed.
     *
     * @param newCursor The new cursor to be used.
     * @return Returns the previously set {@link Cursor}, or null if there was not one. If the
     * given new Cursor is the same instance as the previously set Cursor, null is also
     * returned.
     */
    @Nullable
    public Cursor swapCursor(@Nullable final Cursor newCursor) {
        // The same instance is a no-op and returns null, so changeCursor never closes the cursor
        // still in use.
        if (newCursor == cursor) {
            return null;
        }
        final Cursor oldCursor = cursor;
        if (oldCursor != null) {
            // Unregistered so that changes to the old cursor no longer refresh this adapter.
            oldCursor.unregisterDataSetObserver(observer);
        }
        cursor = newCursor;
        if (cursor != null) {
            cursor.registerDataSetObserver(observer);
        }
        isValid = cursor != null;
        notifyDataSetChanged();
        return oldCursor;
    }

    @Override
    public int getItemCount() {
        return isActiveCursor() ? cursor.getCount() : 0;
    }

    /**
     * @param position The item position in recyclerview.
     * @return The item ID in {@link #ID_COLUMN} field.
     */
    @Override
    public long getItemId(int position) {
        // Returns 0 when there is no active cursor or the position cannot be reached. It throws
        // IllegalArgumentException if the cursor lacks an "_id" column.
        return isActiveCursor() && cursor.moveToPosition(position) ? cursor.getLong(cursor.getColumnIndexOrThrow(ID_COLUMN)) : 0L;
    }

    @Override
    public void onBindViewHolder(VH viewHolder, int position) {
        // Binding needs an active cursor that can reach the position. Either failure throws
        // IllegalStateException.
        if (!isActiveCursor()) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }
        // buildItem reads the row at which the cursor was just positioned.
        onBindViewHolder(viewHolder, buildItem(viewHolder, cursor));
    }

    /**
     * Bind the {@code T} object into the {@code VH} object.
     * The subclass must handle this to bind the object into its view.
     *
     * @param viewHolder The view holder that will contains the item view.
     * @param item       The item object.
     */
    public abstract void onBindViewHolder(VH viewHolder, T item);

    /**
     * Builds the {@code T} object from the cursor.
     *
     * @param viewHolder The holder that will contains the view to bind.
     * @param cursor    The cursor in use.
     * @return The new item object.
     */
    protected abstract T buildItem(@Nullable VH viewHolder, @NonNull Cursor cursor);

    /**
     * @param position The item position in recyclerview.
     * @return The new item object at the given recycler view position.
     */
    @Nullable
    public T getItemAt(int position) {
        // Moves the shared cursor and passes a null holder to buildItem.
        return isActiveCursor() && cursor.moveToPosition(position) ? buildItem(null, cursor) : null;
    }

    private boolean isActiveCursor() {
        return isValid && cursor != null;
    }

    private class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // A change marks the cursor usable again, while invalidation drops the item count to 0
            // until then.
            isValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            isValid = false;
            notifyDataSetChanged();
        }
    }
}
