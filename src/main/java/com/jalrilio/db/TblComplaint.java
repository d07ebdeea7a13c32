/*
 * Defines the local SQLite table for complaints tied to a case: its column-name constants, a
 * content URI built from the table name, and a projection whose positions match the index
 * constants in Complaint. createTable runs the stored CREATE TABLE statement on the database it is
 * given.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblComplaint extends TableBase {
	public static final String TBL_NAME 				= "TblComplaint";

	public static final String COMPLAINT_ID				= "ComplaintId";
	public static final String CASE_ID					= "CaseId";
	public static final String COMPLAINT_NUMBER 		= "ComplaintNumber";
	public static final String POLICE_STATION			= "PoliceStation";
	public static final String COMPLAINT 				= "Complaint";
	public static final String DISTRICT 				= "District";
	public static final String COMPLAINT_DATE 			= "ComplaintDate";
	public static final String ACTIVE 					= "Active";
		
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * Each int is the position of its column in PROJECTION, so a cursor from a query that passes
	 * PROJECTION can be read by these indices; reordering one list without the other shifts every
	 * read.
	 */
	public interface Complaint{
		public final int ComplaintId		= 0;
		public final int CaseId				= 1;
		public final int ComplaintNumber	= 2;
		public final int PoliceStation		= 3;
		public final int Complaint			= 4;
		public final int District 			= 5;
		public final int ComplaintDate 		= 6;
		public final int Active 			= 7;
		
		public static final String[] PROJECTION =  new String[] { 
					COMPLAINT_ID,
					CASE_ID,
					COMPLAINT_NUMBER,
					POLICE_STATION,
					COMPLAINT,
					DISTRICT,
					COMPLAINT_DATE,
					ACTIVE
					};
	}
	
	/**
	 * The _id column is a separate autoincrement row key, while ComplaintId is a plain INTEGER
	 * with no unique constraint, so duplicate ComplaintId rows are accepted. Active gets 1 when an
	 * insert leaves it out.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			COMPLAINT_ID + " INTEGER," +
			CASE_ID + " INTEGER," +
			COMPLAINT_NUMBER + " INTEGER," +
			POLICE_STATION + " TEXT," +
			COMPLAINT + " TEXT," +
			DISTRICT + " TEXT," + 
			COMPLAINT_DATE + " DATETIME," +
			ACTIVE + " BOOLEAN DEFAULT (1)" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		// The statement has no IF NOT EXISTS clause, so it throws an SQLException on a database
		// that already holds this table.
		database.execSQL(createTbl);
		
	}
}
