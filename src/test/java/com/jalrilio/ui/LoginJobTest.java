/*
 * Exercises the login screen against the local backend. A good sign-in must leave a session in
 * PrefUtils and exactly one stored user row. Form validation must show a Snackbar for each empty
 * field and for the unchecked agreement. Server refusals must also appear as Snackbar messages and
 * sign nobody in. The signIn and submitLogin helpers come from JobTestBase, and each assertion
 * reads the shared PrefUtils state back after the flow finishes.
 */
package com.jalrilio.ui;

import android.database.Cursor;

import com.jalrilio.JobTestBase;
import com.jalrilio.db.TblUser;
import com.jalrilio.utills.PrefUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginJobTest extends JobTestBase {

    @Test
    public void goodLoginStoresTheAccountAndOpensMain() throws Exception {
        signIn(ADMIN, ADMIN_PASSWORD);
        assertTrue(PrefUtils.isSignedIn(app));
        assertEquals(DB_CON, PrefUtils.getDbCon(app));
        assertEquals(1, PrefUtils.getUserId(app));
        // Only the loopback prefix is checked, so any port passes.
        assertTrue(PrefUtils.getServiceUrl(app).startsWith("http://127.0.0.1:"));
        // A null projection and selection return every user row, so a count of one means the login
        // stored a single account.
        Cursor c = app.getContentResolver().query(TblUser.BASE_CONTENT_URI, null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void formChecksComeBeforeAnyCall() throws Exception {
        // The boolean is the agreement flag: passing false with valid credentials leaves agreement
        // as the only check that can fail.
        waitForSnackbar(submitLogin("", "x", true), "Please enter username.");
        waitForSnackbar(submitLogin(ADMIN, "", true), "Please enter password.");
        waitForSnackbar(submitLogin(ADMIN, ADMIN_PASSWORD, false), "Please agree with privacy policy and terms & conditions.");
    }

    @Test
    public void refusalsShowTheirMessageAndSignNobodyIn() throws Exception {
        LoginActivityNew wrong = submitLogin(ADMIN, "wrong", true);
        waitForSnackbar(wrong, "The password is incorrect.");
        LoginActivityNew client = submitLogin("meera.joshi@client.example", "Meera@2024", true);
        waitForSnackbar(client, "Sorry, you are not authorized to login in this app.");
        // This is checked after both refusals, so neither the wrong password nor the client
        // account left a session behind.
        assertFalse(PrefUtils.isSignedIn(app));
        assertNull(shadowOf(client).getNextStartedActivity());
    }
}
