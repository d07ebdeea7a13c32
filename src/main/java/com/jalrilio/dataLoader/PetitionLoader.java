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
        Cursor cursor = query(TblCasePetition.BASE_CONTENT_URI, TblCasePetition.CasePetition.PROJECTION, "CaseId=? AND Active=?", String.valueOf(caseId), "1");
        ArrayList<PetitionDetailItem> entries = new ArrayList<PetitionDetailItem>();
        while (cursor.moveToNext()) {
            entries.add(new PetitionDetailItem(cursor.getLong(1), cursor.getString(2), cursor.getString(3), cursor.getString(6),
                    cursor.getString(7), cursor.getString(4)));
        }
        return entries;
    }
}
