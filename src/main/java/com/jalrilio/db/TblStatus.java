/*
 * Defines a two-column lookup table of statuses, with its column names, a content URI, index
 * constants matching PROJECTION, and a createTable that runs the CREATE TABLE statement.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblStatus extends TableBase {
	public static final String TBL_NAME 				= "TblStatus";

	public static final String STATUS_ID				= "StatusId";
	public static final String NAME						= "Name";
			
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * StatusId is 0 and Name is 1 because PROJECTION lists the columns in that order.
	 */
	public interface Status{
		public final int StatusId		= 0;
		public final int Name				= 1;
		
		public static final String[] PROJECTION =  new String[] { 
					STATUS_ID,
					NAME
					};
	}
	
	/**
	 * _id is the local autoincrement key, and StatusId is an ordinary unconstrained INTEGER.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			STATUS_ID + " INTEGER," +
			NAME + " TEXT" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		database.execSQL(createTbl);
		
	}
}
