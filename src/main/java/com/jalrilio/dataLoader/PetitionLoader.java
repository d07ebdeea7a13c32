/*
 * Reads one case's active petition rows into PetitionDetailItems, copying number, type, date,
 * applicant and status as stored strings without consulting any other table.
 */
package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblCasePetition;
import com.jalrilio.objects.PetitionDetailItem;

import java.util.ArrayList;

/**
 * Loads the active petitions of one case. The id is PetitionId and the date PetitionDate.
 */
public class PetitionLoader extends ListLoader<PetitionDetailItem> {

    private int caseId;

    public PetitionLoader(Context context, int caseId) {
        super(context);
        this.caseId = caseId;
    }

    @Override
    protected ArrayList<PetitionDetailItem> load() {
        // Both selection arguments are strings: caseId goes through String.valueOf, and Active is
        // compared with "1".
        Cursor cursor = query(TblCasePetition.BASE_CONTENT_URI, TblCasePetition.CasePetition.PROJECTION, "CaseId=? AND Active=?", String.valueOf(caseId), "1");
        ArrayList<PetitionDetailItem> entries = new ArrayList<PetitionDetailItem>();
        while (cursor.moveToNext()) {
            // Plain getString calls mean a NULL column reaches the item as null rather than "",
            // unlike the loaders that use text().
            entries.add(new PetitionDetailItem(cursor.getLong(TblCasePetition.CasePetition.PetitionId), cursor.getString(TblCasePetition.CasePetition.PetitionNumber), cursor.getString(TblCasePetition.CasePetition.PetitionType), cursor.getString(TblCasePetition.CasePetition.PetitionDate),
                    cursor.getString(TblCasePetition.CasePetition.AppliedBy), cursor.getString(TblCasePetition.CasePetition.Status)));
        }
        return entries;
    }
}
