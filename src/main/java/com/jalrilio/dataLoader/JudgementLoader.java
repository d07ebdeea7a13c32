/*
 * Reads a case's active judgement rows and builds a JudgementDetailItem for each. It replaces
 * OrderTypeId with the order type's name through ListLoader.name(), which costs one extra query
 * per row.
 */
package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblCaseJudgement;
import com.jalrilio.db.TblOrderType;
import com.jalrilio.objects.JudgementDetailItem;

import java.util.ArrayList;

/**
 * Loads the active judgements of one case, with the order type's name. The id is JudgementDetailId.
 */
public class JudgementLoader extends ListLoader<JudgementDetailItem> {

    private int caseId;

    public JudgementLoader(Context context, int caseId) {
        super(context);
        this.caseId = caseId;
    }

    @Override
    protected ArrayList<JudgementDetailItem> load() {
        Cursor cursor = query(TblCaseJudgement.BASE_CONTENT_URI, TblCaseJudgement.CaseJudgement.PROJECTION, "CaseId=? AND Active=?", String.valueOf(caseId), "1");
        ArrayList<JudgementDetailItem> entries = new ArrayList<JudgementDetailItem>();
        while (cursor.moveToNext()) {
            // An OrderTypeId with no TblOrderType row gives an empty name rather than failing.
            // name() closes its cursor right away, and the cleanup in loadInBackground skips
            // cursors that are already closed.
            entries.add(new JudgementDetailItem(cursor.getLong(TblCaseJudgement.CaseJudgement.JudgementDetailId), name(TblOrderType.BASE_CONTENT_URI, TblOrderType.OrderType.PROJECTION, cursor.getString(TblCaseJudgement.CaseJudgement.OrderTypeId)),
                    cursor.getString(TblCaseJudgement.CaseJudgement.Bench), cursor.getString(TblCaseJudgement.CaseJudgement.JudgementOrderLink), cursor.getString(TblCaseJudgement.CaseJudgement.Orderdate)));
        }
        return entries;
    }
}
