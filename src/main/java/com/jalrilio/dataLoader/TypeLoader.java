/*
 * Loads one lookup table as id and name pairs for a spinner, in the background. The type string,
 * matched without regard to case against CaseType, ListType or OrderType, picks the table to query
 * and the id column to read. Any other value, or null, leaves no cursor, so the load throws
 * internally and returns null. Each row's id text is parsed as an int, so a non-numeric id also
 * ends the load with null, and the other overrides cache the last list, redeliver it on restart
 * and clear it on cancel or reset.
 */
package com.jalrilio.dataLoader;

import android.annotation.TargetApi;
import android.content.AsyncTaskLoader;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import com.jalrilio.db.TblCaseType;
import com.jalrilio.db.TblListType;
import com.jalrilio.db.TblOrderType;
import com.jalrilio.objects.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

public class TypeLoader extends AsyncTaskLoader<List<SpinnerItem>> {

    private List<SpinnerItem> mData;
    private CancellationSignal mCancellationSignal;
    /**
     * Tested again for every row so that the mapping matches the table chosen for the query.
     */
    private String type;

    public TypeLoader(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public List<SpinnerItem> loadInBackground() {
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }
        ContentResolver cr = this.getContext().getContentResolver();
        Cursor cursor = null;
        try {

            // None of the three queries gives a selection or sort order, so every row comes back
            // in the provider's default order.
            if (type != null && type.equalsIgnoreCase("CaseType")) {
                cursor = cr.query(TblCaseType.BASE_CONTENT_URI, TblCaseType.CaseType.PROJECTION, null, null, null, mCancellationSignal);
            } else if (type != null && type.equalsIgnoreCase("ListType")) {
                cursor = cr.query(TblListType.BASE_CONTENT_URI, TblListType.ListType.PROJECTION, null, null, null, mCancellationSignal);
            } else if (type != null && type.equalsIgnoreCase("OrderType")) {
                cursor = cr.query(TblOrderType.BASE_CONTENT_URI, TblOrderType.OrderType.PROJECTION, null, null, null, mCancellationSignal);
            }

            // Sized to the row count, since every row becomes exactly one item.
            List<SpinnerItem> entries = new ArrayList<SpinnerItem>(cursor.getCount());

            while (cursor.moveToNext()) {
                if (type != null && type.equalsIgnoreCase("CaseType")) {
                   
                    entries.add(new SpinnerItem(Integer.parseInt(cursor.getString(TblCaseType.CaseType.TypeId)), cursor.getString(TblCaseType.CaseType.Name)));
                } else if (type != null && type.equalsIgnoreCase("ListType")) {
                    entries.add(new SpinnerItem(Integer.parseInt(cursor.getString(TblListType.ListType.ListTypeId)), cursor.getString(TblListType.ListType.Name)));
                } else if (type != null && type.equalsIgnoreCase("OrderType")) {
                   
                    entries.add(new SpinnerItem(Integer.parseInt(cursor.getString(TblOrderType.OrderType.OrderTypeId)), cursor.getString(TblOrderType.OrderType.Name)));
                }

            }

            // The finally block still clears the signal and closes the cursor before the list is
            // handed back.
            return entries;

        } catch (Exception t) {
            // A cancelled query's OperationCanceledException is caught here as well, so a cancel
            // also ends with null.
            t.printStackTrace();

        } finally {
            synchronized (this) {
                mCancellationSignal = null;
            }
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        return null;

    }

    /**
     * Cancels the running query's signal, if any, under the same lock that loadInBackground holds
     * while creating and clearing it.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();
        synchronized (this) {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }
    }

    /**
     * After a reset the old cached list is cleared in place; the new one is cached and passed on
     * only while started.
     */
    @Override
    public void deliverResult(List<SpinnerItem> data) {
        if (isReset()) {
            onReleaseResources(mData);
        }
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }

    }

    /**
     * Hands back the cached list, then reloads only when content changed or nothing is cached.
     */
    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }

        if (takeContentChanged() || mData == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Clears a cancelled load's list; a null list is ignored.
     */
    @Override
    public void onCanceled(List<SpinnerItem> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    /**
     * Stops any load, then clears and drops the cache so the next start queries again.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        onReleaseResources(mData);
        mData = null;
    }

    /**
     * Empties the list in place, so every holder of that instance sees it cleared.
     */
    protected void onReleaseResources(List<SpinnerItem> data) {
        if (data != null) data.clear();

    }
}
