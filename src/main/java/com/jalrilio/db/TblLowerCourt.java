/*
 * Defines the local SQLite table of lower-court records for a case, linking each row to a court
 * type by id. The column constants build both the CREATE TABLE text and PROJECTION. The LowerCourt
 * indices give each column's place in that projection. createTable executes the statement.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblLowerCourt extends TableBase {
	public static final String TBL_NAME 				= "TblLowerCourt";

	public static final String LOWER_COURT_ID			= "LowerCourtId";
	public static final String CASE_ID					= "CaseId";
	public static final String COURT_TYPE_ID 			= "CourtTypeId";
	public static final String LOWER_COURT_CASE_NUMBER	= "LowerCourtCaseNumber";
	public static final String LOWER_COURT_JUDGE 		= "LowerCourtJudge";
	public static final String LOWER_COURT_ORDER_DATE 	= "LowerCourtOrderDate";
	public static final String DISTRICT 				= "District";
	public static final String ACTIVE 					= "Active";
		
	/**
	 * Built from the provider authority and TBL_NAME, so the path segment always equals the table
	 * name.
	 */
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * The indices run 0 to 7 in PROJECTION order, so a cursor queried with PROJECTION is read by
	 * them. Changing either list alone misaligns every read.
	 */
	public interface LowerCourt{
		public final int LowerCourtId			= 0;
		public final int CaseId					= 1;
		public final int CourtTypeId 			= 2;
		public final int LowerCourtCaseNumber	= 3;
		public final int LowerCourtJudge 		= 4;
		public final int LowerCourtOrderDate 	= 5;
		public final int District 				= 6;
		public final int Active 				= 7;
		
		public static final String[] PROJECTION =  new String[] { 
					LOWER_COURT_ID,
					CASE_ID,
					COURT_TYPE_ID, 
					LOWER_COURT_CASE_NUMBER,
					LOWER_COURT_JUDGE,
					LOWER_COURT_ORDER_DATE,
					DISTRICT,
					ACTIVE
					};
	}
	
	/**
	 * CourtTypeId is a plain INTEGER with no foreign-key constraint, so the schema does not check
	 * it against the court type table. The case number is TEXT, so non-numeric values are kept as
	 * written. Active defaults to 1.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			LOWER_COURT_ID + " INTEGER," +
			CASE_ID + " INTEGER," +
			COURT_TYPE_ID + " INTEGER," +
			LOWER_COURT_CASE_NUMBER + " TEXT," +
			LOWER_COURT_JUDGE + " TEXT," +
			LOWER_COURT_ORDER_DATE + " DATETIME," +
			DISTRICT + " TEXT," +
			ACTIVE + " BOOLEAN DEFAULT (1)" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		// This throws an SQLException if the table already exists, since the statement has no IF
		// NOT EXISTS clause.
		database.execSQL(createTbl);
		
	}
}
