package com.jalrilio.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.jalrilio.JobTestBase;
import com.jalrilio.ui.CaseDetailListingActivity;
import com.jalrilio.ui.MainActivity;
import com.jalrilio.ui.ReplyCommentActivity;
import com.jalrilio.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PushJobTest extends JobTestBase {

    /**
     * The prefix shared by every intent extra key that the screens read.
     */
    private static final String EXTRA = "com.klozer.intent.extra.";

    @Test
    public void notificationIsShownAndItsTapOpensTheCase() throws Exception {
        backend.markPaid(DB_CON);
        signIn(ADMIN, ADMIN_PASSWORD);
        Intent message = new Intent(app, MyFirebaseMessagingService.class).putExtra("id", "1234").putExtra("type", "Case")
                .putExtra("detail", "You have been assigned case CWP 4711/2024").putExtra("name", "CWP 4711/2024").putExtra("CaseId", "1234");
        // The flags are 0 and the startId is 1. The second message reuses this same service
        // instance through withIntent, with startId 2.
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        Intent next = new Intent(app, MyFirebaseMessagingService.class).putExtra("id", "5").putExtra("type", "Task")
                .putExtra("detail", "You have been assigned task File rejoinder").putExtra("name", "File rejoinder");
        service.withIntent(next).startCommand(0, 2);

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Both messages are shown as separate notifications, in the order they were posted, on the
        // "Jalrilio" channel, which must already exist.
        assertEquals(2, shown.size());
        assertEquals("Jalrilio", shown.get(0).getChannelId());
        assertNotNull(manager.getNotificationChannel("Jalrilio"));
        // The Task message carried no CaseId, so its tap intent has none either.
        assertNull(shadowOf(shown.get(1).contentIntent).getSavedIntent().getStringExtra(EXTRA + "CaseId"));

        // The message sent CaseId as the string "1234", but the case screen receives it as the int
        // 1234, so the conversion happens somewhere between Main and the case screen.
        MainActivity main = launch(MainActivity.class, shadowOf(shown.get(0).contentIntent).getSavedIntent());
        Intent kase = waitForStart(main, CaseDetailListingActivity.class);
        assertEquals(1234, kase.getExtras().getInt(EXTRA + "CaseId"));
    }

    @Test
    public void trayLaunchAndSubCommentKeepTheKeysTheirScreensRead() throws Exception {
        backend.markPaid(DB_CON);
        signIn(ADMIN, ADMIN_PASSWORD);
        // The system tray starts the launcher screen with the message's data as extras.
        Intent tray = new Intent(app, SplashActivity.class).putExtra("id", "77").putExtra("type", "Task SubComment")
                .putExtra("detail", "New reply on File rejoinder").putExtra("name", "File rejoinder").putExtra("CaseId", "1234");
        SplashActivity splash = launch(SplashActivity.class, tray);
        // Advances the main looper clock by 5 s so that work SplashActivity posted with a delay
        // runs before its next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent main = waitForStart(splash, MainActivity.class);
        // The tray's "name" extra reaches Main under NOTIFICATION_NAME, while CaseId is still a
        // string at this point.
        assertEquals("File rejoinder", main.getStringExtra(EXTRA + "NOTIFICATION_NAME"));
        assertEquals("1234", main.getStringExtra(EXTRA + "CaseId"));

        // For type "Task SubComment", Main opens the reply screen. The "id" value "77" arrives as
        // the long CommentId, and CaseId arrives as an int.
        Intent reply = waitForStart(launch(MainActivity.class, main), ReplyCommentActivity.class);
        assertEquals(77L, reply.getExtras().getLong(EXTRA + "CommentId"));
        assertEquals(1234, reply.getExtras().getInt(EXTRA + "CaseId"));
    }
}
