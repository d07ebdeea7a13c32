/*
 * Defines the SQLite table of petitions filed in a case. It has column-name constants, a
 * PROJECTION matched by index constants from CaseId at 0 to Active at 8, a content URI, and
 * createTable to build it.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblCasePetition extends TableBase{

	public static final String TBL_NAME = "TblCasePetition";
	public static final String CASE_ID = "CaseId";
	public static final String PETITION_ID = "PetitionId";
	public static final String PETITION_NUMBER = "PetitionNumber";
	public static final String PETITION_TYPE = "PetitionType";
	/**
	 * Status and AppliedBy are stored as TEXT, so cursor reads at these indices go through
	 * getString.
	 */
	public static final String STATUS = "Status";
	public static final String DATE_CREATED = "DateCreated";
	public static final String PETITION_DATE = "PetitionDate";
	public static final String APPLIED_BY = "AppliedBy";
	public static final String ACTIVE = "Active";
	
	public static interface CasePetition
	{
		public static final int CaseId = 0;
		public static final int PetitionId = CaseId+1;
		public static final int PetitionNumber = PetitionId+1;
		public static final int PetitionType = PetitionNumber+1;
		public static final int Status = PetitionType+1;
		public static final int DateCreated = Status+1;
		public static final int PetitionDate = DateCreated+1;
		public static final int AppliedBy = PetitionDate+1;
		public static final int Active = AppliedBy+1;
		
		 public static final String[] PROJECTION = 
				 {CASE_ID,PETITION_ID,PETITION_NUMBER,PETITION_TYPE,STATUS,DATE_CREATED,PETITION_DATE,APPLIED_BY,ACTIVE};
	}
	
	public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/"+TBL_NAME);
	 
	
	 /**
	  * PetitionNumber is TEXT while PetitionId is INTEGER. The DATETIME columns get NUMERIC
	  * affinity in SQLite, so a date string that does not look like a number is stored as given.
	  */
	 private static final String createTbl = " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+CASE_ID+" INTEGER,"+PETITION_ID+" INTEGER,"+
			 PETITION_NUMBER+" TEXT,"+PETITION_TYPE+" TEXT,"+STATUS+" TEXT,"+DATE_CREATED+" DATETIME,"+
			 PETITION_DATE+" DATETIME,"+APPLIED_BY+" TEXT,"+ACTIVE+" BOOLEAN(1));";


	 
	@Override
	protected void createTable(SQLiteDatabase db) {

		  db.execSQL(createTbl);
	}

	

}
