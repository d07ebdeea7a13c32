/*
 * Drives the main screen through its gates and background sync against the local backend. An
 * unpaid account is routed to the plan list and payment flow. Only after the backend marks it paid
 * does Main stay open with three tabs. Raising the backend's minimum version to 2 makes Main show
 * an update dialog that opens the store page. A sign-in also fills the lookup tables, and a
 * renewed push token is sent on the next launch. Sync completion is detected when the case-misc
 * timestamp in PrefUtils becomes non-empty, and the count and value helpers read tables through
 * the ContentResolver.
 */
package com.jalrilio.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jalrilio.JobTestBase;
import com.jalrilio.R;
import com.jalrilio.db.TblCaseType;
import com.jalrilio.db.TblGroup;
import com.jalrilio.db.TblParty;
import com.jalrilio.db.TblStatus;
import com.jalrilio.db.TblTeamMember;
import com.jalrilio.utills.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainJobTest extends JobTestBase {

    @Test
    public void subscriptionGateHoldsMainUntilPaid() throws Exception {
        MainActivity main = launch(MainActivity.class, signIn(ADMIN, ADMIN_PASSWORD));
        // For an unpaid account Main starts the plan list and finishes itself.
        final ChossePlanListActivity plans = launch(ChossePlanListActivity.class, waitForStart(main, ChossePlanListActivity.class));
        assertTrue(main.isFinishing());
        final RecyclerView list = plans.findViewById(R.id.recycler_view);
        // The plan list fills asynchronously, so the test waits for both plans before clicking the
        // first row, which would otherwise have no view holder.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 2;
            }
        });
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PaymentActivity payment = launch(PaymentActivity.class, waitForStart(plans, PaymentActivity.class));
        assertEquals("499.0", ((TextView) payment.findViewById(R.id.txtAmount)).getText().toString());
        payment.findViewById(R.id.btnMakePayment).performClick();
        Intent page = waitForStart(payment, WebViewActivityNew.class);
        // Any URL ending in the payment page with a PaymentId of TXN followed by digits passes, so
        // the generated id need not be known.
        assertTrue(page.getStringExtra("com.klozer.intent.extra.extra_url").matches(".*Default\\.aspx\\?PaymentId=TXN\\d+"));

        // While still unpaid, a fresh Main now goes straight to the payment screen rather than the
        // plan list.
        waitForStart(launch(MainActivity.class, new Intent(app, MainActivity.class)), PaymentActivity.class);

        backend.markPaid(DB_CON);
        MainActivity paid = launch(MainActivity.class, new Intent(app, MainActivity.class));
        waitForSync();
        // No started activity means the paid account passed the gate instead of being redirected.
        assertNull(shadowOf(paid).getNextStartedActivity());
        assertFalse(paid.isFinishing());
        TabLayout tabs = paid.findViewById(R.id.tablayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Home", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.txtTab)).getText());
        assertEquals("Case", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.txtTab)).getText());
        assertEquals("Tasks", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.txtTab)).getText());

        // Back from a non-first tab returns to Home instead of leaving Main.
        tabs.getTabAt(1).select();
        paid.onBackPressed();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertFalse(paid.isFinishing());
    }

    @Test
    public void masterDataFillsTheLookupTables() throws Exception {
        launch(MainActivity.class, signIn(ADMIN, ADMIN_PASSWORD));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the team-member count is awaited; the other tables are asserted immediately
                // and must already be filled once it reaches 5.
                return count(TblTeamMember.BASE_CONTENT_URI) == 5;
            }
        });
        assertEquals(3, count(TblParty.BASE_CONTENT_URI));
        assertEquals(4, count(TblCaseType.BASE_CONTENT_URI));
        assertEquals(2, count(TblGroup.BASE_CONTENT_URI));
        assertEquals(4, count(TblStatus.BASE_CONTENT_URI));
        assertEquals("Sunrise Textiles Pvt Ltd", value(TblParty.BASE_CONTENT_URI, "Name", "PartyId=201"));
        assertEquals("9820000011", value(TblParty.BASE_CONTENT_URI, "Contect", "PartyId=201"));
        // The group's members come back as one comma-joined string.
        assertEquals("2,3", value(TblGroup.BASE_CONTENT_URI, "UserIds", "GroupId=301"));
        // IsAdmin reads back as text: 1 for member 1 and 0 for member 3.
        assertEquals("1", value(TblTeamMember.BASE_CONTENT_URI, "IsAdmin", "TeamMemberId=1"));
        assertEquals("0", value(TblTeamMember.BASE_CONTENT_URI, "IsAdmin", "TeamMemberId=3"));
        assertFalse(PrefUtils.getAllTimeStamp(app).isEmpty());
    }

    @Test
    public void versionGateAsksForAnUpdateBelowTheMinimum() throws Exception {
        backend.markPaid(DB_CON);
        MainActivity current = launch(MainActivity.class, signIn(ADMIN, ADMIN_PASSWORD));
        waitForSync();
        assertFalse(current.isFinishing());
        // With the default minimum, no update dialog is showing after a full sync.
        assertNull(updateDialog());

        backend.setMinimumVersion(2);
        MainActivity old = launch(MainActivity.class, new Intent(app, MainActivity.class));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return updateDialog() != null;
            }
        });
        updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the market URI for the app's package and finishes Main.
        assertEquals("market://details?id=com.jalrilio", shadowOf(old).getNextStartedActivity().getDataString());
        assertTrue(old.isFinishing());
    }

    @Test
    public void changedPushTokenIsSentToTheServer() throws Exception {
        backend.markPaid(DB_CON);
        Intent start = signIn(ADMIN, ADMIN_PASSWORD);
        // Sign-in must already have sent the current token to the backend.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), backend.fcmTokenFor(ADMIN));
        app.getSharedPreferences("instance_id", 0).edit().remove("token").commit(); // Firebase renews the token
        final String renewed = FirebaseInstanceId.getInstance().getToken();
        // The same sign-in Intent is reused, so Main itself must notice the token differs and
        // resend it.
        launch(MainActivity.class, start);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return renewed.equals(backend.fcmTokenFor(ADMIN));
            }
        });
    }

    /** The update dialog showing, or null. */
    private static AlertDialog updateDialog() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only a showing dialog whose message begins with the update text counts, so a dismissed
        // or unrelated latest alert yields null; String.valueOf turns a null message into text
        // instead of throwing.
        return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).startsWith("You are using the older version of Jalrilio") ? d : null;
    }

    /** Waits until Main's sync has run all four steps. */
    private void waitForSync() throws Exception {
        // This relies on the case-misc timestamp being written only once sync has finished.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PrefUtils.getCaseMiscDataTimeStamp(app).isEmpty();
            }
        });
    }

    /**
     * Counts every row behind a provider URI and closes the cursor, since waitFor may call this
     * many times while polling.
     */
    private int count(Uri uri) {
        Cursor c = app.getContentResolver().query(uri, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    /**
     * The where clause is a raw selection with no arguments; the test fails when no row matches,
     * and otherwise the first row's column is returned as a string.
     */
    private String value(Uri uri, String column, String where) {
        Cursor c = app.getContentResolver().query(uri, new String[]{column}, where, null, null);
        assertTrue(c.moveToFirst());
        String v = c.getString(0);
        c.close();
        return v;
    }
}
