/*
 * Defines a two-column lookup table of court types, with its column names, a content URI from the
 * table name, index constants matching PROJECTION, and a createTable that runs the CREATE TABLE
 * statement.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblCourtType extends TableBase {
	public static final String TBL_NAME 				= "TblCourtType";

	public static final String COURT_TYPE_ID			= "CourtTypeId";
	public static final String NAME						= "Name";
			
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * CourtTypeId is 0 and Name is 1 because PROJECTION lists the columns in that order, so a
	 * cursor queried with it is read at those positions.
	 */
	public interface CourtType{
		public final int CourtTypeId		= 0;
		public final int Name				= 1;
		
		public static final String[] PROJECTION =  new String[] { 
					COURT_TYPE_ID,
					NAME
					};
	}
	
	/**
	 * _id is the local autoincrement key, and CourtTypeId is an ordinary unconstrained INTEGER.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			COURT_TYPE_ID + " INTEGER," +
			NAME + " TEXT" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		database.execSQL(createTbl);
		
	}
}
