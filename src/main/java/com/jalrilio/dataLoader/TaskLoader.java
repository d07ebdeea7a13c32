/*
 * Loads the task list for one screen on a background thread. loadInBackground reads a source value
 * and a case id from the Bundle and picks a task query by that source. It keeps only rows whose
 * case the current user is actively assigned to and, for some sources, rows tagged with the user's
 * id. Each kept row becomes a TaskItems with its day text from Config, its case number from a
 * second query and its list index as its position. The helper queries share the cr field, which
 * loadInBackground sets at its start and clears in its finally block, while the other overrides
 * cache, redeliver and clear the last list.
 */
package com.jalrilio.dataLoader;

import android.annotation.TargetApi;
import android.content.AsyncTaskLoader;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.text.TextUtils;

import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblCaseAssignmentInfo;
import com.jalrilio.db.TblTask;
import com.jalrilio.objects.TaskItems;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.PrefUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loader whose result is a list of TaskItems, or null when the load throws.
 */
public class TaskLoader extends AsyncTaskLoader<List<TaskItems>> {
    /**
     * Read from args at each load; only the source 17 and 31 queries use it.
     */
    private int caseId;
    /**
     * Set at construction and again at the start of each load, and nulled when a load ends.
     * isUserInCase and getCaseNumber query through it, so while it is null their calls throw, the
     * catch takes it, and they return false and "".
     */
    ContentResolver cr = this.getContext().getContentResolver();
    /**
     * Last list handed out, kept so onStartLoading can hand it back without a new query.
     */
    private List<TaskItems> mData;
    /**
     * Exists only while a load runs. It is guarded by this so cancelLoadInBackground can cancel
     * the task query in flight.
     */
    private CancellationSignal mCancellationSignal;
    private Bundle args;
    private int mExtra_from;
    /**
     * Holds one row's TaggedUserIds text at a time and is overwritten for each row that reaches a
     * tag check.
     */
    private String assignedUserIds = "";
    /**
     * Reset to 0 at each load so the source 19 limit starts fresh.
     */
    private int addedCount = 0;
    /**
     * Used to read the current user id from preferences.
     */
    private Context mContext;
    /**
     * Day text of the current row, overwritten for every row before it is used.
     */
    private String days;

