/*
 * Declares the SQLite schema for sub-comments tied to a parent comment, along with the constants
 * used to read them back. The int constants in TaskSubComment are the positions of the same
 * columns in PROJECTION, so a cursor built with that projection can be read by them. createTable
 * runs the CREATE statement built from the column names.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblTaskSubComment extends TableBase {
    public static final String TBL_NAME = "TblTaskSubComment";
    public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/" + TBL_NAME);


    public interface TaskSubComment {

        int ParentCommentId= 0;
        int CommentId = 1;
        int CommentText = 2;
        int Location = 3;
        int CreatedBy = 4;
        int DateCreated = 5;
        int FileName = 6;
        int UserName = 7;
        int UserImage = 8;
        int IsImage = 9;
        int Active= 10;
        String[] PROJECTION = {
                PARENT_COMMENT_ID, COMMENT_ID,
                COMMENT_TEXT, LOCATION,
                CREATED_BY, DATE_CREATED,
                FILE_NAME, USER_NAME,
                USER_IMAGE, IS_IMAGE, ACTIVE
        };
    }

    public static final String PARENT_COMMENT_ID = "ParentCommentId";
    public static final String COMMENT_ID = "CommentId";
    public static final String COMMENT_TEXT = "CommentText";
    public static final String LOCATION = "Location";
    public static final String CREATED_BY = "CreatedBy";
    public static final String DATE_CREATED = "DateCreated";
    public static final String FILE_NAME = "FileName";
    public static final String USER_NAME = "UserName";
    public static final String USER_IMAGE = "UserImage";
    public static final String IS_IMAGE = "IsImage";
    public static final String ACTIVE = "Active";

    /**
     * IsImage and Active default to 1 when an insert leaves them out. DATETIME and BOOLEAN are not
     * SQLite storage classes, so those columns get numeric affinity.
     */
    private static final String createTbl =
            " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    PARENT_COMMENT_ID + " INTEGER," +
                    COMMENT_ID + " INTEGER," +
                    COMMENT_TEXT + " TEXT," +
                    LOCATION + " TEXT," +
                    CREATED_BY + " INTEGER," +
                    DATE_CREATED + " DATETIME," +
                    FILE_NAME + " TEXT," +
                    USER_NAME + " TEXT," +
                    USER_IMAGE + " TEXT," +
                    IS_IMAGE + " BOOLEAN" + " DEFAULT (1),"+
                    ACTIVE + " BOOLEAN" +" DEFAULT (1));";


    @Override
    protected void createTable(SQLiteDatabase db) {
        // There is no IF NOT EXISTS, so this throws an SQLException if the table already exists.
        db.execSQL(createTbl);
    }
}
