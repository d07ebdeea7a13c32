/*
 * Turns each active miscellaneous application row of one case into a MiscellaneousItem holding its
 * id, sub-case id, sub-case number and detail text.
 */
package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblMiscApp;
import com.jalrilio.objects.MiscellaneousItem;

import java.util.ArrayList;

/**
 * Loads the active miscellaneous applications of one case. The id is MiscAppId.
 */
public class MiscAppLoader extends ListLoader<MiscellaneousItem> {

    /**
     * The case whose applications are listed, bound as CaseId.
     */
    private int caseId;

    public MiscAppLoader(Context context, int caseId) {
        super(context);
        this.caseId = caseId;
    }

    @Override
    protected ArrayList<MiscellaneousItem> load() {
        Cursor cursor = query(TblMiscApp.BASE_CONTENT_URI, TblMiscApp.MiscApp.PROJECTION, "CaseId=? AND Active=?", String.valueOf(caseId), "1");
        ArrayList<MiscellaneousItem> entries = new ArrayList<MiscellaneousItem>();
        while (cursor.moveToNext()) {
            // SubCaseId is read with getLong, so on a SQLite cursor a NULL sub-case id arrives as
            // 0.
            entries.add(new MiscellaneousItem(cursor.getLong(TblMiscApp.MiscApp.MiscAppId), cursor.getLong(TblMiscApp.MiscApp.SubCaseId), cursor.getString(TblMiscApp.MiscApp.SubCaseNumber), cursor.getString(TblMiscApp.MiscApp.Detail)));
        }
        return entries;
    }
}
