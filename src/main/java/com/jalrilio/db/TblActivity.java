/*
 * Defines the activity table: its name, column constants, the CREATE TABLE statement, a content
 * URI routed to the provider's activity code, and a projection whose column order is fixed by the
 * index constants of the nested interface. A cursor queried with Activity.PROJECTION can be read
 * through those indexes, e.g. getString(Activity.Details) reads column 2.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Activity Table
 */
public class TblActivity extends TableBase {

	public static final String TBL_NAME = "TblActivity";

	public static final String ACTIVITY_ID = "ActivityId";

    public static final String ACTIVITY_PIC = "ActivityPic";

    public static final String FILE_NAME = "FileName";

    public static final String FILE_TYPE = "FileType";

	public static final String CASE_ID = "CaseId";

	public static final String DETAILS = "Details";

	public static final String CALENDAR_DATE = "CalendarDate";

	public static final String COMMENT_COUNT = "CommentCount";

	public static final String CREATED_BY = "CreatedBy";

	public static final String TOTAL_COMMENTS = "TotalComments";

	public static final String CREATED_BY_USERID = "CreatedByUserId";

	public static final String LOCATION = "Location";

	public static final String TAGGED_USER_IDS = "TaggedUserIds";

	public static final String ACTIVE = "Active";

	public static final String IS_READ = "IsRead";

	public static final String IS_FAVOURITE = "IsFavourite";

	public static final String DATE_CREATED = "DateCreated";

	public static final String ACTIVITY_FAV_ID = "ActivityFavId";

	public static final String DATE_MODIFIED = "DateModified";

	public static final String ACTIVITY_TIME = "ActivityTime";

	public static final String LAST_SEEN = "LastSeen";

    public static final String IS_CALENDAR_DATE_FROM_SERVER = "IsCalendarDateFromServer";

	/**
	 * Its path equals TBL_NAME, the same string the provider registers for the activity code, so
	 * this URI reaches the TblActivity table.
	 */
	public static Uri BASE_CONTENT_URI = Uri.parse("content://"
			+ JalrilioProvider.AUTHORITY + "/" + TblActivity.TBL_NAME);

	/**
	 * Puts the inherited _id autoincrement key ahead of 22 data columns; Active and IsRead default
	 * to 1, IsFavourite and IsCalendarDateFromServer default to 0, and every other column left out
	 * of an insert stays null.
	 */
	private static final String createTbl = " CREATE TABLE " + TBL_NAME
			+ " ( " + _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ ACTIVITY_ID + " NUMERIC," + CASE_ID
			+ " NUMERIC," + DETAILS + " TEXT," + CALENDAR_DATE + " DATETIME,"
			+ COMMENT_COUNT + " NUMERIC," + CREATED_BY + " TEXT,"
			+ TOTAL_COMMENTS + " NUMERIC," + CREATED_BY_USERID + " NUMERIC,"
			+ LOCATION + " TEXT," + TAGGED_USER_IDS + " TEXT,"
			+ ACTIVITY_PIC + " TEXT," + FILE_NAME + " TEXT," + FILE_TYPE + " TEXT,"
			+ ACTIVITY_FAV_ID + " NUMERIC," + ACTIVE
			+ " BOOLEAN DEFAULT (1)," + IS_READ + " BOOLEAN DEFAULT (1),"
			+ IS_FAVOURITE + " BOOLEAN DEFAULT (0)," + IS_CALENDAR_DATE_FROM_SERVER + " BOOLEAN DEFAULT (0)," + LAST_SEEN + " DATETIME,"
					+ DATE_CREATED + " DATETIME,"
					+ ACTIVITY_TIME + " DATETIME,"
					+ DATE_MODIFIED + " DATETIME);";

	/**
	 * Each constant is a column's position in PROJECTION, so the array and these numbers must
	 * change together; they run from 0 to 21 with no gaps.
	 */
	public interface Activity {
		int ActivityId = 0;
		int CaseId = 1;	
		int Details = 2;
		int CalendarDate = 3;
		@SuppressWarnings("unused")
		int CommentCount = 4;
		int CreatedBy = 5;
		int CreatedByUserId = 6;
		int Location = 7;
		@SuppressWarnings("unused")
		int Active = 8;
		@SuppressWarnings("unused")
		int IsRead = 9;
		@SuppressWarnings("unused")
		int DateCreated = 10;
		@SuppressWarnings("unused")
		int DateModified = 11;
		@SuppressWarnings("unused")
		int IsFavourite = 12;	
		int ActivityTime = 13;
		@SuppressWarnings("unused")
		int ActivityFavId = 14;
		int TotalComments = 15;
		int TaggedUserIds = 16;
        int LastSeen = 17;
        int IsCalendarDateFromServer = 18;
        int ActivityPic = 19;
        int FileName = 20;
        int FileType = 21;

		/**
		 * Leaves out _id, so position 0 holds ActivityId rather than the row key.
		 */
		String[] PROJECTION = { ACTIVITY_ID, CASE_ID, DETAILS,
				CALENDAR_DATE,  COMMENT_COUNT, CREATED_BY, CREATED_BY_USERID, LOCATION,
				ACTIVE, IS_READ, DATE_CREATED, DATE_MODIFIED,
				IS_FAVOURITE, ACTIVITY_TIME, ACTIVITY_FAV_ID, TOTAL_COMMENTS, TAGGED_USER_IDS, LAST_SEEN, IS_CALENDAR_DATE_FROM_SERVER, ACTIVITY_PIC, FILE_NAME, FILE_TYPE };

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
