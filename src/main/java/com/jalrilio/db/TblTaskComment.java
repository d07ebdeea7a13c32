/*
 * Defines the local SQLite table of comments on tasks, each carrying the author's name and image
 * and optional file details. The column constants build both the CREATE TABLE statement and
 * PROJECTION. The TaskComment indices give each column's position in that projection. createTable
 * executes the statement.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblTaskComment extends TableBase {
	public static final String TBL_NAME 				= "TblTaskComment";

	public static final String TASK_ID					= "TaskId";
	public static final String COMMENT_ID				= "CommentId";
	public static final String COMMENT_TEXT 			= "CommentText";
	public static final String LOCATION 				= "Location";
	public static final String CREATED_BY	 			= "CreatedBy";
	public static final String DATE_CREATED 			= "DateCreated";
	public static final String FILE_NAME	 			= "FileName";
	public static final String FILE_TYPE				= "FileType";
	public static final String USER_NAME 				= "UserName";
	public static final String USER_IMAGE 				= "UserImage";
	public static final String IS_IMAGE					= "IsImage";
	public static final String ACTIVE 					= "Active";

		
	/**
	 * Built from the provider authority and TBL_NAME, so the path segment always equals the table
	 * name.
	 */
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * TaskId comes first at 0 and CommentId at 1, matching PROJECTION and not the _id key. The
	 * twelve indices must change together with PROJECTION.
	 */
	public interface TaskComment{
		public final int TaskId				= 0;
		public final int CommentId			= 1;
		public final int CommentText		= 2;
		public final int Location			= 3;
		public final int CreatedBy 			= 4;
		public final int DateCreated 		= 5;
		public final int FileName 			= 6;
		public final int FileType 			= 7;
		public final int UserName	 		= 8;
		public final int UserImage  		= 9;
		public final int IsImage 			= 10;
		public final int Active 			= 11;
		
		public static final String[] PROJECTION =  new String[] { 
					TASK_ID,
					COMMENT_ID,
					COMMENT_TEXT, 
					LOCATION,
					CREATED_BY,
					DATE_CREATED,
					FILE_NAME,
					FILE_TYPE,
					USER_NAME,
					USER_IMAGE,
					IS_IMAGE,
					ACTIVE
					};
	}
	
	/**
	 * Rows are keyed by the local autoincrement _id, and TaskId and CommentId have no uniqueness,
	 * so the same comment can be stored twice. IsImage and Active both default to 1 when an insert
	 * leaves them out.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			TASK_ID + " INTEGER," +
			COMMENT_ID + " INTEGER," +
			COMMENT_TEXT + " TEXT," +
			LOCATION + " TEXT," +
			CREATED_BY + " INTEGER," +
			DATE_CREATED + " DATETIME," +
			FILE_NAME + " TEXT," +
			FILE_TYPE + " TEXT," +
			USER_NAME + " TEXT," +
			USER_IMAGE + " TEXT," +
			IS_IMAGE + " BOOLEAN DEFAULT (1)," +
			ACTIVE + " BOOLEAN DEFAULT (1)" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		// This throws an SQLException if the table already exists.
		database.execSQL(createTbl);
		
	}
}
