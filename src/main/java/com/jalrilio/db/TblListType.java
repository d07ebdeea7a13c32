/*
 * Defines a two-column lookup table of list types, with its column names, a content URI, index
 * constants matching PROJECTION, and a createTable that runs the CREATE TABLE statement.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblListType extends TableBase {
	public static final String TBL_NAME 				= "TblListType";

	public static final String LIST_TYPE_ID				= "ListTypeId";
	/**
	 * The constant is NAME, but the stored column is called Type, so name-based lookups must go
	 * through this constant.
	 */
	public static final String NAME						= "Type";
			
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * ListTypeId is 0 and Name is 1 because PROJECTION lists the columns in that order.
	 */
	public interface ListType{
		public final int ListTypeId			= 0;
		public final int Name				= 1;
		
		public static final String[] PROJECTION =  new String[] { 
					LIST_TYPE_ID,
					NAME
					};
	}
	
	/**
	 * _id is the local autoincrement key, and ListTypeId is an ordinary unconstrained INTEGER.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			LIST_TYPE_ID + " INTEGER," +
			NAME + " TEXT" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		database.execSQL(createTbl);
		
	}
}
