/*
 * Defines the SQLite table of case listings, each row tied to a case by CaseId. A row holds
 * hearing dates, the cause-list date, bench, order link, and notify and task flags. Column-name
 * constants, a PROJECTION and index constants in the same order serve cursor reads.
 * BASE_CONTENT_URI addresses the table, and createTable builds it.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblCaseListing extends TableBase{

	public static final String TBL_NAME = "TblCaseListing";
	public static final String CASE_LISTING_ID = "CaseListingId";
	public static final String LIST_TYPE_ID = "ListTypeId";
	public static final String CREATED_BY = "CreatedBy";
	public static final String SR_NO = "SrNo";
	public static final String BENCH = "Bench";
	public static final String REMARKS = "Remarks";
	public static final String HEARING_DATE = "HearingDate";
	public static final String NEXT_HEARING_DATE = "NextHearingDate";
	public static final String CAUSE_LIST_DATE = "CauseListDate";
	public static final String ORDER_LINK = "OrderLink";
	public static final String DOCUMENT_INFO = "DocumentInfo";
	public static final String IS_NOTIFY = "IsNotify";
	public static final String ACTIVE = "Active";
	public static final String IS_TASK_CREATE = "IsTaskCreate";
	public static final String RESPONSIBLE_USER_ID = "ResponsibleUserId";
	public static final String CASE_ID = "CaseId";
	
	public static interface CaseListing
	{
		/**
		 * Positions in PROJECTION run from CaseListingId at 0 to CaseId at 15. Each constant is
		 * the previous one plus one, so inserting a column in the middle means inserting its name
		 * at the same spot in PROJECTION.
		 */
		public static final int CaseListingId = 0;
		public static final int ListTypeId = CaseListingId+1;
		public static final int CreatedBy = ListTypeId+1;
		public static final int SrNo = CreatedBy+1;
		public static final int Bench = SrNo+1;
		public static final int Remarks = Bench+1;
		public static final int HearingDate = Remarks+1;
		public static final int NextHearingDate = HearingDate+1;
		public static final int CauseListDate = NextHearingDate+1;
		public static final int OrderLink = CauseListDate+1;
		public static final int DocumentInfo = OrderLink+1;
		public static final int IsNotify = DocumentInfo + 1;
		public static final int Active = IsNotify + 1;
		public static final int IsTaskCreate = Active + 1;
		public static final int ResponsibleUserId = IsTaskCreate + 1;
		public static final int CaseId = ResponsibleUserId + 1;

		 public static final String[] PROJECTION = 
				 {CASE_LISTING_ID,LIST_TYPE_ID,CREATED_BY,SR_NO,BENCH,REMARKS,HEARING_DATE,
				 NEXT_HEARING_DATE,CAUSE_LIST_DATE,ORDER_LINK,DOCUMENT_INFO,IS_NOTIFY,ACTIVE
				 ,IS_TASK_CREATE,RESPONSIBLE_USER_ID,CASE_ID};

	}
	
	public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/"+TBL_NAME);
	 
	
	 /**
	  * The three flags are declared BOOLEAN(0) or BOOLEAN(1) with no DEFAULT clause. The number is
	  * only part of the type name, so IsNotify, Active and IsTaskCreate are NULL unless an insert
	  * supplies them.
	  */
	 private static final String createTbl = " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+CASE_LISTING_ID+" INTEGER,"+LIST_TYPE_ID+" INTEGER,"+
			 CREATED_BY+" INTEGER,"+SR_NO+" INTEGER,"+BENCH+" TEXT,"+REMARKS+" TEXT,"+
			 HEARING_DATE+" DATETIME,"+NEXT_HEARING_DATE+" DATETIME,"+CAUSE_LIST_DATE+" DATETIME,"+
			 ORDER_LINK+" TEXT,"+DOCUMENT_INFO+" TEXT,"+IS_NOTIFY+" BOOLEAN(0),"+
			 ACTIVE+" BOOLEAN(1),"+IS_TASK_CREATE+" BOOLEAN(1),"+RESPONSIBLE_USER_ID+" INTEGER,"+CASE_ID+" INTEGER);";


	 
	/**
	 * execSQL throws an SQLException if the table already exists, since the statement has no IF
	 * NOT EXISTS clause.
	 */
	@Override
	protected void createTable(SQLiteDatabase db) {

		  db.execSQL(createTbl);
	}

	

}
