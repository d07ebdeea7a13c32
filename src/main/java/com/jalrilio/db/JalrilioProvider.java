/*
 * Exposes the app's SQLite tables to content resolvers under one authority. A UriMatcher built in
 * the constructor turns each table URI, plus two join URIs, into a code, and query, insert, update
 * and delete switch on that code. All operations work on one static database handle shared by
 * every instance; intilaizeDB sets it, or isDBOpen opens it lazily through the static helper.
 * Writes run inside a transaction and then call notifyChange on the URI, and query registers its
 * cursor on the same URI, so open cursors learn of later writes. A read-only handle makes reads
 * and writes alike return null or -1.
 */
package com.jalrilio.db;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.List;

public class JalrilioProvider extends ContentProvider {
	

	/**
	 * Authority part of every content URI matched here; table classes such as TblActivity build
	 * their base URIs from it, so changing it changes all of them.
	 */
	public static final String AUTHORITY = "com.jalrilio.db";
	/**
	 * Static, so every provider instance and every caller of intilaizeDB share one helper and one
	 * open database; calling intilaizeDB again replaces both.
	 */
	private static DbHelper mDbHelper;
	private static SQLiteDatabase mDb;

	/**
	 * Match codes returned by mUriMatcher; each must be distinct because the switches below tell
	 * URIs apart by code alone, but the values need not run in order, as the team join code 18
	 * shows.
	 */
	private static final int TBL_USER = 1;
	private static final int TBL_CASE_TYPE = 2;
	private static final int TBL_ORDER_TYPE = 3;
	private static final int TBL_LIST_TYPE = 4;
	private static final int TBL_TEAM_MEMBER = 5;
	private static final int TBL_TIME_STAMP = 6;
	private static final int TBL_CASE = 7;
	private static final int TBL_COURT_TYPE = 8;
	private static final int TBL_GROUP = 9;
	private static final int TBL_STATUS = 10;
	private static final int TBL_PARTY = 11;
	private static final int TBL_ACTIVITY = 12;
	private static final int TBL_ACTIVITY_COMMENT = 13;
	private static final int TBL_CASE_ASSIGNMENT = 14;
	private static final int TBL_FIR_DETAIL = 15;
	private static final int TBL_COMPLAINT_DETAIL = 16;
	private static final int TBL_CASE_LISTING = 17;
	private static final int TBL_CASE_PETITION = 19;
	private static final int TBL_CASE_JUDGEMENT = 20;
	private static final int TBL_CASE_IMPUGNED = 21;
	private static final int TBL_MISC_APP = 22;
	private static final int TBL_LOWER_COURT = 23;
	private static final int TBL_TASK = 24;
	private static final int TBL_TASK_COMMENT = 25;
	private static final int TBL_TASK_SUB_COMMENT = 26;
	private static final int TBL_CASE_DOCUMENT = 27;

	/**
	 * Join code: query builds a join for it, while the write methods treat it as its first path
	 * segment's table.
	 */
	private static final int TBL_CASE_JOIN = 28;

	private static final int TBL_ACTIVITY_SUBCOMMENT = 29;

	private static final int TBL_TEAM_JOIN = 18;

    /**
     * Log tag used for every error this provider writes to the log.
     */
    private final String tag = JalrilioProvider.class.getSimpleName();
    