    /**
     * Only stores args; the source and case id are read from it at each load, so the same Bundle
     * is read again on every reload.
     */
    public TaskLoader(Context context, Bundle args) {
        super(context);
        this.args = args;
        this.mContext = context;

    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public List<TaskItems> loadInBackground() {
        // The check and the signal creation share the lock with cancelLoadInBackground, so a
        // cancel that comes between them is either seen here or reaches the new signal.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }
        // With no Bundle, caseId and mExtra_from keep their previous values, 0 on the first load,
        // and 0 matches none of the sources below.
        if (args != null) {
            this.caseId = args.getInt("com.klozer.intent.extra.CaseId");
            this.mExtra_from = args.getInt("com.klozer.intent.extra.extra_from");
        }
        addedCount = 0;
        // Fetched again because the previous load's finally block set cr to null.
        this.cr = getContext().getContentResolver();

        Cursor cursor = null;
        try {
            // Sources 17 and 31 read one case's active tasks with TaskStatus 0, and 16 and 19 read
            // the same across all cases. Source 24 reads active tasks with TaskStatus 1, and 32
            // reads every active task. Only the two TaskStatus 0 queries sort by DueADate,
            // earliest first.
            if (mExtra_from == 17 || mExtra_from == 31) {
                cursor = cr.query(TblTask.BASE_CONTENT_URI, TblTask.Task.PROJECTION, "CaseId=? AND Active=? AND TaskStatus=?", new String[]{String.valueOf(caseId), "1", "0"}, "DueADate ASC", mCancellationSignal);
            } else if (mExtra_from == 16 || mExtra_from == 19) {
                cursor = cr.query(TblTask.BASE_CONTENT_URI, TblTask.Task.PROJECTION, "Active=? AND TaskStatus=?", new String[]{"1", "0"}, "DueADate ASC", mCancellationSignal);
            } else if (mExtra_from == 24) {
                cursor = cr.query(TblTask.BASE_CONTENT_URI, TblTask.Task.PROJECTION, "Active=? AND TaskStatus=?", new String[]{"1", "1"}, null, mCancellationSignal);
            } else if (mExtra_from == 32) {
                cursor = cr.query(TblTask.BASE_CONTENT_URI, TblTask.Task.PROJECTION, "Active=? AND Active=?", new String[]{"1", "1"}, null, mCancellationSignal);
            } else {
                // Any other source leaves cursor null, so getCount below throws, the catch prints
                // it and the load returns null.
                cursor = null;
            }

            // The row count is only an upper bound; fewer entries are added when rows are filtered
            // out.
            List<TaskItems> entries = new ArrayList<TaskItems>(cursor.getCount());
            TaskItems entry = null;
            // i is the next index in entries and becomes each item's position, so positions run 0,
            // 1, 2 with no gaps even when rows are skipped.
            int i = 0;
            while (cursor.moveToNext()) {
                // DueDate holds a date as a long. -1 means none and is shown as "0" days.
                if (cursor.getLong(TblTask.Task.DueDate) != -1) {
                    days = Config.parseDateWithoutTextNew(cursor.getLong(TblTask.Task.DueDate));
                } else {
                    days = "0";
                }

                // CaseId is checked against the user's active case
                // assignments for every source, which costs one extra query per row.
                if (isUserInCase(cursor.getInt(TblTask.Task.CaseId))) {
                    // For source 19, addedCount starts at 0 and a row is only examined while it is
                    // at most 2. So at most three tasks are kept, the three earliest due since
                    // this query sorts by DueADate, and later rows are still read but skipped.
                    if (mExtra_from == 19) {
                        // Only the first few tasks assigned to the current user are taken
                        if (addedCount <= 2) {
                            // TaggedUserIds is a comma-separated list of user ids. Matching is exact
                            // apart from case, so "5, 7" does not match user "7" because of the
                            // space.
                            assignedUserIds = cursor.getString(TblTask.Task.TaggedUserIds);
                            boolean userAssigned = false;
                            // An empty or null tag list leaves userAssigned false, so untagged
                            // tasks are never kept for this source.
                            if (!TextUtils.isEmpty(assignedUserIds)) {
                                // For example, tags "3,7" split into "3" and "7"; user 7 matches
                                // the second, and the loop stops there.
                                List<String> assignArr = Arrays.asList(assignedUserIds.split(","));
                                // The user id is read from preferences again for every tagged row.
                                String userid = String.valueOf(PrefUtils.getUserId(mContext));

                                int arrSize = assignArr.size();

                                if (arrSize > 0) {
                                    for (int j = 0; j < arrSize; j++) {

                                        String data = assignArr.get(j);
                                        if (userid.equalsIgnoreCase(assignArr.get(j))) {
                                            userAssigned = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (userAssigned) {
                                // A non-zero IsHearing becomes true. The raw date goes in as a
                                // string next to the formatted days.
                                entry = new TaskItems(cursor.getInt(TblTask.Task.TaskId), cursor.getInt(TblTask.Task.CaseId), cursor.getString(TblTask.Task.Name), cursor.getString(TblTask.Task.Detail), days, String.valueOf(cursor.getLong(TblTask.Task.DueDate)), "", getCaseNumber(cursor.getInt(TblTask.Task.CaseId)), cursor.getInt(TblTask.Task.IsHearing) == 0 ? false : true, false);
                                entries.add(entry);
                                entries.get(i).setPosition(i);
                                i++;
                                // i and addedCount rise together here from 0, so for source 19
                                // both end at the number of tasks kept, at most 3.
                                addedCount++;
                            }
                        }
                    } else if (mExtra_from == 16) {
                        // Source 16 uses the same tag match as source 19 but has no count limit
                        // and spans all cases.
                        assignedUserIds = cursor.getString(TblTask.Task.TaggedUserIds);
                        boolean userAssigned = false;
                        if (!TextUtils.isEmpty(assignedUserIds)) {
                            List<String> assignArr = Arrays.asList(assignedUserIds.split(","));
                            String userid = String.valueOf(PrefUtils.getUserId(mContext));

                            int arrSize = assignArr.size();

                            if (arrSize > 0) {
                                for (int j = 0; j < arrSize; j++) {

                                    String data = assignArr.get(j);
                                    if (userid.equalsIgnoreCase(assignArr.get(j))) {
                                        userAssigned = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (userAssigned) {
                            entry = new TaskItems(cursor.getInt(TblTask.Task.TaskId), cursor.getInt(TblTask.Task.CaseId), cursor.getString(TblTask.Task.Name), cursor.getString(TblTask.Task.Detail), days, String.valueOf(cursor.getLong(TblTask.Task.DueDate)), "", getCaseNumber(cursor.getInt(TblTask.Task.CaseId)), cursor.getInt(TblTask.Task.IsHearing) == 0 ? false : true, false);
                            entries.add(entry);
                            entries.get(i).setPosition(i);
                            i++;
                            addedCount++;
                        }
                    } else if (mExtra_from == 17 || mExtra_from == 24 || mExtra_from == 32) {

                        String date = String.valueOf(cursor.getLong(TblTask.Task.DueDate));

                        // Sources 17, 24 and 32 list every task their query read, whether or not
                        // the user is assigned to it.
                        entry = new TaskItems(cursor.getInt(TblTask.Task.TaskId), cursor.getInt(TblTask.Task.CaseId), cursor.getString(TblTask.Task.Name), cursor.getString(TblTask.Task.Detail), days, String.valueOf(cursor.getLong(TblTask.Task.DueDate)), "", getCaseNumber(cursor.getInt(TblTask.Task.CaseId)), cursor.getInt(TblTask.Task.IsHearing) == 0 ? false : true, false);
                        entries.add(entry);
                        entries.get(i).setPosition(i);
                        i++;

                    } else if (mExtra_from == 31) {
                        // Source 31 keeps only the given case's tasks that are tagged with the
                        // user, using the same exact-text match.
                        assignedUserIds = cursor.getString(TblTask.Task.TaggedUserIds);
                        boolean userAssigned = false;
                        if (!TextUtils.isEmpty(assignedUserIds)) {
                            List<String> assignArr = Arrays.asList(assignedUserIds.split(","));
                            String userid = String.valueOf(PrefUtils.getUserId(mContext));

                            int arrSize = assignArr.size();

                            if (arrSize > 0) {
                                for (int j = 0; j < arrSize; j++) {

                                    String data = assignArr.get(j);
                                    if (userid.equalsIgnoreCase(assignArr.get(j))) {
                                        userAssigned = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (userAssigned) {
                            entry = new TaskItems(cursor.getInt(TblTask.Task.TaskId), cursor.getInt(TblTask.Task.CaseId), cursor.getString(TblTask.Task.Name), cursor.getString(TblTask.Task.Detail), days, String.valueOf(cursor.getLong(TblTask.Task.DueDate)), "", getCaseNumber(cursor.getInt(TblTask.Task.CaseId)), cursor.getInt(TblTask.Task.IsHearing) == 0 ? false : true, false);
                            entries.add(entry);
                            entries.get(i).setPosition(i);
                            i++;
                        }

                    }

                }

            }
            // The finally block still runs before the list reaches the caller, closing the cursor,
            // clearing the signal and nulling cr.
            return entries;

        } catch (Exception t) {
            // Any failure, including an OperationCanceledException from a cancelled query, is
            // printed, and the load ends with null instead of a partial list.
            t.printStackTrace();

        } finally {
            synchronized (this) {
                // Cleared under the lock, so a later cancel does not reach the signal of a
                // finished query.
                mCancellationSignal = null;
            }
            if (cursor != null) {
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            this.cr = null;
        }

        return null;

    }

    /**
     * Cancels the running task query's signal, if any, under the same lock that loadInBackground
     * uses to create and clear it.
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
     * Runs with each finished list. If the loader has been reset, the cached list is first cleared
     * in place. The new list is cached either way and passed on only while the loader is started.
     */
    @Override
    public void deliverResult(List<TaskItems> data) {
        if (isReset()) {
            onReleaseResources(mData);
        }
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }

    }

    /**
     * Hands back the cached list at once, then starts a fresh load only if content changed or
     * nothing is cached, so a restart with unchanged content runs no query.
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
     * Clears the list of a cancelled load; data is null when that load threw, and then nothing
     * happens.
     */
    @Override
    public void onCanceled(List<TaskItems> data) {
        super.onCanceled(data);
        onReleaseResources(data);
    }

    /**
     * Stops any load, then clears and drops the cache, so the next start queries again.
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
     * Clears the list in place, so anyone holding the same list instance sees it emptied.
     */
    protected void onReleaseResources(List<TaskItems> data) {
        if (data != null) data.clear();
    }

    /**
     * Returns true when at least one active assignment row links caseid to the current user. It
     * runs one query per call with no cancellation signal, and returns false when the query finds
     * nothing or throws.
     */
    public boolean isUserInCase(int caseid) {
        try {
            Cursor cursor = this.cr.query(TblCaseAssignmentInfo.BASE_CONTENT_URI, TblCaseAssignmentInfo.CaseAssignmentInfo.PROJECTION,
                    "CaseId=? AND TeamMemberId=? AND Active=?",
                    new String[]{String.valueOf(caseid), String.valueOf(PrefUtils.getUserId(mContext)), "1"}, null);

            try {
                // Only whether a row exists matters; none of its columns are read.
                if (cursor.moveToNext()) {
                    return true;
                }
            } finally {
                // Runs on both the true return and the fall-through to false.
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Returns the CaseNumber of the matching case row. Returns "" when no row matches or the query
     * fails.
     */
    public String getCaseNumber(int id) {

        try {
            Cursor cursor = this.cr.query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION,
                    "CaseId=?",
                    new String[]{String.valueOf(id)}, null);
            try {
                // Only the first matching row is read; with several rows for one CaseId the rest
                // are ignored.
                if (cursor.moveToNext()) {
                    return cursor.getString(TblCase.Case.CaseNumber);
                }
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
