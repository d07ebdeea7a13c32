/*
 * Defines a two-column lookup table of order types, with its column names, a content URI, index
 * constants matching PROJECTION, and a createTable that runs the CREATE TABLE statement.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblOrderType extends TableBase {
	public static final String TBL_NAME 				= "TblOrderType";

	public static final String ORDER_TYPE_ID				= "OrderTypeId";
	public static final String NAME						= "Name";
			
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * OrderTypeId is 0 and Name is 1 because PROJECTION lists the columns in that order.
	 */
	public interface OrderType{
		public final int OrderTypeId		= 0;
		public final int Name				= 1;
		
		public static final String[] PROJECTION =  new String[] { 
					ORDER_TYPE_ID,
					NAME
					};
	}
	
	/**
	 * _id is the local autoincrement key, and OrderTypeId is an ordinary unconstrained INTEGER.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			ORDER_TYPE_ID + " INTEGER," +
			NAME + " TEXT" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		database.execSQL(createTbl);
		
	}
}