	/**
	 * Built once per instance in the constructor and only read afterwards.
	 */
	private final UriMatcher mUriMatcher;
	public JalrilioProvider() {

		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

		mUriMatcher.addURI(AUTHORITY, "TblUser", TBL_USER);
		mUriMatcher.addURI(AUTHORITY, "TblCaseType", TBL_CASE_TYPE);
		mUriMatcher.addURI(AUTHORITY, "TblOrderType", TBL_ORDER_TYPE);
		mUriMatcher.addURI(AUTHORITY, "TblListType", TBL_LIST_TYPE);
		mUriMatcher.addURI(AUTHORITY, "TblTeamMember", TBL_TEAM_MEMBER);
		mUriMatcher.addURI(AUTHORITY, "TblTimeStamp", TBL_TIME_STAMP);
		mUriMatcher.addURI(AUTHORITY, "TblCase", TBL_CASE);
		mUriMatcher.addURI(AUTHORITY, "TblCourtType", TBL_COURT_TYPE);
		mUriMatcher.addURI(AUTHORITY, "TblGroup", TBL_GROUP);
		mUriMatcher.addURI(AUTHORITY, "TblStatus", TBL_STATUS);
		mUriMatcher.addURI(AUTHORITY, "TblParty", TBL_PARTY);
		// Uses the table class constant, so this path stays equal to the path of
		// TblActivity.BASE_CONTENT_URI.
		mUriMatcher.addURI(AUTHORITY, TblActivity.TBL_NAME, TBL_ACTIVITY);
		mUriMatcher.addURI(AUTHORITY, TblActivityComment.TBL_NAME,
				TBL_ACTIVITY_COMMENT);
		mUriMatcher.addURI(AUTHORITY, "TblActivitySubComment", TBL_ACTIVITY_SUBCOMMENT);
		mUriMatcher.addURI(AUTHORITY, "TblCaseAssignmentInfo",
				TBL_CASE_ASSIGNMENT);
		mUriMatcher.addURI(AUTHORITY, "TblFirDetail", TBL_FIR_DETAIL);
		mUriMatcher.addURI(AUTHORITY, "TblComplaint",
				TBL_COMPLAINT_DETAIL);
		mUriMatcher.addURI(AUTHORITY, "TblCaseListing",
				TBL_CASE_LISTING);
		mUriMatcher.addURI(AUTHORITY, "TblCasePetition",
				TBL_CASE_PETITION);
		mUriMatcher.addURI(AUTHORITY, "TblCaseJudgement",
				TBL_CASE_JUDGEMENT);

		mUriMatcher.addURI(AUTHORITY, "TblCaseImpugnedOrder",
				TBL_CASE_IMPUGNED);

		mUriMatcher.addURI(AUTHORITY, "TblMiscApp",
				TBL_MISC_APP);

		mUriMatcher.addURI(AUTHORITY, "TblLowerCourt",
				TBL_LOWER_COURT);

		mUriMatcher.addURI(AUTHORITY, "TblTask", TBL_TASK);

		mUriMatcher.addURI(AUTHORITY, "TblTaskComment",
				TBL_TASK_COMMENT);

		mUriMatcher.addURI(AUTHORITY, "TblTaskSubComment", TBL_TASK_SUB_COMMENT);

		mUriMatcher.addURI(AUTHORITY, "TblCaseDocument", TBL_CASE_DOCUMENT);

		// Two-segment path whose first segment is still TblTeamMember, so writes through it reach
		// TblTeamMember while query swaps in a join.
		mUriMatcher.addURI(AUTHORITY, "TblTeamMember/tblTeamJoin", TBL_TEAM_JOIN);
		
		mUriMatcher.addURI(AUTHORITY, "TblCase/tblCaseJoin", TBL_CASE_JOIN);
		 
	}

	/**This function needs to be called before performing any operation on db
	 * @param context context used to open the database
	 */
	public static void intilaizeDB(Context context) {
		// Asks the helper for a writable database at once and keeps that handle for all later
		// provider calls.
		mDbHelper = new DbHelper(context);
		mDb = mDbHelper.getWritableDatabase();
	}

	@Override
	public boolean onCreate() {
		// Opens nothing; the handle stays unset until intilaizeDB runs or isDBOpen fetches it from
		// the helper.
		return true;
	}

