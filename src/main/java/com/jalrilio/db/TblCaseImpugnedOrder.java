/*
 * Defines the SQLite table of impugned orders tied to a case. It has column-name constants, a
 * PROJECTION matched by index constants from CaseId at 0 to Active at 5, a content URI, and
 * createTable to create the table.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblCaseImpugnedOrder extends TableBase{

	public static final String TBL_NAME = "TblCaseImpugnedOrder";
	public static final String CASE_ID = "CaseId";
	public static final String IMPUGNED_ORDER_ID = "ImpugnedOrderId";
	public static final String AUTHORITY = "Authority";
	public static final String DISTRICT = "District";
	/**
	 * SQLite compares column names case-insensitively, so the lowercase d in Orderdate does not
	 * matter when querying. TblCaseJudgement uses the same spelling.
	 */
	public static final String ORDER_DATE = "Orderdate";
	public static final String ACTIVE = "Active";
	
	public static interface CaseImpugn
	{
		public static final int CaseId = 0;
		public static final int ImpugnedOrderId = CaseId+1;
		public static final int Authority  = ImpugnedOrderId+1;
		public static final int District  = Authority+1;
		public static final int Orderdate  = District+1;
		public static final int Active  = Orderdate+1;
		
		
		 public static final String[] PROJECTION = 
				 {CASE_ID,IMPUGNED_ORDER_ID,AUTHORITY,DISTRICT,ORDER_DATE,ACTIVE};
	}
	
	public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/"+TBL_NAME);
	 
	
	 /**
	  * Active has no DEFAULT clause, so it stays NULL unless an insert sets it.
	  */
	 private static final String createTbl = " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+CASE_ID+" INTEGER,"+IMPUGNED_ORDER_ID+" INTEGER,"+
			 AUTHORITY+" TEXT,"+DISTRICT+" TEXT,"+ORDER_DATE+" DATETIME,"+
			 ACTIVE+" BOOLEAN(1));";


	 
	@Override
	protected void createTable(SQLiteDatabase db) {

		  db.execSQL(createTbl);
	}

	

}
