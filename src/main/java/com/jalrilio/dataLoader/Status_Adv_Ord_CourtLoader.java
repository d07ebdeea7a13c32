package com.jalrilio.dataLoader;

import android.annotation.TargetApi;
import android.content.AsyncTaskLoader;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

import com.jalrilio.db.TblCourtType;
import com.jalrilio.db.TblOrderType;
import com.jalrilio.db.TblStatus;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.objects.SpinnerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads spinner items from one of four tables chosen by type (Status, Advocate, Order or Court,
 * case ignored). The result stays cached in mData until the loader is reset.
 */
public class Status_Adv_Ord_CourtLoader extends AsyncTaskLoader<List<SpinnerItem>> {
    private List<SpinnerItem> mData;
    // We hold a reference to the Loader's data here.

    private CancellationSignal mCancellationSignal;
    private String type = "";

    public Status_Adv_Ord_CourtLoader(Context context, String type) {
        super(context);
        this.type = type;
    }

    /**
     * This is where the bulk of our work is done. This function
     * is called in a background thread and should generate a
     * new set of data to be published by the loader.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public List<SpinnerItem> loadInBackground() {

        // The check and the assignment share one lock with cancelLoadInBackground. A cancel that
        // arrives before the load starts throws OperationCanceledException, which AsyncTaskLoader
        // treats as a cancelled load.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }
        ContentResolver contentResolver = getContext().getContentResolver();
        Cursor cursor = null;
        try {
            // If type matches none of the four names, cursor stays null and getCount throws below.
            // The catch then makes the load return null.
            if (type.equalsIgnoreCase("Status")) {
                cursor = contentResolver.query(TblStatus.BASE_CONTENT_URI,
                        TblStatus.Status.PROJECTION,
                        null,
                        null,
                        null,
                        mCancellationSignal);
            } else if (type.equalsIgnoreCase("Advocate")) {

                cursor = contentResolver.query(TblTeamMember.BASE_CONTENT_URI,
                        TblTeamMember.TeamMember.PROJECTION,
                        null,
                        null,
                        null,
                        mCancellationSignal);

            } else if (type.equalsIgnoreCase("Order")) {

                cursor = contentResolver.query(TblOrderType.BASE_CONTENT_URI,
                        TblOrderType.OrderType.PROJECTION,
                        null,
                        null,
                        null,
                        mCancellationSignal);
            } else if (type.equalsIgnoreCase("Court")) {

                cursor = contentResolver.query(TblCourtType.BASE_CONTENT_URI,
                        TblCourtType.CourtType.PROJECTION,
                        null,
                        null,
                        null,
                        mCancellationSignal);
            }


            List<SpinnerItem> entries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {

                if (type.equalsIgnoreCase("Status")) {

                    // StatusId must parse as an int. One non-numeric id throws
                    // NumberFormatException, which drops the whole list and returns null.
                    SpinnerItem spinnerItem = new SpinnerItem(Integer.parseInt(cursor.getString(TblStatus.Status.StatusId)), cursor.getString(TblStatus.Status.Name));
                    entries.add(spinnerItem);
                } else if (type.equalsIgnoreCase("Advocate")) {

                    // Team members take their label from column 4, not column 1 like the other
                    // tables.
                    SpinnerItem spinnerItem = new SpinnerItem(Integer.parseInt(cursor.getString(TblTeamMember.TeamMember.TeamMemberId)), cursor.getString(TblTeamMember.TeamMember.Name));

                    entries.add(spinnerItem);
                } else if (type.equalsIgnoreCase("Order")) {

                    SpinnerItem spinnerItem = new SpinnerItem(Integer.parseInt(cursor.getString(TblOrderType.OrderType.OrderTypeId)), cursor.getString(TblOrderType.OrderType.Name));

                    entries.add(spinnerItem);
                } else if (type.equalsIgnoreCase("Court")) {

                    SpinnerItem spinnerItem = new SpinnerItem(Integer.parseInt(cursor.getString(TblCourtType.CourtType.CourtTypeId)), cursor.getString(TblCourtType.CourtType.Name));

                    entries.add(spinnerItem);
                }
            }

            return entries;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Cleared under the lock so a late cancel never reaches a signal from a finished load.
            synchronized (this) {
                mCancellationSignal = null;
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Called when there is new data to deliver to the client. The
     * super class will take care of delivering it; the implementation
     * here just adds a little more logic.
     */
    @Override
    public void deliverResult(List<SpinnerItem> data) {
        // After a reset, the previous list is cleared before the new one replaces it.
        if (isReset()) {
            // The loader was reset; release the previously loaded data.
            onReleaseResources(mData);
        }
        mData = data;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(data);
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override
    protected void onStartLoading() {
        if (mData != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mData);
        }
        // Runs after any cached delivery, so the client first sees old data and then gets a fresh
        // load.
        if (takeContentChanged() || mData == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Handles a request to cancel a load.
     */
    @Override
    public void onCanceled(List<SpinnerItem> data) {
        super.onCanceled(data);

        // At this point we can release the resources associated with the
        // loaded data.
        onReleaseResources(data);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void cancelLoadInBackground() {
        // The base class cancels its task first; the signal is then cancelled under the same lock
        // that sets and clears it.
        super.cancelLoadInBackground();

        synchronized (this) {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        // At this point we can release the resources associated with the
        // loaded data.
        onReleaseResources(mData);
        mData = null;
    }

    /**
     * Helper function to take care of releasing resources associated
     * with an actively loaded data set.
     */
    protected void onReleaseResources(List<SpinnerItem> data) {
        // Clears the given list.
        if (data != null) {
            data.clear();
        }
    }
}
