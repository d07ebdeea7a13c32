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

import com.jalrilio.db.TblActivityComment;
import com.jalrilio.db.TblActivitySubComment;
import com.jalrilio.db.TblTaskComment;
import com.jalrilio.db.TblTaskSubComment;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.objects.ActivityItems;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskCommentsLoader extends AsyncTaskLoader<List<ActivityItems>> {

    private List<ActivityItems> mData;

    private CancellationSignal mCancellationSignal;
    /**
     * Field initializers run after super(context) returns, so getContext() is already set here.
     */
    ContentResolver contentResolver = getContext().getContentResolver();
    /**
     * The cursor is a field shared across loads, so the finally block sets it back to null.
     */
    Cursor cursor = null;
    private Bundle args;
    /**
     * These ids keep their values between loads. A key missing from args leaves the previous id,
     * or 0 on the first load.
     */
    private int mType, taskId, activityId, commentId;
    private String userPic = "";

    public TaskCommentsLoader(Context context, Bundle args, int type) {
        super(context);
        this.args = args;
        this.mType = type;
    }

    /**
     * This is where the bulk of our work is done. This function
     * is called in a background thread and should generate a
     * new set of data to be published by the loader.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public List<ActivityItems> loadInBackground() {

        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }
        if (args != null) {
            if (args.containsKey("com.klozer.intent.extra.TaskId")) {
                taskId = args.getInt("com.klozer.intent.extra.TaskId");
            }
            if (args.containsKey("com.klozer.intent.extra.ActivityId")) {
                activityId = args.getInt("com.klozer.intent.extra.ActivityId");
            }
            if (args.containsKey("com.klozer.intent.extra.CommentId")) {
                commentId = args.getInt("com.klozer.intent.extra.CommentId");
            }
        }
        try {
            // 22: task comments, 23: task sub-comments, 21: activity comments, 33: activity sub-comments
            if (mType == 22) {
                cursor = contentResolver.query(TblTaskComment.BASE_CONTENT_URI,
                        TblTaskComment.TaskComment.PROJECTION,
                        "TaskId=? AND Active=?",
                        new String[]{String.valueOf(taskId), "1"},
                        null, mCancellationSignal);
            } else if (mType == 23) {
                cursor = contentResolver.query(TblTaskSubComment.BASE_CONTENT_URI,
                        TblTaskSubComment.TaskSubComment.PROJECTION,
                        "ParentCommentId=? AND Active=?",
                        new String[]{String.valueOf(commentId), "1"},
                        null, mCancellationSignal);
            } else if (mType == 21) {
                cursor = contentResolver.query(TblActivityComment.BASE_CONTENT_URI,
                        TblActivityComment.ActivityComments.PROJECTION,
                        "ActivityId=? AND Active=?",
                        new String[]{String.valueOf(activityId), "1"},
                        null, mCancellationSignal);
            } else if (mType == 33) {
                cursor = contentResolver.query(TblActivitySubComment.BASE_CONTENT_URI,
                        TblActivitySubComment.ActivitySubComments.PROJECTION,
                        "ActivityCommentId=? AND Active=?",
                        new String[]{String.valueOf(commentId), "1"},
                        null, mCancellationSignal);
            }


            // With an mType other than 22, 23, 21 or 33, cursor is null and getCount throws; the
            // catch then returns null. A throwing parse or query also drops every row and returns
            // null.
            List<ActivityItems> entries = new ArrayList<>(cursor.getCount());
            // Every branch adds exactly one item, so m always equals the item's index in the list.
            // Example: the third row gets position 2.
            int m = 0;
            while (cursor.moveToNext()) {
                if (mType == 22) {
                    // Each task comment runs one extra query to count its active sub-comments,
                    // using CommentId as the parent id. The count is "" if that query fails.
                    String subComment = getSubCOmmentCount(cursor.getInt(TblTaskComment.TaskComment.CommentId), true);
                    long time = cursor.getLong(TblTaskComment.TaskComment.DateCreated);
                    String timeText = TimeUtils.getDateTimeMilliseconds(time, "h:mm a");
                    String timeFormats = Config.parseDateWithoutTextNew(time) + Config.parseDateWithTextOnlyNew(time);
                    // All hyphens are removed from the two date parts joined together.
                    if (!TextUtils.isEmpty(timeFormats) && timeFormats.contains("-")) {
                        timeFormats = timeFormats.replace("-", "");
                    }

                    ActivityItems activityItems = new ActivityItems(cursor.getInt(TblTaskComment.TaskComment.CommentId),
                            cursor.getString(TblTaskComment.TaskComment.UserImage), cursor.getString(TblTaskComment.TaskComment.UserName), "", timeFormats, timeText, cursor.getString(TblTaskComment.TaskComment.CommentText),
                            subComment, false, cursor.getString(TblTaskComment.TaskComment.FileName), cursor.getInt(TblTaskComment.TaskComment.TaskId), false, false, cursor.getString(TblTaskComment.TaskComment.CreatedBy));


                    entries.add(activityItems);
                    entries.get(m).setPosition(m);
                    m++;
                } else if (mType == 23) {
                    String subComment = cursor.getString(TblTaskSubComment.TaskSubComment.CommentText);
                    long time = cursor.getLong(TblTaskSubComment.TaskSubComment.DateCreated);
                    String shortDate = TimeUtils.getDateTimeMilliseconds(time, "MMM dd'' yy");
                    String timeText = TimeUtils.getDateTimeMilliseconds(time, "h:mm a");
                    String timeFormats = Config.parseDateWithoutTextNew(time) + Config.parseDateWithTextOnlyNew(time);
                    if (!TextUtils.isEmpty(timeFormats) && timeFormats.contains("-")) {
                        timeFormats = timeFormats.replace("-", "");
                    }

                    ActivityItems activityItems = new ActivityItems(cursor.getInt(TblTaskSubComment.TaskSubComment.CommentId),
                            cursor.getString(TblTaskSubComment.TaskSubComment.UserImage), cursor.getString(TblTaskSubComment.TaskSubComment.UserName), "", timeFormats, timeText, cursor.getString(TblTaskSubComment.TaskSubComment.CommentText),
                            "", false, cursor.getString(TblTaskSubComment.TaskSubComment.FileName), 0, false, false, cursor.getString(TblTaskSubComment.TaskSubComment.CreatedBy));

                    entries.add(activityItems);
                    entries.get(m).setPosition(m);
                    m++;
                } else if (mType == 21) {
                    // Activity comments use ActivityCommentId as their id for the sub-comment count,
                    // unlike task comments, which use CommentId.
                    String subComment = getSubCOmmentCount(cursor.getInt(TblActivityComment.ActivityComments.ActivityCommentId), false);
                    String createdBy = cursor.getString(TblActivityComment.ActivityComments.Comment);
                    long time = cursor.getLong(TblActivityComment.ActivityComments.DateCreated);
                    String shortDate = TimeUtils.getDateTimeMilliseconds(time, "MMM dd'' yy");
                    String timeText = TimeUtils.getDateTimeMilliseconds(time, "h:mm a");
                    String timeFormats = Config.parseDateWithoutTextNew(time) + Config.parseDateWithTextOnlyNew(time);
                    if (!TextUtils.isEmpty(timeFormats) && timeFormats.contains("-")) {
                        timeFormats = timeFormats.replace("-", "");
                    }


                    ActivityItems activityItems = new ActivityItems(cursor.getInt(TblActivityComment.ActivityComments.ActivityCommentId),
                            cursor.getString(TblActivityComment.ActivityComments.UserPic), cursor.getString(TblActivityComment.ActivityComments.UserName), "", timeFormats, timeText, cursor.getString(TblActivityComment.ActivityComments.Comment),
                            subComment, false, cursor.getString(TblActivityComment.ActivityComments.FileName), 0, false, false, cursor.getString(TblActivityComment.ActivityComments.CreatedBy));

                    entries.add(activityItems);
                    entries.get(m).setPosition(m);
                    m++;
                } else if (mType == 33) {
                    String subComment = cursor.getString(TblActivitySubComment.ActivitySubComments.Comment);
                    long time = cursor.getLong(TblActivitySubComment.ActivitySubComments.DateCreated);
                    String shortDate = TimeUtils.getDateTimeMilliseconds(time, "MMM dd'' yy");
                    String timeText = TimeUtils.getDateTimeMilliseconds(time, "h:mm a");
                    String timeFormats = Config.parseDateWithoutTextNew(time) + Config.parseDateWithTextOnlyNew(time);
                    if (!TextUtils.isEmpty(timeFormats) && timeFormats.contains("-")) {
                        timeFormats = timeFormats.replace("-", "");
                    }
                    // Besides returning the name, this overwrites userPic with the member's Pic.
                    String userName = getUsername(cursor.getInt(TblActivitySubComment.ActivitySubComments.CreatedBy));

                    ActivityItems activityItems = new ActivityItems(cursor.getInt(TblActivitySubComment.ActivitySubComments.ActivitySubCommentId),
                            cursor.getString(TblActivitySubComment.ActivitySubComments.UserPic), cursor.getString(TblActivitySubComment.ActivitySubComments.UserName), "", timeFormats, timeText, cursor.getString(TblActivitySubComment.ActivitySubComments.Comment),
                            "", false, cursor.getString(TblActivitySubComment.ActivitySubComments.FileName), 0, false, false, cursor.getString(TblActivitySubComment.ActivitySubComments.CreatedBy));

                    entries.add(activityItems);
                    entries.get(m).setPosition(m);
                    m++;
                }


            }

            return entries;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            synchronized (this) {
                mCancellationSignal = null;
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Reset so the next load never sees a cursor that was closed here.
            cursor = null;
        }
        // Reached only when the try block threw.
        return null;
    }

    /**
     * The base class cancels its task first; the signal is then cancelled under the same lock that
     * loadInBackground uses to set and clear it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();

        synchronized (this) {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }
    }

    /**
     * Returns the Name of the first member whose TeamMemberId matches, and stores that member's
     * Pic in userPic. Returns "" when no row matches or the query throws.
     */
    public String getUsername(int userId) {
        String memberName = "";
        Cursor cursorMember = null;
        try {
            cursorMember = contentResolver.query(TblTeamMember.BASE_CONTENT_URI,
                    TblTeamMember.TeamMember.PROJECTION,
                    "TeamMemberId=?",
                    new String[]{String.valueOf(userId)}, null);
            // Only the first match is read; further rows are ignored.
            if (cursorMember.moveToNext()) {
                memberName = cursorMember.getString(TblTeamMember.TeamMember.Name);
                userPic = cursorMember.getString(TblTeamMember.TeamMember.Pic);
            }
            return memberName;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursorMember != null) {
                cursorMember.close();
            }
        }
        return "";
    }


    /**
     * Called when there is new data to deliver to the client. The
     * super class will take care of delivering it; the implementation
     * here just adds a little more logic.
     */
    @Override
    public void deliverResult(List<ActivityItems> data) {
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
        // A cached result is delivered at once, and a fresh load still runs when content has
        // changed.
        if (mData != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mData);
        }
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
    public void onCanceled(List<ActivityItems> data) {
        super.onCanceled(data);

        // At this point we can release the resources associated with the
        // loaded data.
        onReleaseResources(data);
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
    protected void onReleaseResources(List<ActivityItems> data) {
        // Clears the given list.
        if (data != null) {
            data.clear();
        }
    }

    /**
     * Counts active sub-comments of one parent, from the task table when isTask is true and from
     * the activity table otherwise. Returns the count as a string, or "" if the cursor is null or
     * the query throws.
     */
    public String getSubCOmmentCount(int parentCommentId, boolean isTask) {
        try {
            Cursor cursorSubComment = null;
            if (isTask) {
                cursorSubComment = contentResolver.query(TblTaskSubComment.BASE_CONTENT_URI,
                        TblTaskSubComment.TaskSubComment.PROJECTION,
                        "ParentCommentId=? AND Active=?",
                        new String[]{String.valueOf(parentCommentId), "1"}, null);
            } else {
                cursorSubComment = contentResolver.query(TblActivitySubComment.BASE_CONTENT_URI,
                        TblActivitySubComment.ActivitySubComments.PROJECTION,
                        "ActivityCommentId=? AND Active=?",
                        new String[]{String.valueOf(parentCommentId), "1"}, null);
            }

            // A provider may return a null cursor; that case gives "" rather than "0".
            if (cursorSubComment != null) {
                int count = cursorSubComment.getCount();
                cursorSubComment.close();
                return String.valueOf(count);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }
}
