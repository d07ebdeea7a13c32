package com.jalrilio.dataLoader;

import android.content.Context;
import android.database.Cursor;

import com.jalrilio.db.TblCaseDocument;
import com.jalrilio.objects.DocumentsItem;

import java.util.ArrayList;

/**
 * Loads the documents of one case. The sync writes neither Active nor DateCreated for documents,
 * so there is no Active filter and a missing date reads as "". The id is DocumentId.
 */
public class DocumentLoader extends ListLoader<DocumentsItem> {

    private int caseId;

    public DocumentLoader(Context context, int caseId) {
        super(context);
        this.caseId = caseId;
    }

    @Override
    protected ArrayList<DocumentsItem> load() {
        Cursor cursor = query(TblCaseDocument.BASE_CONTENT_URI, TblCaseDocument.CaseDocument.PROJECTION, "CaseId=?", String.valueOf(caseId));
        ArrayList<DocumentsItem> entries = new ArrayList<DocumentsItem>();
        while (cursor.moveToNext()) {
            entries.add(new DocumentsItem(cursor.getLong(TblCaseDocument.CaseDocument.DocumentId), cursor.getLong(TblCaseDocument.CaseDocument.CreatedBy), cursor.getString(TblCaseDocument.CaseDocument.DocumentName), cursor.getString(TblCaseDocument.CaseDocument.DocumentLink), text(cursor, TblCaseDocument.CaseDocument.DateCreated)));
        }
        return entries;
    }
}
