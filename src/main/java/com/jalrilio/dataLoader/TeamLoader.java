/*
 * Loads team members or groups for a list in the background, choosing both the query and the row
 * mapping by the type passed in. loadInBackground runs one query for type 6, 7, 25 or 26 and turns
 * each row into a ClientDetailItem, with type 7 dropping members whose id appears in teamIds. Any
 * exception, such as a cancelled query, an id that does not parse or a type outside those four,
 * ends the load with null. The other overrides cache the last list, redeliver it on restart and
 * clear it on cancel or reset.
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

import com.jalrilio.db.TblGroup;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.objects.ClientDetailItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TeamLoader extends AsyncTaskLoader<List<ClientDetailItem>> {

    /**
     * Picks both the query and the mapping. Only 6, 7, 25 and 26 produce a list; any other value
     * leaves cursor null.
     */
    private int type;
    private List<ClientDetailItem> mData;
    private CancellationSignal mCancellationSignal;
    /**
     * Passed into the items built for types 6 and 7. Type 25 always passes false, and group items
     * use their own fixed flags.
     */
    private boolean isCheckBoxVisible;
    private int caseId;
    /**
     * Comma-separated ids read only for type 7. It is split again for every row, and a null value
     * makes the load throw and return null.
     */
    private String teamIds;

    public TeamLoader(Context context, boolean isCheckBoxVisible, int caseId, String teamIds, int type) {
        super(context);
        this.isCheckBoxVisible = isCheckBoxVisible;
        this.caseId = caseId;
        this.type = type;
        this.teamIds = teamIds;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public List<ClientDetailItem> loadInBackground() {
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }

        // A local resolver, unlike a shared field, so nothing outside this method depends on it.
        ContentResolver cr = this.getContext().getContentResolver();
        Cursor cursor = null;

        try {

            // Type 6 reads the member join URI with PROJECTION_JOIN, which is why the selection
            // names Active through the A and B prefixes.
            if (this.type == 6) {
                cursor = cr.query(TblTeamMember.TeamMember.URI, TblTeamMember.TeamMember.PROJECTION_JOIN,
                        "A.Active=? AND B.Active=?",
                        new String[]{String.valueOf(this.caseId), "1", "1"}, null, mCancellationSignal);
            } else if (this.type == 7) {
                // Types 7 and 25 run the same query on active members and differ only in the
                // filtering and mapping below.
                cursor = cr.query(TblTeamMember.BASE_CONTENT_URI,
                        TblTeamMember.TeamMember.PROJECTION, "Active=?",
                        new String[]{"1"}, null, mCancellationSignal);
            } else if (this.type == 25) {
                cursor = cr.query(TblTeamMember.BASE_CONTENT_URI,
                        TblTeamMember.TeamMember.PROJECTION, "Active=?",
                        new String[]{"1"}, null, mCancellationSignal);
            } else if (this.type == 26) {
                // Type 26 reads active groups from the group table instead of members.
                cursor = cr.query(TblGroup.BASE_CONTENT_URI,
                        TblGroup.Group.PROJECTION, "Active=?",
                        new String[]{"1"}, null, mCancellationSignal);
            }

            // The row count is only an upper bound, since type 7 can drop rows.
            List<ClientDetailItem> entries = new ArrayList<ClientDetailItem>(
                    cursor.getCount());

            while (cursor.moveToNext()) {
                if (type == 7) {
                    // Members already in the team list are left out
                    String id = cursor.getString(TblTeamMember.TeamMember.TeamMemberId);
                    // selected starts true and turns false on the first match that is exact apart
                    // from case. For example, teamIds "4,9" drops member "9" but keeps "19".
                    boolean selected = true;
                    List<String> assignArr = Arrays.asList(teamIds.split(","));
                    int size = assignArr.size();
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {

                            String data = assignArr.get(i);
                            if (id.equalsIgnoreCase(assignArr.get(i))) {
                                selected = false;
                                break;
                            }
                        }
                    }

                    if (selected) {
                        // TeamMemberId must parse as an int. A non-numeric id throws, and the whole
                        // load returns null.
                        entries.add(new ClientDetailItem(Integer.parseInt(cursor
                                .getString(TblTeamMember.TeamMember.TeamMemberId)), cursor.getString(TblTeamMember.TeamMember.Name), cursor.getString(TblTeamMember.TeamMember.Pic), cursor
                                .getString(TblTeamMember.TeamMember.Email), cursor.getString(TblTeamMember.TeamMember.Phone), "", cursor
                                .getString(TblTeamMember.TeamMember.Address), "", false, isCheckBoxVisible, false));
                    }

                } else if (type == 6) {
                    // Type 6 also reads two flags, isResponsible and IsAdmin, each true when
                    // non-zero.
                    ClientDetailItem item = new ClientDetailItem(Integer.parseInt(cursor
                            .getString(TblTeamMember.TeamMember.TeamMemberId)), cursor.getString(TblTeamMember.TeamMember.Name), cursor.getString(TblTeamMember.TeamMember.Pic), cursor
                            .getString(TblTeamMember.TeamMember.Email), cursor.getString(TblTeamMember.TeamMember.Phone), "", cursor
                            .getString(TblTeamMember.TeamMember.Address), "", false, isCheckBoxVisible, cursor.getInt(TblTeamMember.TeamMember.isResponsible) == 0 ? false : true, cursor.getInt(TblTeamMember.TeamMember.IsAdmin) == 0 ? false : true);
                    entries.add(item);


                } 
                else if (type == 25) {
                    // Type 25 keeps every active member and always sets the checkbox flag to
                    // false, whatever isCheckBoxVisible holds.
                    entries.add(new ClientDetailItem(Integer.parseInt(cursor
                            .getString(TblTeamMember.TeamMember.TeamMemberId)), cursor.getString(TblTeamMember.TeamMember.Name), cursor.getString(TblTeamMember.TeamMember.Pic), cursor
                            .getString(TblTeamMember.TeamMember.Email), cursor.getString(TblTeamMember.TeamMember.Phone), "", cursor
                            .getString(TblTeamMember.TeamMember.Address), "", false, false, false));


                }
                else if (type == 26) {
                    // Group rows use the longer constructor, take Name and Pic, and leave
                    // member-only fields empty.
                    entries.add(new ClientDetailItem(Integer.parseInt(cursor
                            .getString(TblGroup.Group.GroupId)), cursor.getString(TblGroup.Group.Name), cursor.getString(TblGroup.Group.Pic), "", "", "", "", "", true, false, false, false, true));
                }

            }
            // Closed here on success; the isClosed check in finally keeps it from being closed
            // twice.
            cursor.close();

            return entries;

        } catch (Exception t) {
            // Prints the error and falls through to return null.
            t.printStackTrace();

        } finally {
            synchronized (this) {
                // Cleared under the lock so a later cancel does not reach a finished query's
                // signal.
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
     * Cancels the running query's signal, if any, under the lock that loadInBackground uses to
     * create and clear it.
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
     * If the loader has been reset, clears the old cached list in place. The new list is cached
     * either way and passed on only while started.
     */
    @Override
    public void deliverResult(List<ClientDetailItem> data) {
        if (isReset()) {
            onReleaseResources(mData);
        }
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }

    }

    /**
     * Redelivers the cached list, then reloads only when content changed or nothing is cached.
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
     * Clears a cancelled load's list; a null list from a failed load is ignored.
     */
    @Override
    public void onCanceled(List<ClientDetailItem> data) {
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
     * Empties the list in place, which affects every holder of the same instance.
     */
    protected void onReleaseResources(List<ClientDetailItem> data) {
        if (data != null) data.clear();

    }
}
