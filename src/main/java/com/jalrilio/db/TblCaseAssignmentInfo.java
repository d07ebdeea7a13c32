/*
 * Defines the SQLite table linking cases to team members. It has column-name constants, a
 * PROJECTION with index constants in the same order, a content URI, and createTable to build it.
 * TblCase reads this table's CaseId, TeamMemberId and Active in its join projection.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblCaseAssignmentInfo extends TableBase{

	public static final String TBL_NAME = "TblCaseAssignmentInfo";
	public static final String CASE_ID = "CaseId";
	public static final String ASSIGNED_BY_ID = "AssignedById";
	public static final String CASE_ASSIGNMENT_ID = "CaseAssignmentId";
	public static final String TEAM_MEMBER_ID = "TeamMemberId";
	public static final String IS_RESPONSIBLE = "IsResponsible";
	public static final String DATE_MODIFIED = "DateModified";
	public static final String DATE_CREATED = "DateCreated";
	public static final String ACTIVE = "Active";
	
	public static interface CaseAssignmentInfo
	{
		/**
		 * Positions run within PROJECTION from CaseId at 0 to Active at 7. The table's own _id
		 * column is not part of it, so these do not match raw table positions.
		 */
		public static final int CaseId = 0;
		public static final int AssignedById = CaseId +1;
		public static final int CaseAssignmentId = AssignedById+1;
		public static final int TeamMemberId = CaseAssignmentId+1;
		public static final int IsResponsible = TeamMemberId+1;
		public static final int DateModified = IsResponsible+1;
		public static final int DateCreated = DateModified+1;
		public static final int Active  = DateCreated+1;

		
		 public static final String[] PROJECTION = 
				 {CASE_ID,ASSIGNED_BY_ID,CASE_ASSIGNMENT_ID,TEAM_MEMBER_ID,IS_RESPONSIBLE,DATE_MODIFIED,
				 DATE_CREATED,ACTIVE};
	}
	
	public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/"+TBL_NAME);
	 
	
	 /**
	  * IsResponsible defaults to 0 and Active to 1 when an insert leaves them out.
	  */
	 private static final String createTbl = " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+CASE_ID+" INTEGER,"+ASSIGNED_BY_ID+" INTEGER,"+
			 CASE_ASSIGNMENT_ID+" INTEGER,"+TEAM_MEMBER_ID+" INTEGER,"+IS_RESPONSIBLE+" BOOLEAN DEFAULT(0),"+
			 DATE_MODIFIED+" DATETIME,"+DATE_CREATED+" DATETIME,"+ACTIVE+" BOOLEAN DEFAULT (1));";


	 
	@Override
	protected void createTable(SQLiteDatabase db) {

		  db.execSQL(createTbl);
	}

	

}
