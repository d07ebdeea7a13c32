/*
 * Defines the activity comment table: column constants, the CREATE TABLE statement, a content URI
 * whose path matches the provider's comment code, and a projection paired with position constants.
 * The nested interface gives each column's index within PROJECTION, e.g.
 * getString(ActivityComments.Comment) reads column 3 of a cursor queried with that projection.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * ActivityComment Table
 */
public class TblActivityComment extends TableBase {

	public static final String TBL_NAME = "TblActivityComment";

	public static final String ACTIVITY_COMMENT_ID = "ActivityCommentId";

	public static final String ACTIVITY_ID = "ActivityId";

	public static final String USER_ID = "UserID";

	public static final String USER_NAME = "UserName";

	public static final String COMMENT = "Comment";

	public static final String TOTAL_SUB_COMMENTS = "TotalSubComments";

	public static final String IS_IMAGE = "IsImage";

	public static final String LOCATION = "Location";

    public static final String FILE_NAME = "FileName";

    public static final String FILE_TYPE = "FileType";

	public static final String USER_PIC = "UserPic";

	public static final String ACTIVE = "Active";

	public static final String IS_READ = "IsRead";

	public static final String DATE_CREATED = "DateCreated";

	public static final String DATE_MODIFIED = "DateModified";

	public static final String ACTIVITY_COMMENT_TIME = "ActivityCommentTime";

	public static final String CREATED_BY = "CreatedBy";

	public static Uri BASE_CONTENT_URI = Uri.parse("content://"
			+ JalrilioProvider.AUTHORITY + "/" + TBL_NAME);

	/**
	 * Puts the inherited _id autoincrement key ahead of 17 data columns; IsImage and Active
	 * default to 1 and IsRead to 0, while CreatedBy is declared INTEGER where the other id columns
	 * are NUMERIC.
	 */
	private static final String createTbl = " CREATE TABLE " + TBL_NAME
			+ " ( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ ACTIVITY_COMMENT_ID + " NUMERIC," + ACTIVITY_ID + " NUMERIC,"
			+ USER_ID + " NUMERIC," + COMMENT + " TEXT," + TOTAL_SUB_COMMENTS
			+ " NUMERIC," + IS_IMAGE + " BOOLEAN DEFAULT (1)," + LOCATION
			+ " TEXT," + FILE_NAME + " TEXT," + FILE_TYPE + " TEXT," + USER_NAME + " TEXT,"
			+ USER_PIC + " TEXT," + ACTIVE + " BOOLEAN DEFAULT (1)," + IS_READ
			+ " BOOLEAN DEFAULT (0)," + ACTIVITY_COMMENT_TIME + " DATETIME,"
			+ DATE_CREATED + " DATETIME," + DATE_MODIFIED
			+ " DATETIME," + CREATED_BY + " INTEGER " + ");";

	/**
	 * Positions 0 to 16 follow PROJECTION's order exactly; adding or moving a column means
	 * renumbering here too.
	 */
	public interface ActivityComments {
		int ActivityCommentId = 0;
		int ActivityId = 1;
		int UserID = 2;	
		int Comment = 3;
		int IsImage = 4;
		int Location = 5;
		@SuppressWarnings("unused")		
		int FileName = 6;
        int FileType = 7;
        int UserName = 8;
        int UserPic = 9;
        int Active = 10;
        int IsRead = 11;
        int ActivityCommentTime = 12;
        int DateCreated = 13;
        int DateModified = 14;
        int TotalSubComments = 15;
        int CreatedBy = 16;
		/**
		 * Leaves out _id, so row keys cannot be read through these indexes.
		 */
		String[] PROJECTION = { ACTIVITY_COMMENT_ID, ACTIVITY_ID, USER_ID,
				COMMENT, IS_IMAGE, LOCATION,
				FILE_NAME, FILE_TYPE, USER_NAME,
				USER_PIC, ACTIVE, IS_READ, ACTIVITY_COMMENT_TIME,
				DATE_CREATED, DATE_MODIFIED, TOTAL_SUB_COMMENTS, CREATED_BY };

	}

	

	/**
	 * Runs the statement as it stands; it has no IF NOT EXISTS, so SQLite throws if the table
	 * already exists.
	 */
	@Override
	protected void createTable(SQLiteDatabase db) {
		db.execSQL(createTbl);
		
	}

	

}
