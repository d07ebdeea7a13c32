/*
 * Follows the two links off the login screen. The guest path starts at the splash screen and
 * advances the main looper's virtual clock by five seconds. A signed-out user is then expected to
 * reach login, whose guest button opens the website in the in-app web view. The forgot-password
 * path submits an unknown address and then a known one. It checks that each server answer shows as
 * a Snackbar while the screen stays open.
 */
package com.jalrilio.ui;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.jalrilio.JobTestBase;
import com.jalrilio.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LoginLinksJobTest extends JobTestBase {

    @Test
    public void guestButtonOpensTheWebsite() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Robolectric's main looper is paused, so any posted or delayed splash work runs only when
        // it is advanced here, before the login start is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        LoginActivityNew login = launch(LoginActivityNew.class, waitForStart(splash, LoginActivityNew.class)); // signed out
        login.findViewById(R.id.btnGuestLogin).performClick();
        WebViewActivityNew web = launch(WebViewActivityNew.class, waitForStart(login, WebViewActivityNew.class));
        assertEquals("https://www.service.example/", shadowOf((WebView) web.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        LoginActivityNew login = Robolectric.setupActivity(LoginActivityNew.class);
        login.findViewById(R.id.txtForgot).performClick();
        ForgotPasswordActivity forgot = launch(ForgotPasswordActivity.class, waitForStart(login, ForgotPasswordActivity.class));
        ((EditText) forgot.findViewById(R.id.edtEmail)).setText("nobody@example.com");
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitForSnackbar(forgot, "No account exists with this e-mail address.");
        assertFalse(forgot.isFinishing());
        // Letting the first Snackbar expire keeps the later wait from matching the stale refusal
        // instead of the success message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the refusal's Snackbar times out
        ((EditText) forgot.findViewById(R.id.edtEmail)).setText(ADMIN);
        forgot.findViewById(R.id.btnSubmit).performClick();
        waitForSnackbar(forgot, "Instructions to reset your password have been sent to " + ADMIN + ".");
    }
}
