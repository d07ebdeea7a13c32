/*
 * Defines the SQLite table for sub-comments under an activity comment. It exposes column names as
 * string constants, a PROJECTION with matching index constants for reading cursors, and a content
 * URI. Callers query with PROJECTION and read each value at the index of the same name.
 * createTable, overriding TableBase, builds the table from createTbl.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblActivitySubComment extends TableBase{

	public static final String TBL_NAME = "TblActivitySubComment";
	public static final String ACTIVITY_SUB_COMMENT_ID = "ActivitySubCommentId";
	public static final String ACTIVITY_COMMENT_ID = "ActivityCommentId";
	public static final String USER_ID = "UserID";
	public static final String COMMENT = "Comment";
	public static final String FILE_NAME = "FileName";
	public static final String USER_NAME = "UserName";
	public static final String USER_PIC = "UserPic";
	public static final String FILE_TYPE = "FileType";
	public static final String ACTIVITY_COMMENT_TIME = "ActivityCommentTime";
	public static final String IS_READ = "IsRead";
	public static final String ACTIVE = "Active";
	public static final String DATE_CREATED = "DateCreated";
	public static final String DATE_MODIFIED = "DateModified";
	public static final String CREATED_BY = "CreatedBy";
	
	public static interface ActivitySubComments
	{
		/**
		 * These positions hold only for a cursor built from PROJECTION. The table itself puts _id
		 * first and IsRead between ActivityCommentTime and Active.
		 */
		public static final int ActivitySubCommentId = 0;
		public static final int ActivityCommentId   = ActivitySubCommentId+1;
		public static final int UserID = ActivityCommentId+1;
		public static final int Comment = UserID+1;
		public static final int FileName = Comment+1;
		public static final int UserName = FileName+1;
		public static final int UserPic = UserName+1;
		public static final int FileType = UserPic+1;
		public static final int ActivityCommentTime = FileType+1;
		public static final int Active = ActivityCommentTime+1;
		public static final int DateCreated = Active+1;
		public static final int DateModified = DateCreated+1;
		public static final int CreatedBy = DateModified+1;
		
		
		 /**
		  * IsRead is left out of PROJECTION, so Active sits at 9 right after ActivityCommentTime
		  * at 8, matching the index constants. Adding a column here means shifting every later
		  * index.
		  */
		 public static final String[] PROJECTION = 
				 {
					 ACTIVITY_SUB_COMMENT_ID,ACTIVITY_COMMENT_ID,USER_ID,COMMENT,FILE_NAME,USER_NAME,USER_PIC,
					 FILE_TYPE,ACTIVITY_COMMENT_TIME,ACTIVE,DATE_CREATED,DATE_MODIFIED,CREATED_BY};

		
	}
	
	public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/"+TBL_NAME);
	 
	
	 /**
	  * IsRead defaults to 0 and Active to 1 when an insert leaves them out.
	  */
	 private static final String createTbl = " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+ACTIVITY_SUB_COMMENT_ID+" NUMERIC,"+ACTIVITY_COMMENT_ID+" NUMERIC,"+
			 USER_ID+" NUMERIC,"+COMMENT+" TEXT,"+FILE_NAME+" TEXT,"+USER_NAME+" TEXT,"+USER_PIC+" TEXT,"+FILE_TYPE+" TEXT,"+
			 ACTIVITY_COMMENT_TIME+" DATETIME,"+IS_READ+" BOOLEAN DEFAULT (0),"+
			 ACTIVE+" BOOLEAN DEFAULT (1),"+DATE_CREATED+" DATETIME,"+DATE_MODIFIED+" DATETIME,"+
			 CREATED_BY+" INTEGER );";


	 
	@Override
	protected void createTable(SQLiteDatabase db) {

		  db.execSQL(createTbl);
	}


	

}
