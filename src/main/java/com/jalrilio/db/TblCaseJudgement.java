/*
 * Defines the SQLite table of judgements and orders recorded for a case. It has column-name
 * constants, a PROJECTION with index constants in the same order (CaseId 0 to Active 6), a content
 * URI, and createTable to build the table.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblCaseJudgement extends TableBase{

	public static final String TBL_NAME = "TblCaseJudgement";
	public static final String CASE_ID = "CaseId";
	public static final String JUDGEMENT_DETAIL_ID = "JudgementDetailId";
	public static final String ORDER_TYPE_ID = "OrderTypeId";
	public static final String BENCH = "Bench";
	public static final String ORDER_DATE = "Orderdate";
	public static final String JUDGEMENT_ORDER_LINK = "JudgementOrderLink";
	public static final String ACTIVE = "Active";
	
	public static interface CaseJudgement
	{
		public static final int CaseId = 0;
		public static final int JudgementDetailId = CaseId+1;
		public static final int OrderTypeId = JudgementDetailId+1;
		public static final int Bench = OrderTypeId+1;
		public static final int Orderdate = Bench+1;
		public static final int JudgementOrderLink = Orderdate+1;
		public static final int Active = JudgementOrderLink+1;
		
		 public static final String[] PROJECTION = 
				 {CASE_ID,JUDGEMENT_DETAIL_ID,ORDER_TYPE_ID,BENCH,ORDER_DATE,JUDGEMENT_ORDER_LINK,ACTIVE};
	}
	
	public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/"+TBL_NAME);
	 
	
	 /**
	  * _id comes first in the table but is not in PROJECTION, so the index constants fit only
	  * projected cursors. Active carries no DEFAULT clause, so it is NULL unless an insert sets
	  * it.
	  */
	 private static final String createTbl = " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+CASE_ID+" INTEGER,"+JUDGEMENT_DETAIL_ID+" INTEGER,"+
			 ORDER_TYPE_ID+" INTEGER,"+BENCH+" TEXT,"+ORDER_DATE+" DATETIME,"+
			 JUDGEMENT_ORDER_LINK+" TEXT,"+ACTIVE+" BOOLEAN(1));";


	 
	@Override
	protected void createTable(SQLiteDatabase db) {

		  db.execSQL(createTbl);
	}

	

}