	@Override
	@Nullable
	public Cursor query(Uri aUri, String[] aProjection, String aSelection,
			String[] aSelectionArgs, String aSortOrder) {

		// Reads also need a writable handle, since isDBOpen returns false for a read-only one;
		// callers then get null, not an exception.
		if (!isDBOpen()) {
			logDBClosed();
			return null;
		}

		// A null selection becomes empty text, which the query builder treats as no WHERE clause,
		// so every row of the table or join is returned.
		String selection = aSelection == null ? "" : aSelection;
		Cursor cursor = null;
		// A null projection is passed through and selects every column; for the join URIs that
		// means the columns of both aliased tables.
		String[] projection = aProjection;

		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		// The first path segment names the table; the join cases ignore it and set their own FROM
		// text.
		String table = aUri.getPathSegments().get(0);

		switch (mUriMatcher.match(aUri)) {
		case TBL_USER:
		case TBL_CASE_TYPE:
		case TBL_ORDER_TYPE:
		case TBL_LIST_TYPE:
		case TBL_TEAM_MEMBER:
		case TBL_TIME_STAMP:
		case TBL_CASE:
		case TBL_COURT_TYPE:
		case TBL_GROUP:
		case TBL_STATUS:
		case TBL_PARTY:
		case TBL_ACTIVITY:
		case TBL_ACTIVITY_COMMENT:
		case TBL_CASE_ASSIGNMENT:
		case TBL_FIR_DETAIL:
		case TBL_COMPLAINT_DETAIL:
		case TBL_CASE_LISTING:
		case TBL_CASE_PETITION:
		case TBL_CASE_JUDGEMENT:
		case TBL_CASE_IMPUGNED:
		case TBL_MISC_APP:
		case TBL_LOWER_COURT:
		case TBL_TASK:
		case TBL_TASK_COMMENT:
		case TBL_TASK_SUB_COMMENT:
		case TBL_CASE_DOCUMENT:
		case TBL_ACTIVITY_SUBCOMMENT:
			queryBuilder.setTables(table);
			break;
		case TBL_TEAM_JOIN:
			// The CaseId placeholder sits in the FROM clause, ahead of any in the selection, so
			// the first element of aSelectionArgs binds to it and the caller's own arguments
			// follow, e.g. args {"7"} with no selection lists the team members assigned to case 7.
			queryBuilder.setTables("TblTeamMember AS A JOIN TblCaseAssignmentInfo AS B ON A.TeamMemberId = B.TeamMemberId AND B.CaseId =?");
			break;
		case TBL_CASE_JOIN:
			// Inner join: cases without an assignment row are left out and a case appears once per
			// assignment; columns found in both tables, such as CaseId, must be qualified with A.
			// or B. in the projection and selection.
			queryBuilder.setTables("TblCase AS A JOIN TblCaseAssignmentInfo AS B ON A.CaseId = B.CaseId");
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + aUri);
		}
		try {
			// No GROUP BY or HAVING is used; the sort order is passed through unchanged.
			cursor = queryBuilder.query(mDb, projection, selection,
					aSelectionArgs, null, null, aSortOrder);
		} catch (SQLiteException e) {
			// SQL errors are logged and swallowed, so a bad selection yields a null cursor rather
			// than an exception.
			Log.e(tag, "Query failed, returning null cursor.",
					e);
		}
		if (cursor != null) {
			// Registers the cursor on the request URI, so the notifyChange calls from insert,
			// update and delete on that URI mark it as changed.
			cursor.setNotificationUri(getContext().getContentResolver(), aUri);
		}

