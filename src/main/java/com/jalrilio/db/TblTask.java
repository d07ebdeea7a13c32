/*
 * Defines the local SQLite table of tasks for a case, covering tagging, due and completion
 * details, and a hearing flag. The column constants build both the CREATE TABLE statement and
 * PROJECTION. The Task indices give each column's position in that projection, so cursors are read
 * by index. createTable executes the statement on the database it is given.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblTask extends TableBase {
	public static final String TBL_NAME 				= "TblTask";

	public static final String TASK_ID					= "TaskId";
	public static final String CASE_ID					= "CaseId";
	public static final String NAME 					= "Name";
	public static final String DETAIL 					= "Detail";
	public static final String IS_ALL_MEMBER 			= "IsAllMember";
	public static final String LOCATION 				= "Location";
	public static final String TAGGED_USERIDS 			= "TaggedUserIds";
	public static final String TAGGED_GROUPIDS 			= "TaggedGroupIds";
	public static final String TASK_STATUS 				= "TaskStatus";
	public static final String CREATED_BY	 			= "CreatedBy";
	/**
	 * The stored column is named DueADate, the string held here, so name-based access must use
	 * this constant.
	 */
	public static final String DUE_DATE 				= "DueADate";
	public static final String IS_COMPLETED				= "IsCompleted";
	public static final String COMPLETED_BY 			= "CompletedBy";
	public static final String COMPLETED_ON 			= "CompletedOn";
	public static final String DATE_MODIFIED 			= "DateModified";
	public static final String DATE_CREATED 			= "DateCreated";
	public static final String ACTIVE 					= "Active";
	public static final String IS_HEARING 				= "IsHearing";
		
	/**
	 * Built from the provider authority and TBL_NAME, so the path segment always equals the table
	 * name.
	 */
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * The eighteen indices run 0 to 17 in PROJECTION order. ComletedBy at 12 reads the column
	 * named by COMPLETED_BY. Any column added to PROJECTION needs a matching index here, or later
	 * reads shift.
	 */
	public interface Task{
		public final int TaskId				= 0;
		public final int CaseId				= 1;
		public final int Name				= 2;
		public final int Detail				= 3;
		public final int IsAllMember 		= 4;
		public final int Location 			= 5;
		public final int TaggedUserIds 		= 6;
		public final int TaggedGroupIds 	= 7;
		public final int TaskStatus 		= 8;
		public final int CreatedBy	 		= 9;
		public final int DueDate 			= 10;
		public final int IsCompleted 		= 11;
		public final int ComletedBy 		= 12;
		public final int CompletedOn 		= 13;
		public final int DateModified 		= 14;
		public final int DateCreated 		= 15;
		public final int Active 			= 16;
		public final int IsHearing			= 17;
		
		/**
		 * PROJECTION omits _id, so cursors built from it hold only these eighteen columns.
		 */
		public static final String[] PROJECTION =  new String[] { 
					TASK_ID,
					CASE_ID,
					NAME, 
					DETAIL,
					IS_ALL_MEMBER,
					LOCATION,
					TAGGED_USERIDS,
					TAGGED_GROUPIDS,
					TASK_STATUS,
					CREATED_BY,
					DUE_DATE,
					IS_COMPLETED,
					COMPLETED_BY,
					COMPLETED_ON,
					DATE_MODIFIED,
					DATE_CREATED,
					ACTIVE,
					IS_HEARING
					};
	}
	
	/**
	 * TaggedUserIds and TaggedGroupIds are TEXT, so the schema does not check the stored id lists.
	 * The flags have different defaults: IsAllMember and IsCompleted start at 0, while Active and
	 * IsHearing start at 1. TaskStatus has a type but no DEFAULT clause, so an insert that omits
	 * it stores NULL.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			TASK_ID + " INTEGER," +
			CASE_ID + " INTEGER," +
			NAME + " TEXT," +
			DETAIL + " TEXT," +
			IS_ALL_MEMBER + " BOOLEAN DEFAULT (0)," +
			LOCATION + " TEXT," +
			TAGGED_USERIDS + " TEXT," +
			TAGGED_GROUPIDS + " TEXT," +
			TASK_STATUS + " BOOLEAN(0)," +
			CREATED_BY + " INTEGER," +
			DUE_DATE + " DATETIME," +
			IS_COMPLETED + " BOOLEAN DEFAULT (0)," +
			COMPLETED_BY + " INTEGER," +
			COMPLETED_ON + " DATETIME," +
			DATE_MODIFIED + " DATETIME," +
			DATE_CREATED + " DATETIME," +
			ACTIVE + " BOOLEAN DEFAULT (1)," +
			IS_HEARING + " BOOLEAN DEFAULT (1)" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		// This throws an SQLException if the table already exists, because the statement has no IF
		// NOT EXISTS clause.
		database.execSQL(createTbl);
		
	}
}
