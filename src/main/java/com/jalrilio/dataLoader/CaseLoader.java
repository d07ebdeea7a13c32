package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblCase;
import com.jalrilio.objects.CaseItems;
import com.jalrilio.utills.PrefUtils;

import java.util.ArrayList;

/**
 * Loads the active cases the user is an active member of (an active TblCaseAssignmentInfo row
 * with the user as TeamMemberId). The title and the case number are both CaseNumber.
 */
public class CaseLoader extends ListLoader<CaseItems> {

    public CaseLoader(Context context) {
        super(context);
    }

    @Override
    protected ArrayList<CaseItems> load() {
        Cursor cursor = query(TblCase.Case.URI, TblCase.Case.PROJECTION_JOIN, "A.Active=? AND B.TeamMemberId=? AND B.Active=?",
                "1", String.valueOf(PrefUtils.getUserId(getContext())), "1");
        ArrayList<CaseItems> entries = new ArrayList<CaseItems>();
        while (cursor.moveToNext()) {
            entries.add(new CaseItems(cursor.getLong(TblCase.Case.CaseId), text(cursor, TblCase.Case.CaseNumber), text(cursor, TblCase.Case.Category), text(cursor, TblCase.Case.District), text(cursor, TblCase.Case.StatusId),
                    text(cursor, TblCase.Case.DateCreated), text(cursor, TblCase.Case.CaseNumber), text(cursor, TblCase.Case.PartyInfoIds), cursor.getInt(TblCase.Case.IsResponsible) != 0));
        }
        return entries;
    }
}