		return cursor;
	}

	@Override
	@Nullable
	public String getType(Uri uri) {
		// Each table code maps to a single-item MIME type string; the two join codes have no case,
		// so getType throws for them even though query accepts them.
		switch (mUriMatcher.match(uri)) {
		case TBL_USER:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblUser";
		case TBL_CASE_TYPE:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblCaseType";
		case TBL_ORDER_TYPE:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblOrderType";
		case TBL_LIST_TYPE:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblListType";
		case TBL_TEAM_MEMBER:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblTeamMember";
		case TBL_TIME_STAMP:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblTimeStamp";
		case TBL_CASE:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblCase";
		case TBL_COURT_TYPE:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblCourtType";
		case TBL_GROUP:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblGroup";
		case TBL_STATUS:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblStatus";
		case TBL_PARTY:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblParty";
		case TBL_ACTIVITY:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblActivity";
		case TBL_ACTIVITY_COMMENT:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblActivityComment";
		case TBL_CASE_ASSIGNMENT:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblCaseAssignmentInfo";
		case TBL_FIR_DETAIL:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblFirDetail";
		case TBL_COMPLAINT_DETAIL:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblComplaint";
		case TBL_CASE_LISTING:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblCaseListing";
		case TBL_CASE_PETITION:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblCasePetition";
		case TBL_CASE_JUDGEMENT:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblCaseJudgement";
		case TBL_CASE_IMPUGNED:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblCaseImpugnedOrder";
		case TBL_MISC_APP:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblMiscApp";
		case TBL_LOWER_COURT:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblLowerCourt";
		case TBL_TASK:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblTask";
		case TBL_TASK_COMMENT:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblTaskComment";
		case TBL_TASK_SUB_COMMENT:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblTaskSubComment";
		case TBL_CASE_DOCUMENT:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblCaseDocument";
		case TBL_ACTIVITY_SUBCOMMENT:
			return "vnd.android.cursor.item/vnd.com.jalrilio.dbClient.ClientProviderTblActivitySubComment";

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	@Nullable
	public Uri insert(Uri uri, ContentValues values) {
		long id = 0;
		// A refused write returns null and sends no notification.
		if (!isDBOpenWritable()) {
			logDBClosed();
			return null;
		}
		// Swaps a null ContentValues for an empty one so the insert call never receives null.
		if (values == null) {
			values = new ContentValues();
		}

		// Any exception leaves the transaction unmarked, so endTransaction in the finally block
		// rolls it back.
		mDb.beginTransaction();
		Uri returnUri = null;
		try {
			String table = uri.getPathSegments().get(0);

			switch (mUriMatcher.match(uri)) {
			case TBL_USER:
			case TBL_CASE_TYPE:
			case TBL_ORDER_TYPE:
			case TBL_LIST_TYPE:
			case TBL_TEAM_MEMBER:
			case TBL_TIME_STAMP:
			case TBL_CASE:
			case TBL_COURT_TYPE:
			case TBL_GROUP:
			case TBL_STATUS:
			case TBL_PARTY:
			case TBL_ACTIVITY:
			case TBL_ACTIVITY_COMMENT:
			case TBL_CASE_ASSIGNMENT:
			case TBL_FIR_DETAIL:
			case TBL_COMPLAINT_DETAIL:
			case TBL_CASE_LISTING:
			case TBL_TEAM_JOIN:
			case TBL_CASE_PETITION:
			case TBL_CASE_JUDGEMENT:
			case TBL_CASE_IMPUGNED:
			case TBL_MISC_APP:
			case TBL_LOWER_COURT:
			case TBL_TASK:
			case TBL_TASK_COMMENT:
			case TBL_TASK_SUB_COMMENT:
			case TBL_CASE_DOCUMENT:
			case TBL_CASE_JOIN:
			case TBL_ACTIVITY_SUBCOMMENT:
				// SQLiteDatabase.insert returns the new row id, or -1 on failure instead of
				// throwing.
				id = mDb.insert(table, null, values);
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
			}
			returnUri = Uri.withAppendedPath(uri, Long.toString(id));
			mDb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown after printing, so callers still see an unsupported URI or other failure;
			// the finally block ends the transaction first.
			throw e;
		} finally {
			mDb.endTransaction();
		}
		// Notifies both the table URI and the new row URI; an id of -1 instead raises SQLException
		// once the transaction has ended.
		if (id > -1) {
			getContext().getContentResolver().notifyChange(uri, null);
			getContext().getContentResolver().notifyChange(returnUri, null);
		} else {
			throw new SQLException("Failed to insert row into " + uri);
		}
		return returnUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (!isDBOpenWritable()) {
			logDBClosed();
			return -1;
		}
		// Empty text means no WHERE clause, so a null selection deletes every row of the table.
		if (selection == null) {
			selection = "";
		}
		int count = 0;
		mDb.beginTransaction();
		try {
			String table = uri.getPathSegments().get(0);

			switch (mUriMatcher.match(uri)) {
			case TBL_USER:
			case TBL_CASE_TYPE:
			case TBL_ORDER_TYPE:
			case TBL_LIST_TYPE:
			case TBL_TEAM_MEMBER:
			case TBL_TIME_STAMP:
			case TBL_CASE:
			case TBL_COURT_TYPE:
			case TBL_GROUP:
			case TBL_STATUS:
			case TBL_PARTY:
			case TBL_ACTIVITY:
			case TBL_ACTIVITY_COMMENT:
			case TBL_CASE_ASSIGNMENT:
			case TBL_FIR_DETAIL:
			case TBL_COMPLAINT_DETAIL:
			case TBL_CASE_LISTING:
			case TBL_TEAM_JOIN:
			case TBL_CASE_PETITION:
			case TBL_CASE_JUDGEMENT:
			case TBL_CASE_IMPUGNED:
			case TBL_MISC_APP:
			case TBL_LOWER_COURT:
			case TBL_TASK:
			case TBL_TASK_COMMENT:
			case TBL_TASK_SUB_COMMENT:
			case TBL_CASE_DOCUMENT:
			case TBL_CASE_JOIN:
			case TBL_ACTIVITY_SUBCOMMENT:
				// Count is the number of rows removed; success is marked only after the delete
				// returns, so an error thrown by it rolls back.
				count = mDb.delete(table, selection, selectionArgs);
				mDb.setTransactionSuccessful();
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			mDb.endTransaction();
		}
		// Notifies even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {

		// A refused update returns -1, which callers must tell apart from a count of 0.
		if (!isDBOpenWritable()) {
			logDBClosed();
			return -1;
		}
		// As in delete, a null selection turns into an update of every row.
		if (selection == null) {
			selection = "";
		}

		int count = 0;
		mDb.beginTransaction();
		try {
			String table = uri.getPathSegments().get(0);
			switch (mUriMatcher.match(uri)) {
			case TBL_USER:
			case TBL_CASE_TYPE:
			case TBL_ORDER_TYPE:
			case TBL_LIST_TYPE:
			case TBL_TEAM_MEMBER:
			case TBL_TIME_STAMP:
			case TBL_CASE:
			case TBL_COURT_TYPE:
			case TBL_GROUP:
			case TBL_STATUS:
			case TBL_PARTY:
			case TBL_ACTIVITY:
			case TBL_ACTIVITY_COMMENT:
			case TBL_CASE_ASSIGNMENT:
			case TBL_FIR_DETAIL:
			case TBL_COMPLAINT_DETAIL:
			case TBL_CASE_LISTING:
			case TBL_TEAM_JOIN:
			case TBL_CASE_PETITION:
			case TBL_CASE_JUDGEMENT:
			case TBL_CASE_IMPUGNED:
			case TBL_MISC_APP:
			case TBL_LOWER_COURT:
			case TBL_TASK:
			case TBL_TASK_COMMENT:
			case TBL_TASK_SUB_COMMENT:
			case TBL_CASE_DOCUMENT:
			case TBL_CASE_JOIN:
			case TBL_ACTIVITY_SUBCOMMENT:
				// Writes values into every row matching the selection and returns how many rows
				// changed.
				count = mDb.update(table, values, selection, selectionArgs);
				mDb.setTransactionSuccessful();
				break;
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} finally {
			mDb.endTransaction();
		}
		// Notifies even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	private void logDBClosed() {
		Log.e(tag, "DB is closed or not writable.");
	}

	private boolean isDBOpen() {
		boolean isOpen = false;
		// Lazy open for when intilaizeDB never set the handle; it depends on mDbHelper already
		// existing.
		if (mDb == null) {
			mDb = mDbHelper.getWritableDatabase();
		}
		// A read-only handle counts as closed, for reads as well as writes.
		if (mDb.isReadOnly()) {
			return false;
		}
		// Reached only with a non-null handle, so this returns true.
		return mDb != null ? true : isOpen;
	}

	private boolean isDBOpenWritable() {
		boolean isOpen;
		isOpen = isDBOpen();
		if (!isOpen) {
			return isOpen;
		}
		// isDBOpen has already rejected read-only handles, so this repeats that test and returns
		// true for any handle that reaches it.
		return !mDb.isReadOnly();
	}

	/**
	 * Finds the name of the current process by matching this process id among the running app
	 * processes; returns empty text if none matches.
	 */
	private String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : processes) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return "";

	}

}
