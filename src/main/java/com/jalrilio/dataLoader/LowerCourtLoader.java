/*
 * Reads one case's active lower court rows into LowerCourtItems. It resolves CourtTypeId to the
 * court type name with one name() query per row, and a missing type yields an empty string.
 */
package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblCourtType;
import com.jalrilio.db.TblLowerCourt;
import com.jalrilio.objects.LowerCourtItem;

import java.util.ArrayList;

/**
 * Loads the active lower court details of one case, with the court type's name. The id is LowerCourtId.
 */
public class LowerCourtLoader extends ListLoader<LowerCourtItem> {

    /**
     * Bound as the CaseId selection argument. No matching rows gives an empty list, not null.
     */
    private int caseId;

    public LowerCourtLoader(Context context, int caseId) {
        super(context);
        this.caseId = caseId;
    }

    @Override
    protected ArrayList<LowerCourtItem> load() {
        Cursor cursor = query(TblLowerCourt.BASE_CONTENT_URI, TblLowerCourt.LowerCourt.PROJECTION, "CaseId=? AND Active=?", String.valueOf(caseId), "1");
        ArrayList<LowerCourtItem> entries = new ArrayList<LowerCourtItem>();
        while (cursor.moveToNext()) {
            // Judge and district are read with getString, so a NULL column reaches the item as
            // null, unlike fields read through text().
            entries.add(new LowerCourtItem(cursor.getLong(TblLowerCourt.LowerCourt.LowerCourtId), cursor.getString(TblLowerCourt.LowerCourt.LowerCourtCaseNumber), cursor.getString(TblLowerCourt.LowerCourt.LowerCourtOrderDate),
                    name(TblCourtType.BASE_CONTENT_URI, TblCourtType.CourtType.PROJECTION, cursor.getString(TblLowerCourt.LowerCourt.CourtTypeId)), cursor.getString(TblLowerCourt.LowerCourt.LowerCourtJudge), cursor.getString(TblLowerCourt.LowerCourt.District)));
        }
        return entries;
    }
}
