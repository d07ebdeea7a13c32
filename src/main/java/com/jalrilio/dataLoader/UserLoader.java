/*
 * Picks one of two queries from userType, compared ignoring case, and walks the rows using column
 * 0 as the id for both tables. Member rows must pass the userIds filter and take their email as
 * the second text. Group rows skip that filter and get an empty designation.
 */
package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblGroup;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.objects.UserOrGroupsItems;

import java.util.ArrayList;
import java.util.List;

/**
 * userType "User" loads the active members whose ids are in userIds (the case's members), with
 * the email as designation; "Group" loads every active group. Items whose id is in selectedIds
 * come checked.
 */
public class UserLoader extends ListLoader<UserOrGroupsItems> {

    private String userType, userIds;
    /**
     * May be null, in which case no item starts checked.
     */
    private ArrayList<String> selectedIds;

    public UserLoader(Context context, String userType, ArrayList<String> selectedIds, String userIds, String groupIds, boolean isSingle) {
        super(context);
        this.userType = userType;
        this.selectedIds = selectedIds;
        this.userIds = userIds;
    }

    @Override
    protected ArrayList<UserOrGroupsItems> load() {
        boolean isUser = "User".equalsIgnoreCase(userType);
        Cursor cursor = isUser
                ? query(TblTeamMember.BASE_CONTENT_URI, TblTeamMember.TeamMember.PROJECTION, "Active=?", "1")
                : query(TblGroup.BASE_CONTENT_URI, TblGroup.Group.PROJECTION, "Active=?", "1");
        List<String> members = ids(userIds);
        ArrayList<UserOrGroupsItems> entries = new ArrayList<UserOrGroupsItems>();
        while (cursor.moveToNext()) {
            // Column 0 is read as the id for both tables, so both projections have to start with
            // their id column.
            String id = cursor.getString(0);
            // For groups the userIds test is bypassed, so userIds has no effect unless userType is
            // "User".
            if (!isUser || members.contains(id)) {
                entries.add(new UserOrGroupsItems(cursor.getLong(0), cursor.getString(isUser ? TblTeamMember.TeamMember.Name : TblGroup.Group.Name), isUser ? cursor.getString(TblTeamMember.TeamMember.Email) : "",
                        selectedIds != null && selectedIds.contains(id)));
            }
        }
        return entries;
    }
}
