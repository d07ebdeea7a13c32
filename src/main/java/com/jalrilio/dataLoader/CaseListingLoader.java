/*
 * Reads one case's active listing rows into ListingItems and turns each ListTypeId into its list
 * type name through ListLoader.name(). ListLoader closes the cursors when the load ends, and any
 * exception makes the load return null.
 */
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

    /**
     * Bound as the CaseId selection argument. A case with no active listings gives an empty list,
     * not null.
     */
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
            // Each row runs one more query on TblListType. An id with no matching type row yields
            // an empty name instead of an error.
            entries.add(new ListingItem(cursor.getLong(TblCaseListing.CaseListing.CaseListingId), cursor.getString(TblCaseListing.CaseListing.HearingDate), cursor.getString(TblCaseListing.CaseListing.NextHearingDate), cursor.getString(TblCaseListing.CaseListing.CauseListDate),
                    cursor.getString(TblCaseListing.CaseListing.Bench), cursor.getString(TblCaseListing.CaseListing.OrderLink), cursor.getString(TblCaseListing.CaseListing.DocumentInfo), cursor.getString(TblCaseListing.CaseListing.Remarks), cursor.getString(TblCaseListing.CaseListing.SrNo),
                    name(TblListType.BASE_CONTENT_URI, TblListType.ListType.PROJECTION, cursor.getString(TblCaseListing.CaseListing.ListTypeId))));
        }
        return entries;
    }
}
