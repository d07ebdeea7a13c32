/*
 * Defines the local SQLite table of FIR records for a case, including the attached file's name and
 * type. The column constants feed both the CREATE TABLE text and PROJECTION. The FirDetail index
 * constants give each column's position in PROJECTION. createTable executes the statement on the
 * supplied database.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblFirDetail extends TableBase {
	public static final String TBL_NAME 				= "TblFirDetail";

	public static final String FIR_ID					= "FirId";
	public static final String CASE_ID					= "CaseId";
	public static final String FIR_NUMBER	 			= "FirNumber";
	public static final String POLICE_STATION			= "PoliceStation";
	public static final String INVESTIGATION_OFFICER	= "InvestigationOfficer";
	public static final String PLACE_OF_INCIDENCE 		= "PlaceOfIncidence";
	public static final String SECTION 					= "Section";
	public static final String DISTRICT 				= "District";
	public static final String FILE_NAME	 			= "FileName";
	public static final String FILE_TYPE	 			= "FileType";
	public static final String FIR_DATE	 				= "FirDate";
	public static final String ACTIVE 					= "Active";
		
	/**
	 * Built from the provider authority and TBL_NAME, so the path segment always equals the table
	 * name.
	 */
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * The twelve indices run 0 to 11 in the same order as PROJECTION. Adding a column means
	 * updating the constant, this index list and PROJECTION together, or cursor reads land on the
	 * wrong column.
	 */
	public interface FirDetail{
		public final int FirId						= 0;
		public final int CaseId						= 1;
		public final int FirNumber					= 2;
		public final int PoliceStation				= 3;
		public final int InvestigationOfficer		= 4;
		public final int PlaceOfIncidence			= 5;
		public final int Section					= 6;
		public final int District 					= 7;
		public final int FileName 					= 8;
		public final int FileType 					= 9;
		public final int FirDate 					= 10;
		public final int Active 					= 11;
		
		/**
		 * PROJECTION leaves out _id, so cursors built from it carry only the twelve named columns.
		 */
		public static final String[] PROJECTION =  new String[] { 
					FIR_ID,	
					CASE_ID,
					FIR_NUMBER,
					POLICE_STATION,
					INVESTIGATION_OFFICER,
					PLACE_OF_INCIDENCE,
					SECTION,
					DISTRICT,
					FILE_NAME,
					FILE_TYPE,
					FIR_DATE,
					ACTIVE
					};
	}
	
	/**
	 * FirNumber is stored as INTEGER and FirDate as DATETIME, which SQLite treats with numeric
	 * affinity, so the stored date form depends on what the caller inserts. Active defaults to 1.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			FIR_ID + " INTEGER," +
			CASE_ID + " INTEGER," +
			FIR_NUMBER + " INTEGER," +
			POLICE_STATION + " TEXT," +
			INVESTIGATION_OFFICER + " TEXT," +
			PLACE_OF_INCIDENCE + " TEXT," +
			SECTION + " TEXT," +
			DISTRICT + " TEXT," + 
			FILE_NAME + " TEXT," +
			FILE_TYPE + " TEXT," +
			FIR_DATE + " DATETIME," +
			ACTIVE + " BOOLEAN DEFAULT (1)" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		// This throws an SQLException if the table already exists, because the statement has no IF
		// NOT EXISTS clause.
		database.execSQL(createTbl);
		
	}
}
