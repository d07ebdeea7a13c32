/*
 * Maps each active impugned-order row of one case to an ImpugnOrderItem holding its order date,
 * authority and district as stored, with no lookups in other tables.
 */
package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblCaseImpugnedOrder;
import com.jalrilio.objects.ImpugnOrderItem;

import java.util.ArrayList;

/**
 * Loads the active impugned orders of one case. The id is ImpugnedOrderId.
 */
public class ImpugnedLoader extends ListLoader<ImpugnOrderItem> {

    /**
     * Bound as the CaseId argument. A case with no rows gives an empty list.
     */
    private int caseId;

    public ImpugnedLoader(Context context, int caseId) {
        super(context);
        this.caseId = caseId;
    }

    @Override
    protected ArrayList<ImpugnOrderItem> load() {
        Cursor cursor = query(TblCaseImpugnedOrder.BASE_CONTENT_URI, TblCaseImpugnedOrder.CaseImpugn.PROJECTION, "CaseId=? AND Active=?", String.valueOf(caseId), "1");
        ArrayList<ImpugnOrderItem> entries = new ArrayList<ImpugnOrderItem>();
        while (cursor.moveToNext()) {
            // The order date is passed as stored text. AddImpugnOrderActivity parses that text
            // with the pattern "MMM dd yyyy h:mma".
            entries.add(new ImpugnOrderItem(cursor.getLong(TblCaseImpugnedOrder.CaseImpugn.ImpugnedOrderId), cursor.getString(TblCaseImpugnedOrder.CaseImpugn.Orderdate), cursor.getString(TblCaseImpugnedOrder.CaseImpugn.Authority), cursor.getString(TblCaseImpugnedOrder.CaseImpugn.District)));
        }
        return entries;
    }
}
