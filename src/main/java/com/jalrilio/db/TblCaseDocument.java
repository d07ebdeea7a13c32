/*
 * Defines the SQLite table of documents attached to cases. It has column-name constants, a
 * PROJECTION whose order the index constants mirror (CaseId 0 through Active 7), a content URI,
 * and createTable to create the table.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblCaseDocument extends TableBase{

	public static final String TBL_NAME = "TblCaseDocument";
	public static final String CASE_ID = "CaseId";
	public static final String DOCUMENT_ID = "DocumentId";
	public static final String DOCUMENT_NAME = "DocumentName";
	public static final String DATE_CREATED = "DateCreated";
	public static final String DATE_MODIFIED = "DateModified";
	public static final String DOCUMENT_LINK = "DocumentLink";
	public static final String CREATED_BY = "CreatedBy";
	public static final String ACTIVE = "Active";
	
	public static interface CaseDocument
	{
		public static final int CaseId = 0;
		public static final int DocumentId = CaseId+1;
		public static final int DocumentName = DocumentId+1;
		public static final int DateCreated = DocumentName+1;
		public static final int DateModified = DateCreated+1;
		public static final int DocumentLink = DateModified+1;
		public static final int CreatedBy = DocumentLink+1;
		public static final int Active  = CreatedBy+1;

		public static final String[] PROJECTION = 
			 {CASE_ID,DOCUMENT_ID,DOCUMENT_NAME,DATE_CREATED,DATE_MODIFIED,DOCUMENT_LINK,CREATED_BY
			 ,ACTIVE};
	}
		
	public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/"+TBL_NAME);
	 
	
	 /**
	  * Active is declared with type BOOLEAN(1) and no DEFAULT clause. SQLite reads the
	  * parenthesised number as part of the type name, so an insert that omits Active leaves it
	  * NULL.
	  */
	 private static final String createTbl = " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+CASE_ID+" INTEGER,"+DOCUMENT_ID+" INTEGER,"+
			 DOCUMENT_NAME+" TEXT,"+DATE_CREATED+" DATETIME,"+DATE_MODIFIED+" DATETIME,"+DOCUMENT_LINK+" TEXT,"+
			 CREATED_BY+" INTEGER,"+ACTIVE+" BOOLEAN(1));";
	 
	/**
	 * execSQL throws an SQLException if TblCaseDocument already exists, since the statement has no
	 * IF NOT EXISTS clause.
	 */
	@Override
	protected void createTable(SQLiteDatabase db) {

		  db.execSQL(createTbl);
	}

	

}
