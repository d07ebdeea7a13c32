/*
 * Checks that logging out tears down the session, whether it starts from the main screen or from
 * the plan and payment screens. The private logOut helper drives the shared path. It clicks the
 * given menu item, checks and confirms the recorded alert, flushes the main looper, and then waits
 * until the login screen is started. The main-screen test first marks the account paid and waits
 * until sync has written its timestamp and the database exists. It then expects logout to clear
 * both timestamps, delete the database file and finish the activity.
 */
package com.jalrilio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.jalrilio.JobTestBase;
import com.jalrilio.R;
import com.jalrilio.utills.PrefUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LogoutJobTest extends JobTestBase {

    @Test
    public void logoutFromMainClearsTheAccountAndShowsLogin() throws Exception {
        // Without a paid account Main hands off to the plan list instead of staying open.
        backend.markPaid(DB_CON);
        MainActivity main = launch(MainActivity.class, signIn(ADMIN, ADMIN_PASSWORD));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !PrefUtils.getCaseMiscDataTimeStamp(app).isEmpty();
            }
        });
        // The file is asserted present before logout, so its later absence shows that logout
        // deleted it.
        assertTrue(app.getDatabasePath("jalrilio.db").exists());
        logOut(main, R.id.logout);
        assertFalse(PrefUtils.isSignedIn(app));
        assertEquals("", PrefUtils.getCaseMiscDataTimeStamp(app));
        assertEquals("", PrefUtils.getAllTimeStamp(app));
        assertFalse(app.getDatabasePath("jalrilio.db").exists());
        assertTrue(main.isFinishing());
    }

    @Test
    public void planAndPaymentScreensLogOutToo() throws Exception {
        // Each iteration signs in again because the previous one logged out; each screen is then
        // started with a plain Intent.
        for (Class<? extends Activity> screen : new Class[]{ChossePlanListActivity.class, PaymentActivity.class}) {
            signIn(ADMIN, ADMIN_PASSWORD);
            logOut(launch(screen, new Intent(app, screen)), R.id.action_logout);
            assertFalse(PrefUtils.isSignedIn(app));
        }
    }

    /** Picks the menu's logout item, confirms, and waits for the login screen. */
    private void logOut(Activity screen, int item) throws Exception {
        shadowOf(screen).clickMenuItem(item);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to Logout ?", shadowOf(confirm).getMessage());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the confirm click queued on the paused main looper before the login
        // start is awaited.
        shadowOf(Looper.getMainLooper()).idle();
        waitForStart(screen, LoginActivityNew.class);
    }
}
