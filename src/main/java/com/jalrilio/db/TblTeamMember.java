/*
 * Declares the local SQLite table of team members and the query constants for it, including a join
 * with TblCaseAssignmentInfo that lists the members assigned to one case. Plain reads use
 * TeamMember.PROJECTION, while the join uses TABLE_TEAM_JOIN as its table expression with
 * PROJECTION_JOIN. The int constants give column positions in these arrays.
 */
package com.jalrilio.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class TblTeamMember extends TableBase {
    public static final String TBL_NAME = "TblTeamMember";
    public static Uri BASE_CONTENT_URI = Uri.parse("content://com.jalrilio.db/" + TBL_NAME);


    /**
     * Indices 0 to 11 match both PROJECTION and PROJECTION_JOIN; 12 to 14 exist only in
     * PROJECTION_JOIN, where they point at the B columns IsResponsible, CaseAssignmentId and
     * Active.
     */
    public interface TeamMember {
        int TeamMemberId = 0;
        int UserName = 1;
        int Email = 2;
        int Password = 3;
        int Name = 4;
        int Phone = 5;
        int Address = 6;
        int Pic = 7;
        int Active = 8;
        int IsAdmin = 9;
        int IsVerified = 10;
        int DateCreated = 11;
        int isResponsible = 12;
        int caseAssignmentId = 13;
        int caseAssignmentActive = 14;
        String[] PROJECTION = {
                TEAM_MEMBER_ID, USER_NAME,
                EMAIL, PASSWORD,
                NAME, PHONE,
                ADDRESS, PIC,
                ACTIVE, IS_ADMIN,
                IS_VERIFIED, DATE_CREATED
        };

        /**
         * Interface fields are implicitly public static final, so this URI and the join expression
         * below are constants even without those modifiers.
         */
        public Uri URI = Uri.withAppendedPath(BASE_CONTENT_URI, "tblTeamJoin");
        /**
         * The ? in the ON clause is a positional parameter; since FROM precedes WHERE in the
         * generated SQL, the case id must be the first bound argument, ahead of any selection
         * arguments.
         */
        public String TABLE_TEAM_JOIN = TBL_NAME + " AS A"
                + " JOIN " + "TblCaseAssignmentInfo" + " AS B" +
                " ON A." + TEAM_MEMBER_ID + " = B." + "TeamMemberId" + " AND B."+"CaseId"+" =?";

        /**
         * DISTINCT applies to the whole selected row, not only to TeamMemberId, so a member with
         * two assignment rows for the case that differ, say in CaseAssignmentId, still appears
         * twice.
         */
        String[] PROJECTION_JOIN = {
                "DISTINCT A." + TEAM_MEMBER_ID,
                "A." + USER_NAME, "A." + EMAIL,
                "A." + PASSWORD, "A." + NAME,
                "A." + PHONE, "A." + ADDRESS,
                "A." + PIC, "A." + ACTIVE,
                "A." + IS_ADMIN, "A." + IS_VERIFIED,
                "A." + DATE_CREATED, "B." + "IsResponsible",
                "B." + "CaseAssignmentId",
                "B." + "Active",

        };
    }


    public static final String TEAM_MEMBER_ID = "TeamMemberId";
    public static final String USER_NAME = "UserName";
    public static final String EMAIL = "Email";
    public static final String PASSWORD = "Password";
    public static final String NAME = "Name";
    public static final String PHONE = "Phone";
    public static final String ADDRESS = "Addess";
    public static final String PIC = "Pic";
    public static final String ACTIVE = "Active";
    public static final String IS_ADMIN = "IsAdmin";
    public static final String IS_VERIFIED = "IsVerified";
    public static final String DATE_CREATED = "DateCreated";

    /**
     * Active and IsAdmin default to 1 and IsVerified to 0 when an insert leaves them out; Phone is
     * stored with INTEGER affinity.
     */
    private static final String createTbl =
            " CREATE TABLE " + TBL_NAME + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    TEAM_MEMBER_ID + " INTEGER," +
                    USER_NAME + " TEXT," +
                    EMAIL + " TEXT," +
                    PASSWORD + " TEXT," +
                    NAME + " TEXT," +
                    PHONE + " INTEGER," +
                    ADDRESS + " TEXT," +
                    PIC + " TEXT," +
                    ACTIVE + " BOOLEAN" + " DEFAULT (1),"+
                    IS_ADMIN + " BOOLEAN" + " DEFAULT (1)," +
                    IS_VERIFIED + " BOOLEAN" + " DEFAULT (0)," +
                    DATE_CREATED + " DATETIME" +
                    ");";

    @Override
    protected void createTable(SQLiteDatabase db) {
        db.execSQL(createTbl);
    }
}
