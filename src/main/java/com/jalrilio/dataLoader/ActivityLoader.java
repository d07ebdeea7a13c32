/*
 * Loads a list of ActivityItems in the background from active activity rows read through a
 * ContentResolver, newest _id first. The extra_from value from the Bundle picks the mode. 30 keeps
 * the activities of one case, and 19 keeps rows whose TaggedUserIds include the current user. Any
 * other value, including a missing key (0), reads the rows but adds none, giving an empty list.
 * For each kept row, extra queries fill in the case number, the sender name and picture, the
 * comment count and an unread flag. cancelLoadInBackground aborts a running query through a
 * CancellationSignal shared under synchronized(this). The last result is cached in mData and
 * delivered again on start.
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

import com.jalrilio.db.TblActivity;
import com.jalrilio.db.TblActivityComment;
import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblCaseAssignmentInfo;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.objects.ActivityItems;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.PrefUtils;
import com.jalrilio.utills.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityLoader extends AsyncTaskLoader<List<ActivityItems>>
{
    private Context mContext;
    private Bundle args;
    private List<ActivityItems> mData;

    /**
     * Guarded by this. It is non-null only while loadInBackground is running, so
     * cancelLoadInBackground can reach the active query.
     */
    private CancellationSignal mCancellationSignal;
    /**
     * Set to null at the end of every load. getUsername and isUserInCase use this field, so
     * outside a load the query throws. The caught exception makes them return "" or false.
     */
    private ContentResolver mContentResolver;
    private Cursor mCursor = null;

    private String selectedUserId = "";
    /**
     * Holds the TaggedUserIds of the current row while mode 19 scans it.
     */
    private String taggedUserIds = "";

    /**
     * Read from args on each load. They are fields, so values from an earlier load remain if a
     * later Bundle lacks the key.
     */
    private int extra_from, mCaseId;
    private boolean isUser, isUserTagged;

    /**
     * getUsername writes this and the ActivityItems constructor reads it. It carries the picture
     * of the sender found for the current row.
     */
    private String userPic="";

    public ActivityLoader(Context context, Bundle args)
    {
        super(context);
        mContentResolver = getContext().getContentResolver();
        this.args = args;
        mContext=context;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public List<ActivityItems> loadInBackground()
    {
        synchronized (this)
        {
            // If cancellation came before the load started, it throws OperationCanceledException,
            // which AsyncTaskLoader treats as a cancelled load.
            if (isLoadInBackgroundCanceled())
            {
                throw new OperationCanceledException();
            }

            // Created under the same lock that cancelLoadInBackground takes. A cancel request
            // either sees the cancelled flag above or reaches this signal.
            mCancellationSignal = new CancellationSignal();
        }

        // Fetched again because the finally block of the previous load set the field to null.
        mContentResolver = getContext().getContentResolver();

        List<ActivityItems> mActivityList;

        // Both ints are read only when the extra_from key exists. A missing CaseId key reads as 0
        // through Bundle.getInt.
        if (this.args != null && this.args.containsKey("com.klozer.intent.extra.extra_from"))
        {
            extra_from = this.args.getInt("com.klozer.intent.extra.extra_from");
            mCaseId = this.args.getInt("com.klozer.intent.extra.CaseId");
        }

        try
        {
            // 30: activities of a single case only
            if (extra_from == 30)
            {
                // The signal lets a cancel abort this query. The OperationCanceledException it
                // throws is caught below and the load returns null.
                mCursor = mContentResolver.query(TblActivity.BASE_CONTENT_URI, TblActivity.Activity.PROJECTION, "Active=? AND CaseId=?", new String[]{"1",String.valueOf(mCaseId)}, "_id DESC", mCancellationSignal);
            }
            else
            {
                mCursor = mContentResolver.query(TblActivity.BASE_CONTENT_URI, TblActivity.Activity.PROJECTION, "Active=?", new String[]{"1"}, "_id DESC", mCancellationSignal);
            }

            // Sized to the full row count, though mode 19 may keep fewer rows.
            mActivityList = new ArrayList<>(mCursor.getCount());

            // Counts only the kept items, so setPosition numbers them 0, 1, 2… in list order
            // whatever their cursor row. For example, if rows 0 and 2 are kept, they get positions
            // 0 and 1.
            int i=0;

            while (mCursor.moveToNext())
            {
                // 19: only activities in which the current user is tagged
                if (extra_from == 19)
                {
                    // TaggedUserIds holds comma-separated user ids, for example "3,17,42". A part that
                    // is not an integer throws, and the whole load then returns null.
                    taggedUserIds = mCursor.getString(TblActivity.Activity.TaggedUserIds);

                    if(taggedUserIds != null && taggedUserIds.length()>0)
                    {
                        String ids[] = taggedUserIds.split(",");
                        if (ids.length > 0)
                        {
                            for (int k = 0; k < ids.length; k++)
                            {
                                PrefUtils.getUserId(mContext);
                                // The loop does not stop at a match, so every part is parsed. With
                                // user id 17 and "3,17,42", the flag becomes true on the second
                                // part.
                                if (PrefUtils.getUserId(mContext)==Integer.parseInt(ids[k]))
                                {
                                    isUserTagged = true;
                                }
                            }
                        }
                    }

                    if(isUserTagged)
                    {
                        // Reset at once so the next row starts untagged. Without this, every later
                        // row would be kept.
                        isUserTagged = false;
                        long dateCreated = mCursor.getLong(TblActivity.Activity.DateCreated);
                        String mActivityTagDate = TimeUtils.getDateTimeMilliseconds(dateCreated,"MMM dd'' yy");
                        String mActivityTagTime = TimeUtils.getDateTimeMilliseconds(dateCreated,"h:mm a");
                        // Joins the outputs of two Config formatters, then the next step removes
                        // every "-" from the result.
                        String mDateTimeFinal = Config.parseDateWithoutTextNew(dateCreated)+Config.parseDateWithTextOnlyNew(dateCreated);
                        if(!TextUtils.isEmpty(mDateTimeFinal) && mDateTimeFinal.contains("-"))
                            mDateTimeFinal = mDateTimeFinal.replace("-","");
                        String mCaseNumber = getCaseNumber(mCursor.getString(TblActivity.Activity.CaseId));
                        // getUsername also sets userPic as a side effect, so it must run before
                        // the constructor reads userPic. When no member matches, userPic is empty.
                        String mSenderName = getUsername(mCursor.getInt(TblActivity.Activity.CreatedByUserId));
                        // The unread comments flag is computed separately, by
                        // isUnreadActivityComments in the constructor call below.
                        String mActivityComments = String.valueOf(getActivityCommentsCount(mCursor.getString(TblActivity.Activity.ActivityId)));

                        // The constructor takes its arguments by position only, so the order of
                        // cursor reads must match its parameter list.
                        ActivityItems mActivity = new ActivityItems(mCursor.getInt(TblActivity.Activity.ActivityId),userPic,mSenderName,mCaseNumber, mDateTimeFinal
                                ,mActivityTagTime,mCursor.getString(TblActivity.Activity.Details),mActivityComments
                                ,mCursor.getLong(TblActivity.Activity.CaseId),mCursor.getString(TblActivity.Activity.ActivityFavId), mCursor.getInt(TblActivity.Activity.IsFavourite) != 0, mCursor.getLong(TblActivity.Activity.DateCreated),
                                isUnreadActivityComments(mCursor.getString(TblActivity.Activity.ActivityId)),mCursor.getLong(TblActivity.Activity.LastSeen),mCursor.getLong(TblActivity.Activity.DateModified),
                                mCursor.getString(TblActivity.Activity.ActivityPic),mCursor.getInt(TblActivity.Activity.IsCalendarDateFromServer) != 0, mCursor.getLong(TblActivity.Activity.CalendarDate), mCursor.getString(TblActivity.Activity.TaggedUserIds), mCursor.getString(TblActivity.Activity.CreatedByUserId),
                                mCursor.getString(TblActivity.Activity.FileName));

                        mActivityList.add(mActivity);
                        mActivityList.get(i).setPosition(i);
                        i++;
                    }

                }
                else if (extra_from == 30)
                {
                    // Builds the item the same way as mode 19, without the tag check, so every
                    // active row of the case is kept.
                    long dateCreated = mCursor.getLong(TblActivity.Activity.DateCreated);
                    String mActivityTagDate = TimeUtils.getDateTimeMilliseconds(dateCreated,"MMM dd'' yy");
                    String mActivityTagTime = TimeUtils.getDateTimeMilliseconds(dateCreated,"h:mm a");
                    String mDateTimeFinal = Config.parseDateWithoutTextNew(dateCreated)+Config.parseDateWithTextOnlyNew(dateCreated);
                    if(!TextUtils.isEmpty(mDateTimeFinal) && mDateTimeFinal.contains("-"))
                        mDateTimeFinal = mDateTimeFinal.replace("-","");
                    String mCaseNumber = getCaseNumber(mCursor.getString(TblActivity.Activity.CaseId));
                    String mSenderName = getUsername(mCursor.getInt(TblActivity.Activity.CreatedByUserId));
                    int ActivityId = mCursor.getInt(TblActivity.Activity.ActivityId);
                    int mActivityType = mCursor.getInt(TblActivity.Activity.IsFavourite);
                    String mActivityComments = String.valueOf(getActivityCommentsCount(mCursor.getString(TblActivity.Activity.ActivityId)));

                    ActivityItems mActivity = new ActivityItems(mCursor.getInt(TblActivity.Activity.ActivityId),userPic,mSenderName,mCaseNumber, mDateTimeFinal
                            ,mActivityTagTime,mCursor.getString(TblActivity.Activity.Details),mActivityComments
                            ,mCursor.getLong(TblActivity.Activity.CaseId),mCursor.getString(TblActivity.Activity.ActivityFavId), mCursor.getInt(TblActivity.Activity.IsFavourite) != 0, mCursor.getLong(TblActivity.Activity.DateCreated),
                            isUnreadActivityComments(mCursor.getString(TblActivity.Activity.ActivityId)),mCursor.getLong(TblActivity.Activity.LastSeen),mCursor.getLong(TblActivity.Activity.DateModified),
                            mCursor.getString(TblActivity.Activity.ActivityPic),mCursor.getInt(TblActivity.Activity.IsCalendarDateFromServer) != 0, mCursor.getLong(TblActivity.Activity.CalendarDate), mCursor.getString(TblActivity.Activity.TaggedUserIds), mCursor.getString(TblActivity.Activity.CreatedByUserId),
                            mCursor.getString(TblActivity.Activity.FileName));

                    mActivityList.add(mActivity);
                    mActivityList.get(i).setPosition(i);
                    i++;
                }
            }

        }
        catch (Exception e)
        {
            // Any failure returns null instead of a partial list, including cancellation, a
            // non-numeric tagged id and a failed query. A null result leaves mData null, so the
            // next onStartLoading forces another load.
            e.printStackTrace();
            return null;
        }
        finally
        {
            synchronized (this)
            {
                // Cleared under the lock, so a cancel that arrives after the load has finished
                // finds nothing to signal.
                mCancellationSignal = null;
            }

            if(mCursor != null && !mCursor.isClosed())
                mCursor.close();

            // The cursor and resolver fields are cleared so nothing from this load stays attached
            // to the loader.
            mCursor = null;
            mContentResolver = null;
        }

        return mActivityList;
    }

    /**
     * Returns the Name of the first matching team member, or "" when there is none
     * or on error. Its Pic goes into userPic.
     */
    public String getUsername(int mTeamId)
    {
        String mTeamMemberName ="";
        // Reset first so a member that is not found leaves an empty picture rather than the
        // previous row's.
        userPic = "";
        Cursor mTeamCursor = null;

        try
        {
            mTeamCursor = mContentResolver.query(TblTeamMember.BASE_CONTENT_URI, TblTeamMember.TeamMember.PROJECTION, "TeamMemberId=?", new String[]{String.valueOf(mTeamId)}, null);
            // Only the first matching member is used. The method returns from inside the loop, and
            // the finally block still closes the cursor.
            while (mTeamCursor.moveToNext())
            {
                mTeamMemberName = mTeamCursor.getString(TblTeamMember.TeamMember.Name);
                userPic = mTeamCursor.getString(TblTeamMember.TeamMember.Pic);
                return mTeamMemberName;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            mTeamMemberName ="";
        }
        finally
        {
            if(mTeamCursor != null && !mTeamCursor.isClosed())
                mTeamCursor.close();
        }

        return mTeamMemberName;
    }

    /**
     * Returns the CaseNumber of the first matching case row, or "" when there is none or on error.
     */
    private String getCaseNumber(String mCaseId)
    {
        Cursor mCursor = null;
        String mCaseNumber = "";

        try
        {
            // Takes a fresh resolver from the context rather than the field, so this works even
            // when mContentResolver is null.
            ContentResolver mCaseResolver = getContext().getContentResolver();
            mCursor = mCaseResolver.query(TblCase.BASE_CONTENT_URI, TblCase.Case.PROJECTION, "CaseId=?", new String[]{mCaseId}, null);

            while (mCursor.moveToNext())
            {
                mCaseNumber = mCursor.getString(TblCase.Case.CaseNumber);
                return mCaseNumber;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if(mCursor != null && !mCursor.isClosed())
                mCursor.close();
        }

        return "";
    }

    /**
     * Joins the TeamMemberId of the active assignments with commas and trims the trailing comma, for
     * example "4,9,12". Returns "" when there is none.
     */
    private String getCaseAssignmentUserIds(int mCaseId)
    {
        String mMemberId = "";
        Cursor mCaseAssignCursor = null;
        try
        {
            ContentResolver mCaseResolver = getContext().getContentResolver();
            mCaseAssignCursor = mCaseResolver.query(TblCaseAssignmentInfo.BASE_CONTENT_URI, TblCaseAssignmentInfo.CaseAssignmentInfo.PROJECTION, "CaseId=? AND Active=?",
                    new String[]{ String.valueOf(mCaseId),"1"}, null);

            while (mCaseAssignCursor.moveToNext())
            {
                mMemberId = mMemberId + mCaseAssignCursor.getString(TblCaseAssignmentInfo.CaseAssignmentInfo.TeamMemberId);
                mMemberId = mMemberId + ",";
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if(mCaseAssignCursor != null && !mCaseAssignCursor.isClosed())
                mCaseAssignCursor.close();
        }
        if (mMemberId.endsWith(","))
            mMemberId = mMemberId.substring(0, mMemberId.length() - 1);
        return mMemberId;
    }

    private int getActivityCommentsCount(String mActivityId)
    {
        Cursor mActivityCursor = null;
        int mActivityCommentsCount = 0;

        try
        {
            ContentResolver mActivityResolver = getContext().getContentResolver();
            mActivityCursor = mActivityResolver.query(TblActivityComment.BASE_CONTENT_URI, TblActivityComment.ActivityComments.PROJECTION, "ActivityId=?", new String[]{mActivityId}, null);
            // The count covers every comment row for the activity, read or not. A failed query
            // leaves it at 0.
            mActivityCommentsCount = mActivityCursor.getCount();

            return mActivityCommentsCount;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if(mActivityCursor != null && !mActivityCursor.isClosed())
                mActivityCursor.close();
        }
        return mActivityCommentsCount;
    }

    private boolean isUnreadActivityComments(String mActivityId)
    {
        Cursor mActivityCursor = null;
        int mActivityCommentsCount = 0;

        try
        {
            ContentResolver mActivityResolver = getContext().getContentResolver();
            // Only comments whose IsRead is "0" match, so one unread comment is enough to mark the
            // activity.
            mActivityCursor = mActivityResolver.query(TblActivityComment.BASE_CONTENT_URI, TblActivityComment.ActivityComments.PROJECTION, "ActivityId=? AND IsRead=?", new String[]{mActivityId,"0"}, null);

            mActivityCommentsCount = mActivityCursor.getCount();
            // True when at least one unread row exists. The count read above does not change the
            // answer.
            if(mActivityCursor.moveToNext())
                return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if(mActivityCursor != null && !mActivityCursor.isClosed())
                mActivityCursor.close();
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void cancelLoadInBackground()
    {
        // After the superclass records the cancel, the signal aborts a query still in flight
        // inside loadInBackground.
        super.cancelLoadInBackground();

        synchronized (this)
        {
            if (mCancellationSignal != null)
            {
                mCancellationSignal.cancel();
            }
        }
    }

    @Override
    public void deliverResult(List<ActivityItems> data)
    {
        // onReleaseResources clears the given list in place. Here that is mData, the list handed
        // out earlier, so clients holding it see it emptied.
        if (isReset())
        {
            // The Loader has been reset; ignore the result and invalidate the data.
            onReleaseResources(mData);
        }

        // Stored even when null, so a failed load leaves nothing cached.
        mData = data;

        // A loader that is not started keeps the result in mData. onStartLoading then delivers it
        // later.
        if (isStarted())
            super.deliverResult(data);
    }

    @Override
    protected void onStartLoading()
    {
        // Cached data is shown at once. A fresh load still follows when content has changed.
        if (mData != null)
            deliverResult(mData);

        if (takeContentChanged() || mData == null)
        {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading()
    {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    public void onCanceled(List<ActivityItems> data)
    {
        super.onCanceled(data);
        // The list from a cancelled load is never delivered, so it is emptied here.
        onReleaseResources(data);
    }

    @Override
    protected void onReset()
    {
        super.onReset();
        // Cancels any running load first, so the cached list is released only after no new result
        // can arrive for it.
        onStopLoading();
        onReleaseResources(mData);
        mData = null;
    }

    /**
     * Clears the given list in place.
     */
    protected void onReleaseResources(List<ActivityItems> data)
    {
        if (data != null)
            data.clear();
    }

    public boolean isUserInCase(int caseId) {
        Cursor caseAssignmentCursor = null;
        try {
            // This uses the mContentResolver field, which is null outside loadInBackground.
            // Matching needs the current user's id, the case and Active "1".
            caseAssignmentCursor = mContentResolver.query(TblCaseAssignmentInfo.BASE_CONTENT_URI, TblCaseAssignmentInfo.CaseAssignmentInfo.PROJECTION, "CaseId=? AND TeamMemberId=? AND Active=?",
                    new String[]{String.valueOf(caseId), String.valueOf(PrefUtils.getUserId(mContext)), "1"}, null);
            // True when at least one active assignment row exists for this user and case.
            return caseAssignmentCursor.moveToNext() ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (caseAssignmentCursor != null && !caseAssignmentCursor.isClosed())
                caseAssignmentCursor.close();
        }
        return false;
    }
}
