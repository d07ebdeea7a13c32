/*
 * Defines the local SQLite table of miscellaneous applications, each tied to a case and a
 * sub-case. Its column constants build both the CREATE TABLE statement and PROJECTION, and
 * createTable executes that statement.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblMiscApp extends TableBase {
	public static final String TBL_NAME 				= "TblMiscApp";

	public static final String MISC_APP_ID				= "MiscAppId";
	public static final String CASE_ID					= "CaseId";
	public static final String SUB_CASE_ID 				= "SubCaseId";
	public static final String SUB_CASE_NUMBER	 		= "SubCaseNumber";
	public static final String DETAIL					= "Detail";
	public static final String ACTIVE 					= "Active";
		
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * The indices 0 to 5 match the positions in PROJECTION, so a cursor from a query using
	 * PROJECTION is read by them.
	 */
	public interface MiscApp{
		public final int MiscAppId			= 0;
		public final int CaseId				= 1;
		public final int SubCaseId 			= 2;
		public final int SubCaseNumber	 	= 3;
		public final int Detail				= 4;
		public final int Active 			= 5;
		
		public static final String[] PROJECTION =  new String[] { 
					MISC_APP_ID,
					CASE_ID,
					SUB_CASE_ID, 
					SUB_CASE_NUMBER,
					DETAIL,
					ACTIVE
					};
	}
	
	/**
	 * SubCaseId is an INTEGER, while SubCaseNumber is TEXT, so the number is stored exactly as
	 * given. Neither column is constrained, and Active defaults to 1.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			MISC_APP_ID + " INTEGER," +
			CASE_ID + " INTEGER," +
			SUB_CASE_ID + " INTEGER," +
			SUB_CASE_NUMBER + " TEXT," +
			DETAIL + " TEXT," +
			ACTIVE + " BOOLEAN DEFAULT (1)" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		// This throws an SQLException when the table already exists, because there is no IF NOT
		// EXISTS clause.
		database.execSQL(createTbl);
		
	}
}
