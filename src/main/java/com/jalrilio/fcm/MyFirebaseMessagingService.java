/*
 * Turns each incoming Firebase data message into a system notification. onMessageReceived copies
 * payload values into instance fields, then the four-argument sendNotification builds a
 * MainActivity intent carrying them as extras. It wraps that intent in a PendingIntent, fills a
 * custom RemoteViews layout with the detail text and posts it. A count kept in PrefUtils serves as
 * both the request code and the notification id.
 */
package com.jalrilio.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalrilio.R;
import com.jalrilio.ui.MainActivity;
import com.jalrilio.ui.SplashActivity;
import com.jalrilio.utills.PrefUtils;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    private String Id;
    private String Type;
    private String Message;
    private String Name;
    private String caseId;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the data payload is read, using the keys id, type, detail, name and the optional
        // CaseId.
        Map<String, String> remoteData = remoteMessage.getData();
        if (remoteData != null) {
            Id = remoteData.get("id");
            Type = remoteData.get("type");
            Message = remoteData.get("detail");
            Name = remoteData.get("name");
            // caseId is cleared for every message so that a payload without CaseId does not reuse
            // the previous one; the other fields take whatever get() returns, which is null for a
            // missing key.
            caseId = null;
            if(remoteData.containsKey("CaseId")) {
                caseId = remoteData.get("CaseId");
            }
        }
        // caseId is not passed as a parameter; sendNotification reads it from the field set just
        // above.
        sendNotification(Id, Type, Message, Name);
    }


    // Displaying the notification
    private void sendNotification(String Id, String Type, String Message, String Name) {
        //sound notification
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent created_intent = new Intent(this, MainActivity.class);
        created_intent.putExtra("com.klozer.intent.extra.NOTIFICATION_ID", Id);
        created_intent.putExtra("com.klozer.intent.extra.NOTIFICATION_TYPE", Type);
        created_intent.putExtra("com.klozer.intent.extra.NOTIFICATION_NAME", Name);
        created_intent.putExtra("com.klozer.intent.extra.CaseId", caseId);
        // A stack holding only this intent makes the PendingIntent start MainActivity as the root
        // of a new task.
        TaskStackBuilder android_stack_builder = TaskStackBuilder.create(getApplicationContext());
        android_stack_builder.addNextIntent(created_intent);

        // Request code and notification id both use the stored count, which this method advances
        // after notify, so each message gets its own PendingIntent and notification.
        PendingIntent android_pending_intent = android_stack_builder.
                getPendingIntent(
                        PrefUtils.getNoticount(getApplicationContext()),
                        PendingIntent.FLAG_UPDATE_CURRENT);
        //notification prepare

        RemoteViews bigView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.notification_layout);

        // This channel id must match channelId below, because on Android O and later a
        // notification posted to a channel that was never created is not shown.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "Jalrilio");
        android.app.Notification notification = builder.setSmallIcon(R.mipmap.jalrilio_logo)
                .setContent(bigView)
                .setSound(defaultSoundUri)
                .setContentIntent(android_pending_intent)
                .setAutoCancel(true)
                .build();

        // Assigning bigView as the expanded view too gives the collapsed and expanded forms the
        // same layout.
        notification.bigContentView = bigView;

        // bigView is the same object given to setContent and bigContentView, so these values, set
        // after build(), are still part of the notification posted below.
        bigView.setImageViewResource(R.id.image_view_1, R.mipmap.jalrilio_logo);
        bigView.setTextViewText(R.id.textView2, Message);
        bigView.setTextViewText(R.id.textView1, "Jalrilio");

        builder.setAutoCancel(true);


        //asscess the notification manager
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating one whose id already exists
        // leaves the existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Jalrilio";
            NotificationChannel channel = new NotificationChannel(channelId,
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(PrefUtils.getNoticount(getApplicationContext()), notification);
        // With a stored count of 5, the request code and the notification id are both 5, and the
        // count becomes 6 for the next message.
        PrefUtils.setNotiCount(getApplicationContext(), PrefUtils.getNoticount(getApplicationContext()) + 1);
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param notiMessage received message
     */
    private void sendNotification(String notiMessage, String notiType, String notiId) {
        // This variant opens SplashActivity instead and uses the app's title string with the
        // system default sound, vibration and lights; it sets no channel id and carries no case
        // id.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("com.klozer.intent.extra.NOTIFICATION_ID", notiId);
        intent.putExtra("com.klozer.intent.extra.NOTIFICATION_TYPE", notiType);
        TaskStackBuilder android_stack_builder = TaskStackBuilder.create(this.getApplicationContext());
        android_stack_builder.addNextIntent(intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent android_pending_intent = android_stack_builder.
                getPendingIntent(
                        PrefUtils.getNoticount(getApplicationContext()),
                        PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notification_builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.jalrilio_logo)
                .setContentTitle(getString(R.string.noti_title))
                .setContentText(notiMessage == null ? "" : notiMessage)
                .setDefaults(Notification.DEFAULT_ALL)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(android_pending_intent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(PrefUtils.getNoticount(getApplicationContext()), notification_builder.build());
        PrefUtils.setNotiCount(getApplicationContext(), PrefUtils.getNoticount(getApplicationContext()) + 1);
    }
}
