/*
 * Collects every search candidate into one mixed list in four passes: the user's active cases, the
 * open tasks belonging to those cases, active team members, then active groups. Each pass builds
 * Search items tagged TYPE_THREAD, TYPE_TASK or TYPE_USER_GROUP, and leaves empty strings in the
 * fields that kind does not use. The case ids gathered in the first pass are what filter the
 * tasks, so the case query has to run before the task query.
 */
package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblCase;
import com.jalrilio.db.TblGroup;
import com.jalrilio.db.TblTask;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.objects.Search;
import com.jalrilio.utills.Config;
import com.jalrilio.utills.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads everything the main search filters: the user's active cases (as CaseLoader), the open
 * tasks of those cases, the active members and the active groups. The fields the filter reads
 * (username, group name, task title, case number) are never null.
 */
public class SearchLoader extends ListLoader<Search> {

    public SearchLoader(Context context, String text) {
        super(context);
    }

    @Override
    protected ArrayList<Search> load() {
        ArrayList<Search> entries = new ArrayList<Search>();
        // Case ids kept as strings, so they can be compared with each task's CaseId string in the
        // second pass.
        List<String> caseIds = new ArrayList<String>();
        Cursor cursor = query(TblCase.Case.URI, TblCase.Case.PROJECTION_JOIN, "A.Active=? AND B.TeamMemberId=? AND B.Active=?",
                "1", String.valueOf(PrefUtils.getUserId(getContext())), "1");
        while (cursor.moveToNext()) {
            caseIds.add(cursor.getString(TblCase.Case.CaseId));
            entries.add(new Search("", "", "", "", "", "", cursor.getString(TblCase.Case.CaseId), text(cursor, TblCase.Case.CaseNumber), text(cursor, TblCase.Case.Category), text(cursor, TblCase.Case.District),
                    text(cursor, TblCase.Case.PartyInfoIds), cursor.getInt(TblCase.Case.IsResponsible) != 0, "", "", "", "", Search.TYPE_THREAD, false));
        }
        // Tasks are fetched across all cases and narrowed in Java. A task whose case is not among
        // the user's active cases is dropped.
        cursor = query(TblTask.BASE_CONTENT_URI, TblTask.Task.PROJECTION, "Active=? AND TaskStatus=?", "1", "0");
        while (cursor.moveToNext()) {
            if (caseIds.contains(cursor.getString(TblTask.Task.CaseId))) {
                // As in TaskLoader: a due date of -1 means none and shows "0" days.
                String days = cursor.getLong(TblTask.Task.DueDate) != -1 ? Config.parseDateWithoutTextNew(cursor.getLong(TblTask.Task.DueDate)) : "0";
                // The raw DueDate, including -1, is kept as text next to the computed days string.
                entries.add(new Search("", "", "", "", "", "", cursor.getString(TblTask.Task.CaseId), "", "", "", cursor.getString(TblTask.Task.TaskId), days,
                        String.valueOf(cursor.getLong(TblTask.Task.DueDate)), text(cursor, TblTask.Task.Name), text(cursor, TblTask.Task.Detail), Search.TYPE_TASK, false));
            }
        }
        cursor = query(TblTeamMember.BASE_CONTENT_URI, TblTeamMember.TeamMember.PROJECTION, "Active=?", "1");
        while (cursor.moveToNext()) {
            // Members and groups share TYPE_USER_GROUP but use different slots. Members fill the
            // first three (id, picture, name), and groups fill the next three (id, name, UserIds).
            entries.add(new Search(cursor.getString(TblTeamMember.TeamMember.TeamMemberId), text(cursor, TblTeamMember.TeamMember.Pic), text(cursor, TblTeamMember.TeamMember.Name), "", "", "", "", "", "", "", "", "", "", "", "",
                    Search.TYPE_USER_GROUP, false));
        }
        cursor = query(TblGroup.BASE_CONTENT_URI, TblGroup.Group.PROJECTION, "Active=?", "1");
        while (cursor.moveToNext()) {
            entries.add(new Search("", "", "", cursor.getString(TblGroup.Group.GroupId), text(cursor, TblGroup.Group.Name), text(cursor, TblGroup.Group.UserIds), "", "", "", "", "", "", "", "", "",
                    Search.TYPE_USER_GROUP, false));
        }
        return entries;
    }
}
