/*
 * Defines the local SQLite table of groups, which keeps member user ids as text, along with its
 * column names, content URI, projection and CREATE TABLE statement, which createTable executes.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblGroup extends TableBase {
	public static final String TBL_NAME 				= "TblGroup";

	public static final String GROUP_ID					= "GroupId";
	public static final String USER_IDS					= "UserIds";
	public static final String NAME						= "Name";
	public static final String PIC 						= "Pic";
	public static final String DATE_CREATED 			= "DateCreated";
	public static final String ACTIVE 					= "Active";
		
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * The indices follow PROJECTION, where Active sits at 3 before Pic and DateCreated. This
	 * matches the CREATE TABLE column order, not the order of the constant declarations above.
	 */
	public interface Group{
		public final int GroupId			= 0;
		public final int UserIds			= 1;
		public final int Name				= 2;
		public final int Active				= 3;
		public final int Pic 				= 4;
		public final int DateCreated 		= 5;
		
		public static final String[] PROJECTION =  new String[] { 
					GROUP_ID,
					USER_IDS,
					NAME,
					ACTIVE,
					PIC,
					DATE_CREATED
					};
	}
	
	/**
	 * GroupId is declared NUMERIC rather than INTEGER. UserIds is free TEXT, so the schema puts no
	 * format on the stored id list. Active defaults to 1.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			GROUP_ID + " NUMERIC," +
			USER_IDS + " TEXT," +
			NAME + " TEXT," +
			ACTIVE + " BOOLEAN DEFAULT (1)," +
			PIC + " TEXT," +
			DATE_CREATED + " DATETIME" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		// This fails with an SQLException when the table is already present.
		database.execSQL(createTbl);
		
	}
}
