package com.jalrilio.dataLoader;

import android.annotation.TargetApi;
import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The skeleton of TypeLoader shared by the list loaders: a cancellation signal, a cached result
 * delivered while started, and a reload on a content change or an empty cache. Subclasses read
 * their rows in load(); the cursors it opens through query() are closed when it ends, and an
 * exception makes the load return null.
 */
public abstract class ListLoader<T> extends AsyncTaskLoader<List<T>> {

    private List<T> mData;
    private CancellationSignal mCancellationSignal;
    private final List<Cursor> mCursors = new ArrayList<Cursor>();

    public ListLoader(Context context) {
        super(context);
    }

    protected abstract ArrayList<T> load();

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public List<T> loadInBackground() {
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }
        try {
            return load();
        } catch (Exception t) {
            t.printStackTrace();
        } finally {
            synchronized (this) {
                mCancellationSignal = null;
            }
            for (Cursor cursor : mCursors) {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            mCursors.clear();
        }
        return null;
    }

    /**
     * Queries the provider with the values as selection arguments. The cursor stays open until
     * the load ends.
     */
    protected Cursor query(Uri uri, String[] projection, String selection, String... args) {
        Cursor cursor = getContext().getContentResolver().query(uri, projection, selection, args, null, mCancellationSignal);
        mCursors.add(cursor);
        return cursor;
    }

    /**
     * Column 1 of the row whose column 0 (the projection's id column) equals id, or "" when no
     * row matches. Used for the names in the type tables.
     */
    protected String name(Uri uri, String[] projection, String id) {
        Cursor cursor = query(uri, projection, projection[0] + "=?", id);
        String name = cursor.moveToFirst() ? cursor.getString(1) : "";
        cursor.close();
        return name;
    }

    /**
     * The column as text, "" for NULL.
     */
    protected static String text(Cursor cursor, int column) {
        return cursor.isNull(column) ? "" : cursor.getString(column);
    }

    /**
     * The ids of a comma-separated list. A null or empty list matches no id.
     */
    protected static List<String> ids(String ids) {
        return Arrays.asList(String.valueOf(ids).split(","));
    }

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

    @Override
    public void deliverResult(List<T> data) {
        if (isReset()) {
            onReleaseResources(mData);
        }
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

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
        cancelLoad();
    }

    @Override
    public void onCanceled(List<T> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        onReleaseResources(mData);
        mData = null;
    }

    protected void onReleaseResources(List<T> data) {
        if (data != null) data.clear();
    }
}
