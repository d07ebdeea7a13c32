/*
 * Defines a two-column SQLite lookup table of case types, TypeId and Name. It has a PROJECTION
 * where TypeId is index 0 and Name index 1, a content URI, and createTable to create it.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblCaseType extends TableBase{

	public static final String TBL_NAME = "TblCaseType";
	public static final String TYPE_ID = "TypeId";
	public static final String NAME = "Name";

	public static interface CaseType
	{
		public static final int TypeId = 0;
		public static final int Name = TypeId + 1;
		
		public static final String[] PROJECTION = 
			 			{TYPE_ID, NAME};
	}
	
	 public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/"+TBL_NAME);
	 
	 private static final String createTbl = " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+TYPE_ID+" INTEGER,"+NAME+" TEXT);";
	 
	@Override
	protected void createTable(SQLiteDatabase db) {

		 db.execSQL(createTbl);
	}

	

}
