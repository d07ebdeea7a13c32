/*
 * These tests exercise the app's SQLite layer under Robolectric, on a fresh database for each
 * test. setUp registers the content provider and initialises its database. Each test then writes
 * rows through the ContentResolver and reads them back, either with a direct query or by calling a
 * loader's loadInBackground synchronously on the test thread. The loaders that filter by user read
 * the id that the test stores through PrefUtils, so that id must be set before the loader runs.
 */
package com.jalrilio.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;

import com.jalrilio.dataLoader.CaseListingLoader;
import com.jalrilio.dataLoader.CaseLoader;
import com.jalrilio.dataLoader.ClientLoader;
import com.jalrilio.dataLoader.TaskLoader;
import com.jalrilio.objects.CaseItems;
import com.jalrilio.objects.ClientDetailItem;
import com.jalrilio.objects.ListingItem;
import com.jalrilio.objects.TaskItems;
import com.jalrilio.utills.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The database, the provider over it and the loaders that read it, on a fresh database per test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataLayerTest {

    /**
     * The application context, shared by the provider setup, DbHelper and every loader built in
     * the tests.
     */
    private Context context;
    private ContentResolver cr;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Without this registration the resolver has no provider for the Tbl* content URIs, and
        // every insert and query below would fail to reach the database.
        Robolectric.setupContentProvider(JalrilioProvider.class, JalrilioProvider.AUTHORITY);
        // As MainActivity and LoginActivityNew do before the first query.
        JalrilioProvider.intilaizeDB(context);
        // Taken after the provider is registered, and used by insert and the direct queries.
        cr = context.getContentResolver();
    }

    /** Inserts one row through the provider from column/value pairs. */
    private void insert(Uri uri, Object... pairs) {
        ContentValues values = new ContentValues();
        // pairs alternate column name and value, so an odd-length array throws on pairs[i + 1].
        // For example, ("PartyId", 4, "Name", "Ann") runs twice, at i=0 and i=2. Every value is
        // put as its String.valueOf form.
        for (int i = 0; i < pairs.length; i += 2) {
            values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        cr.insert(uri, values);
    }

    @Test
    public void providerCreatesTablesAndReadsBackARow() {
        // Opens its own DbHelper on the same context and counts the tables whose name starts with
        // Tbl. SQLite's LIKE ignores ASCII case, so lowercase tbl names also count.
        long tables = DatabaseUtils.longForQuery(new DbHelper(context).getReadableDatabase(),
                "SELECT count(*) FROM sqlite_master WHERE type='table' AND name LIKE 'Tbl%'", null);
        assertEquals(27, tables);

        // Active is never given here, yet it reads back as 1 further down, so the test relies on
        // the schema defaulting Active to 1.
        insert(TblParty.BASE_CONTENT_URI, "PartyId", 4, "Name", "Ann", "Contect", "555");
        // The column constants in TblParty.Party are positions within PROJECTION, so the
        // projection passed here must be that same array.
        Cursor cursor = cr.query(TblParty.BASE_CONTENT_URI, TblParty.Party.PROJECTION, "PartyId=?", new String[]{"4"}, null);
        // The moveToFirst result is not checked, so a missing row shows up as an exception in
        // getString rather than as an assertion failure.
        cursor.moveToFirst();
        assertEquals("Ann", cursor.getString(TblParty.Party.Name));
        assertEquals("555", cursor.getString(TblParty.Party.Contact));
        assertEquals(1, cursor.getInt(TblParty.Party.Active));
        cursor.close();
    }

    @Test
    public void caseLoaderKeepsOnlyTheUsersActiveCases() {
        // Only case 1 passes every filter. Case 2 is inactive, case 3 is assigned to member 8, and
        // case 4's assignment row is inactive.
        PrefUtils.setUserId(context, 7);
        insert(TblCase.BASE_CONTENT_URI, "CaseId", 1, "CaseNumber", "C-1", "Active", 1);
        insert(TblCase.BASE_CONTENT_URI, "CaseId", 2, "CaseNumber", "C-2", "Active", 0);
        insert(TblCase.BASE_CONTENT_URI, "CaseId", 3, "CaseNumber", "C-3", "Active", 1);
        insert(TblCase.BASE_CONTENT_URI, "CaseId", 4, "CaseNumber", "C-4", "Active", 1);
        insert(TblCaseAssignmentInfo.BASE_CONTENT_URI, "CaseId", 1, "TeamMemberId", 7, "Active", 1);
        insert(TblCaseAssignmentInfo.BASE_CONTENT_URI, "CaseId", 2, "TeamMemberId", 7, "Active", 1);
        insert(TblCaseAssignmentInfo.BASE_CONTENT_URI, "CaseId", 3, "TeamMemberId", 8, "Active", 1);
        insert(TblCaseAssignmentInfo.BASE_CONTENT_URI, "CaseId", 4, "TeamMemberId", 7, "Active", 0);

        // The loader is called directly, without a LoaderManager, so its query runs on the test
        // thread and returns at once.
        List<CaseItems> cases = new CaseLoader(context).loadInBackground();

        assertEquals(1, cases.size());
        assertEquals(1, cases.get(0).getmId());
        assertEquals("C-1", cases.get(0).getmTitle());
    }

    @Test
    public void taskLoaderListsCompletedTasksFor24AndEveryActiveTaskFor32() {
        // The assignment row ties case 1 to user 7. Both tasks hang off case 1, but only task 2
        // has TaskStatus 1.
        PrefUtils.setUserId(context, 7);
        insert(TblCaseAssignmentInfo.BASE_CONTENT_URI, "CaseId", 1, "TeamMemberId", 7, "Active", 1);
        insert(TblTask.BASE_CONTENT_URI, "TaskId", 1, "CaseId", 1, "Name", "Open", "TaskStatus", 0, "DueADate", -1, "Active", 1);
        insert(TblTask.BASE_CONTENT_URI, "TaskId", 2, "CaseId", 1, "Name", "Done", "TaskStatus", 1, "DueADate", -1, "Active", 1);
        Bundle args = new Bundle();
        // This key must match the extra the loader reads. With 24 only the TaskStatus 1 task
        // ("Done") is listed, and with 32 both active tasks are listed.
        args.putInt("com.klozer.intent.extra.extra_from", 24);
        List<TaskItems> completed = new TaskLoader(context, args).loadInBackground();
        assertEquals(1, completed.size());
        assertEquals("Done", completed.get(0).getmTitle());
        args.putInt("com.klozer.intent.extra.extra_from", 32);
        assertEquals(2, new TaskLoader(context, args).loadInBackground().size());
    }

    @Test
    public void clientLoaderListsTheCasePartiesOrTheOthersThatAreActive() {
        // Cid (id 3) is the only inactive party.
        insert(TblParty.BASE_CONTENT_URI, "PartyId", 1, "Name", "Ann", "Active", 1);
        insert(TblParty.BASE_CONTENT_URI, "PartyId", 2, "Name", "Bob", "Active", 1);
        insert(TblParty.BASE_CONTENT_URI, "PartyId", 3, "Name", "Cid", "Active", 0);
        insert(TblParty.BASE_CONTENT_URI, "PartyId", 4, "Name", "Dan", "Active", 1);

        // With false, the parties named in "1,3" are returned in that order even when inactive,
        // which is why Cid appears.
        List<ClientDetailItem> ofCase = new ClientLoader(context, 3, "1,3", "", false).loadInBackground();
        assertEquals(2, ofCase.size());
        assertEquals("Ann", ofCase.get(0).getmName());
        assertEquals("Cid", ofCase.get(1).getmName());

        // With true, the result is the active parties outside "1,4". Bob (2) qualifies, while Cid
        // (3) is dropped for being inactive. These rows also carry a visible checkbox flag.
        List<ClientDetailItem> toAdd = new ClientLoader(context, 4, "1,4", "", true).loadInBackground();
        assertEquals(1, toAdd.size());
        assertEquals(2, toAdd.get(0).getmId());
        assertEquals(true, toAdd.get(0).isVisibleCheckBox());
    }

    @Test
    public void caseListingLoaderReadsOneCaseWithItsListTypeName() {
        // ListTypeId 5 is joined to this row to supply the "Admission" name.
        insert(TblListType.BASE_CONTENT_URI, "ListTypeId", 5, "Type", "Admission");
        insert(TblCaseListing.BASE_CONTENT_URI, "CaseListingId", 11, "CaseId", 1, "ListTypeId", 5, "SrNo", 3, "Active", 1);
        insert(TblCaseListing.BASE_CONTENT_URI, "CaseListingId", 12, "CaseId", 2, "ListTypeId", 5, "SrNo", 4, "Active", 1);
        insert(TblCaseListing.BASE_CONTENT_URI, "CaseListingId", 13, "CaseId", 1, "ListTypeId", 5, "SrNo", 5, "Active", 0);

        // Only listing 11 matches: listing 12 belongs to case 2 and listing 13 is inactive. SrNo
        // was stored as 3 and comes back as the string "3".
        List<ListingItem> listings = new CaseListingLoader(context, 1).loadInBackground();

        assertEquals(1, listings.size());
        assertEquals(11, listings.get(0).getmId());
        assertEquals("3", listings.get(0).getmSrNo());
        assertEquals("Admission", listings.get(0).getmListType());
    }
}
