/*
 * Declares the local SQLite user table, its column names, and a projection whose positions are
 * given by the int constants in User; createTable creates the table.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblUser extends TableBase {
    public static final String TBL_NAME = "TblUser";
    public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/" + TBL_NAME);


    /**
     * Each index is the column's slot in PROJECTION, from UserId at 0 to Active at 7; the _id key
     * is not projected.
     */
    public interface User {
        int UserId = 0;
        int UserTypeId = 1;
        int Name = 2;
        int Pic = 3;
        int ContactNo = 4;
        int DbCon = 5;
        int Code = 6;
        int Active = 7;
        String[] PROJECTION = {
                USER_ID, USER_TYPE_ID,
                NAME, PIC,
                CONTACT_NO, DB_CON,
                CODE, ACTIVE
        };
    }


    public static final String USER_ID = "UserId";
    public static final String USER_TYPE_ID = "UserTypeId";
    public static final String NAME = "Name";
    public static final String PIC = "Pic";
    public static final String CONTACT_NO = "ContactNo";
    public static final String DB_CON = "DbCon";
    public static final String CODE = "Code";
    public static final String ACTIVE = "Active";

    /**
     * Unlike the Active columns of the other tables, this one has no DEFAULT, so an insert that
     * omits it stores NULL.
     */
    private static final String createTbl =
            " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    USER_ID + " INTEGER," +
                    USER_TYPE_ID + " INTEGER," +
                    NAME + " TEXT," +
                    PIC + " TEXT," +
                    CONTACT_NO + " TEXT," +
                    DB_CON + " TEXT," +
                    CODE + " TEXT," +
                    ACTIVE + " BOOLEAN(1)" + ");";

    @Override
    protected void createTable(SQLiteDatabase db) {
        db.execSQL(createTbl);
    }
}
