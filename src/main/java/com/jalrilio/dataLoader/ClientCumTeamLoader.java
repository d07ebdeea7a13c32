/*
 * Builds on ClientLoader's party list by adding the active team members whose name contains the
 * same search text, so parties come first and members follow in one list. Member items carry a
 * picture but no alternate contact or alternate address.
 */
package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblTeamMember;
import com.jalrilio.objects.ClientDetailItem;

import java.util.ArrayList;

/**
 * The parties of ClientLoader followed by the active team members, both filtered by name on
 * search.
 */
public class ClientCumTeamLoader extends ClientLoader {

    public ClientCumTeamLoader(Context context, int type, String ids, String search, boolean isCheckBoxVisible) {
        super(context, type, ids, search, isCheckBoxVisible);
    }

    @Override
    protected ArrayList<ClientDetailItem> load() {
        // The parent's type and ids filtering applies only to parties. It runs first, and members
        // are appended to the list it returns.
        ArrayList<ClientDetailItem> entries = super.load();
        // Every active member matching the search is appended, whether or not the member's id
        // appears in ids.
        Cursor cursor = query(TblTeamMember.BASE_CONTENT_URI, TblTeamMember.TeamMember.PROJECTION, "Active=? AND Name LIKE ?", "1", "%" + search + "%");
        while (cursor.moveToNext()) {
            // Members get their picture from Pic, while party items leave that slot empty.
            entries.add(new ClientDetailItem(cursor.getLong(TblTeamMember.TeamMember.TeamMemberId), cursor.getString(TblTeamMember.TeamMember.Name), cursor.getString(TblTeamMember.TeamMember.Pic), cursor.getString(TblTeamMember.TeamMember.Email),
                    cursor.getString(TblTeamMember.TeamMember.Phone), "", cursor.getString(TblTeamMember.TeamMember.Address), "", false, isCheckBoxVisible, false));
        }
        return entries;
    }
}
