/*
 * Builds one mention list from two queries: active team members filtered by the userIds list, then
 * active groups filtered by groupIds, with members always first. The filtering happens in Java
 * against the split id strings rather than in SQL.
 */
package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblGroup;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.objects.ActivityItems;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the active members whose ids are in userIds, then the active groups whose ids are in
 * groupIds, as mention suggestions. getmImg() of each item is its kind, "User" or "Group".
 */
public class CombineUserGroupLoader extends ListLoader<ActivityItems> {

    /**
     * Comma-separated id lists, split by ids() at load time.
     */
    private String userIds, groupIds;

    public CombineUserGroupLoader(Context context, String userType, ArrayList<String> selectedIds, String userIds, String groupIds) {
        super(context);
        this.userIds = userIds;
        this.groupIds = groupIds;
    }

    @Override
    protected ArrayList<ActivityItems> load() {
        ArrayList<ActivityItems> entries = new ArrayList<ActivityItems>();
        // Ids are compared as exact strings, and split(",") does not trim. So " 5" with a leading
        // space would not match a row id of "5".
        List<String> users = ids(userIds), groups = ids(groupIds);
        Cursor cursor = query(TblTeamMember.BASE_CONTENT_URI, TblTeamMember.TeamMember.PROJECTION, "Active=?", "1");
        while (cursor.moveToNext()) {
            if (users.contains(cursor.getString(TblTeamMember.TeamMember.TeamMemberId))) {
                entries.add(new ActivityItems(cursor.getLong(TblTeamMember.TeamMember.TeamMemberId), 0, "User", text(cursor, TblTeamMember.TeamMember.Name), "", "", "", "", "", 0, false));
            }
        }
        // Reassigning cursor leaves the first cursor in ListLoader's list, where it is still
        // closed when the load ends.
        cursor = query(TblGroup.BASE_CONTENT_URI, TblGroup.Group.PROJECTION, "Active=?", "1");
        while (cursor.moveToNext()) {
            if (groups.contains(cursor.getString(TblGroup.Group.GroupId))) {
                entries.add(new ActivityItems(cursor.getLong(TblGroup.Group.GroupId), 0, "Group", text(cursor, TblGroup.Group.Name), "", "", "", "", "", 0, false));
            }
        }
        return entries;
    }
}
