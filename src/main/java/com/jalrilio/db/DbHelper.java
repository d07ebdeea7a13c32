/*
 * Wraps SQLite at schema version 1. On the first open, onCreate has each table object run its own
 * createTable on the new database, and upgrades do nothing.
 */
package com.jalrilio.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens "jalrilio.db", the name logout deletes, and creates the 27 tables on first use.
 */
public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        // The null factory means default cursors. Raising the version above 1 would call the empty
        // onUpgrade and leave the schema as it is.
        super(context, "jalrilio.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside a transaction, and the tables are created in this
        // array order. A table missing from this array is not created on a fresh install.
        TableBase[] tables = {new TblUser(), new TblCaseType(), new TblOrderType(), new TblListType(),
                new TblTeamMember(), new TblTimeStamp(), new TblCase(), new TblCourtType(), new TblGroup(),
                new TblStatus(), new TblParty(), new TblActivity(), new TblActivityComment(),
                new TblActivitySubComment(), new TblCaseAssignmentInfo(), new TblFirDetail(), new TblComplaint(),
                new TblCaseListing(), new TblCasePetition(), new TblCaseJudgement(), new TblCaseImpugnedOrder(),
                new TblMiscApp(), new TblLowerCourt(), new TblTask(), new TblTaskComment(),
                new TblTaskSubComment(), new TblCaseDocument()};
        for (TableBase table : tables) {
            table.createTable(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
