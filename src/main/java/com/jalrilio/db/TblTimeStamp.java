/*
 * Declares a two-column SQLite table pairing a service name with a DATETIME value, together with
 * its projection and the positions of those columns in it; createTable issues the CREATE
 * statement.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblTimeStamp extends TableBase {
    public static final String TBL_NAME = "TblTimeStamp";
    public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

    /**
     * TimeStamp and ServiceName are positions 0 and 1 in PROJECTION.
     */
    public interface ListType {

        int TimeStamp = 0;
        int ServiceName = 1;
        String[] PROJECTION = {
                TIMESTAMP, SERVICE_NAME
        };
    }

    public static final String TIMESTAMP = "TimeStamp";
    public static final String SERVICE_NAME = "ServiceName";


    private static final String createTbl =
            " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    TIMESTAMP + " DATETIME," +
                    SERVICE_NAME + " TEXT" + ");";


    @Override
    protected void createTable(SQLiteDatabase db) {
        db.execSQL(createTbl);
    }
}
