/*
 * Defines the local SQLite table of parties with their contact details, along with the column
 * names, content URI, a projection aligned with the Party indices, and the CREATE TABLE statement
 * that createTable executes.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class TblParty extends TableBase {
	
	public static final String TBL_NAME 				= "TblParty";

	public static final String PARTY_ID					= "PartyId";
	public static final String NAME						= "Name";
	public static final String EMAIL 					= "Email";
	/**
	 * The stored column name is the string Contect held here, so code must use this constant
	 * instead of retyping the name.
	 */
	public static final String CONTACT 					= "Contect";
	public static final String ALTERNATE_CONTACT	 	= "AlternateContact";
	public static final String ADDRESS					= "Address";
	public static final String ALTERNATE_ADDRESS		= "AlternateAddress";
	public static final String ACTIVE 					= "Active";
		
	public static Uri BASE_CONTENT_URI 	= 				Uri.parse("content://com.jalrilio.db/" + TBL_NAME);

	/**
	 * The indices 0 to 7 match the positions in PROJECTION. Contact at 3 reads the column named by
	 * CONTACT.
	 */
	public interface Party{
		public final int PartyId			= 0;
		public final int Name				= 1;
		public final int Email 				= 2;
		public final int Contact	 		= 3;
		public final int AlternateContact	= 4;
		public final int Address			= 5;
		public final int AlternateAddress	= 6;
		public final int Active 			= 7;
		
		public static final String[] PROJECTION =  new String[] { 
					PARTY_ID,
					NAME,
					EMAIL, 
					CONTACT,
					ALTERNATE_CONTACT,
					ADDRESS,
					ALTERNATE_ADDRESS,
					ACTIVE
					};
	}
	
	/**
	 * Contact fields and addresses are plain TEXT with no constraints, so empty or duplicate
	 * values are accepted. Active defaults to 1 when omitted.
	 */
	private static final String createTbl =" CREATE TABLE " + TBL_NAME +  " ( " +
			BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
			PARTY_ID + " INTEGER," +
			NAME + " TEXT," +
			EMAIL + " TEXT," +
			CONTACT + " TEXT," +
			ALTERNATE_CONTACT + " TEXT," +
			ADDRESS + " TEXT," +
			ALTERNATE_ADDRESS + " TEXT," +
			ACTIVE + " BOOLEAN DEFAULT (1)" +
			");";

	@Override
	protected void createTable(SQLiteDatabase database) {
		// This throws an SQLException if the table already exists.
		database.execSQL(createTbl);
		
	}

}
