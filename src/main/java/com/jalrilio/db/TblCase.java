/*
 * Defines the SQLite table of cases, with column-name constants and two projections, each paired
 * with index constants for reading cursors. Plain queries go through BASE_CONTENT_URI with
 * PROJECTION. Joined queries over the case-assignment table use Case.URI, TABLE_CASE_JOIN and
 * PROJECTION_JOIN. The first 22 columns of PROJECTION_JOIN have the same indices as PROJECTION,
 * and its last three follow at 22 to 24. createTable creates the table from createTbl.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblCase extends TableBase{

	public static final String TBL_NAME = "TblCase";
	public static final String CASE_ID = "CaseId";
	public static final String CASE_NUMBER = "CaseNumber";
	public static final String CASE_TYPE_ID = "CaseTypeId";
	public static final String DIARY_NUMBER = "DiaryNumber";
	public static final String DISTRICT = "District";
	public static final String CATEGORY = "Category";
	public static final String LIST_TYPE_ID = "ListTypeId";
	public static final String STATUS_ID = "StatusId";
	public static final String PETITION_RESPONDENT = "PetitionRespondent";
	public static final String JUDGEMENT_LINK = "JudgementLink";
	public static final String MAIN_CASE = "MainCase";
	public static final String TAGS = "Tags";
	public static final String TYPE = "Type";
	public static final String PARTY_INFO_IDS = "PartyInfoIds";
	public static final String HEARING_DATE = "HearingDate";
	public static final String NEXT_HEARING_DATE = "NextHearingDate";
	public static final String IS_RESPONSIBLE = "IsResponsible";
	public static final String CREATED_BY = "CreatedBy";
	public static final String DATE_MODIFIED = "DateModified";
	public static final String DATE_CREATED = "DateCreated";
	public static final String ACTIVE = "Active";
	public static final String CASE_TYPE = "CaseType";
	
	public static interface Case 
	{
		public static final int CaseId = 0;
		public static final int CaseNumber = CaseId+1;
		public static final int CaseTypeId = CaseNumber+1;
		public static final int DiaryNumber = CaseTypeId+1;
		public static final int District = DiaryNumber+1;
		public static final int Category = District+1;
		public static final int ListTypeId = Category+1;
		public static final int StatusId = ListTypeId+1;
		public static final int PetitionRespondent = StatusId+1;
		public static final int JudgementLink = PetitionRespondent+1;
		public static final int MainCase = JudgementLink+1;
		public static final int Tags = MainCase+1;
		public static final int Type = Tags+1;
		public static final int PartyInfoIds = Type+1;
		public static final int HearingDate = PartyInfoIds+1;
		public static final int NextHearingDate = HearingDate+1;
		public static final int IsResponsible = NextHearingDate+1;
		public static final int CreatedBy = IsResponsible+1;
		public static final int DateModified = CreatedBy+1;
		public static final int DateCreated = DateModified+1;
		public static final int Active  = DateCreated+1;
		public static final int CaseType = Active+1;
		
		// For join =======================================================//
		public static final String TABLE_CASE_JOIN = "TblCase AS A JOIN TblCaseAssignmentInfo AS B ON A.CaseId = B.CaseId";
		/**
		 * The join-only indices continue after CaseType (21): CaseAssignCaseId is 22,
		 * CaseAssignTeamMemberId 23 and CaseAssignActive 24. They are valid only on a cursor built
		 * from PROJECTION_JOIN.
		 */
		public static final int CaseAssignCaseId = CaseType+1;
		public static final int CaseAssignTeamMemberId = CaseAssignCaseId+1;
		public static final int CaseAssignActive = CaseAssignTeamMemberId+1;
		/**
		 * BASE_CONTENT_URI here resolves to TblCase's own field, so the join URI is the TblCase
		 * base URI with the segment tblCaseJoin appended.
		 */
		public static Uri URI = Uri.withAppendedPath(BASE_CONTENT_URI, "tblCaseJoin");
		
		
		 public static final String[] PROJECTION = 
				 {CASE_ID,CASE_NUMBER,CASE_TYPE_ID,DIARY_NUMBER,DISTRICT,CATEGORY,LIST_TYPE_ID,STATUS_ID,
				 PETITION_RESPONDENT,JUDGEMENT_LINK,MAIN_CASE,TAGS,TYPE,PARTY_INFO_IDS,HEARING_DATE,NEXT_HEARING_DATE,
				 IS_RESPONSIBLE,CREATED_BY,DATE_MODIFIED,DATE_CREATED,ACTIVE,CASE_TYPE};

		 /**
		  * Once the columns are joined into a select list, the DISTINCT prefix on the first entry
		  * lands right after SELECT. It then applies to the whole row, not just CaseId: a case
		  * assigned to team members 5 and 7 still gives two rows, differing at TeamMemberId index
		  * 23. Every column carries an A. or B. qualifier because both tables have CaseId and
		  * Active.
		  */
		 public static final String[] PROJECTION_JOIN = 
				 {"DISTINCT A."+CASE_ID,"A."+CASE_NUMBER,"A."+CASE_TYPE_ID,"A."+DIARY_NUMBER,"A."+DISTRICT,"A."+CATEGORY,"A."+LIST_TYPE_ID,"A."+STATUS_ID,
					 "A."+PETITION_RESPONDENT,"A."+JUDGEMENT_LINK,"A."+MAIN_CASE,"A."+TAGS,"A."+TYPE,"A."+PARTY_INFO_IDS,"A."+HEARING_DATE,"A."+NEXT_HEARING_DATE,
					 "A."+IS_RESPONSIBLE,"A."+CREATED_BY,"A."+DATE_MODIFIED,"A."+DATE_CREATED,"A."+ACTIVE,"A."+CASE_TYPE,
					 "B."+TblCaseAssignmentInfo.CASE_ID,"B."+TblCaseAssignmentInfo.TEAM_MEMBER_ID,"B."+TblCaseAssignmentInfo.ACTIVE};
		
		
	}
	
	public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/"+TBL_NAME);
	 
	
	 /**
	  * The table puts _id first, so the index constants match only cursors built from the
	  * projections, never raw table positions. Active defaults to 1 when an insert omits it.
	  */
	 private static final String createTbl = " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, "+CASE_ID+" INTEGER,"+CASE_NUMBER+" TEXT,"+
			 CASE_TYPE_ID+" INTEGER,"+DIARY_NUMBER+" TEXT,"+DISTRICT+" TEXT,"+CATEGORY+" TEXT,"+LIST_TYPE_ID+" INTEGER,"+STATUS_ID+" INTEGER,"+
			 PETITION_RESPONDENT+" TEXT,"+JUDGEMENT_LINK+" TEXT,"+MAIN_CASE+" TEXT,"+TAGS+" TEXT,"+
			 TYPE+" TEXT,"+PARTY_INFO_IDS+" TEXT,"+HEARING_DATE+" DATETIME,"+NEXT_HEARING_DATE+" DATETIME,"+
			 IS_RESPONSIBLE+" TEXT,"+CREATED_BY+" INTEGER,"+DATE_MODIFIED+" DATETIME,"+DATE_CREATED+" DATETIME,"+ACTIVE+" BOOLEAN DEFAULT (1),"+CASE_TYPE+" TEXT );";


	 
	@Override
	protected void createTable(SQLiteDatabase db) {

		  db.execSQL(createTbl);
	}


	

}
