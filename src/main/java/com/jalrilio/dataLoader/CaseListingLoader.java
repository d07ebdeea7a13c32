package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblCaseListing;
import com.jalrilio.db.TblListType;
import com.jalrilio.objects.ListingItem;

import java.util.ArrayList;

/**
 * Loads the active listings of one case, with the list type's name. The id is CaseListingId.
 */
public class CaseListingLoader extends ListLoader<ListingItem> {

    private int caseId;

    public CaseListingLoader(Context context, int caseId) {
        super(context);
        this.caseId = caseId;
    }

    @Override
    protected ArrayList<ListingItem> load() {
        Cursor cursor = query(TblCaseListing.BASE_CONTENT_URI, TblCaseListing.CaseListing.PROJECTION, "CaseId=? AND Active=?", String.valueOf(caseId), "1");
        ArrayList<ListingItem> entries = new ArrayList<ListingItem>();
        while (cursor.moveToNext()) {
            entries.add(new ListingItem(cursor.getLong(0), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                    cursor.getString(4), cursor.getString(9), cursor.getString(10), cursor.getString(5), cursor.getString(3),
                    name(TblListType.BASE_CONTENT_URI, TblListType.ListType.PROJECTION, cursor.getString(1))));
        }
        return entries;
    }
}
