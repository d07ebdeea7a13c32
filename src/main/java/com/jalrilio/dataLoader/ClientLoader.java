/*
 * Reads parties whose name contains the search text, then keeps or drops each row by whether its
 * id is in the comma-separated ids. This lets one query serve both the case's own parties and the
 * ones that can still be added. ClientCumTeamLoader reuses this load() and appends members to its
 * result.
 */
package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblParty;
import com.jalrilio.objects.ClientDetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads parties whose name contains search. type 3 reads the parties whose ids are in ids (the
 * case's parties); type 4 reads the active parties not in ids (the ones that can be added).
 */
public class ClientLoader extends ListLoader<ClientDetailItem> {

    private int type;
    private String ids;
    /**
     * Protected so ClientCumTeamLoader can reuse the same search text and checkbox flag for its
     * member rows.
     */
    protected String search;
    protected boolean isCheckBoxVisible;

    public ClientLoader(Context context, int type, String ids, String search, boolean isCheckBoxVisible) {
        super(context);
        this.type = type;
        this.ids = ids;
        this.search = search;
        this.isCheckBoxVisible = isCheckBoxVisible;
    }

    @Override
    protected ArrayList<ClientDetailItem> load() {
        // Only type 3 skips the Active filter, so a case's parties still show after deactivation.
        // Every other type reads only active parties.
        Cursor cursor = type == 3
                ? query(TblParty.BASE_CONTENT_URI, TblParty.Party.PROJECTION, "Name LIKE ?", "%" + search + "%")
                : query(TblParty.BASE_CONTENT_URI, TblParty.Party.PROJECTION, "Active=? AND Name LIKE ?", "1", "%" + search + "%");
        List<String> idList = ids(ids);
        ArrayList<ClientDetailItem> entries = new ArrayList<ClientDetailItem>();
        while (cursor.moveToNext()) {
            // The row is kept when id membership equals (type == 3). For example, with ids "4,7",
            // type 3 keeps parties 4 and 7, and any other type keeps all parties except those two.
            if (idList.contains(cursor.getString(TblParty.Party.PartyId)) == (type == 3)) {
                entries.add(new ClientDetailItem(cursor.getLong(TblParty.Party.PartyId), cursor.getString(TblParty.Party.Name), "", cursor.getString(TblParty.Party.Email), cursor.getString(TblParty.Party.Contact),
                        cursor.getString(TblParty.Party.AlternateContact), cursor.getString(TblParty.Party.Address), cursor.getString(TblParty.Party.AlternateAddress), false, isCheckBoxVisible, false));
            }
        }
        return entries;
    }
}
