/*
 * Handles each incoming push message in four steps. It picks the text and stores it in the
 * notifications table. It then broadcasts it inside the app under the "pushNotification" action,
 * with the text as the "message" extra, and posts a system notification on the "messages" channel.
 * A message with neither data text nor a notification body is dropped before any of these steps.
 */
package com.bririnix.background.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bririnix.Activities.NotificationMessagesActivity;
import com.bririnix.db.NotificationsTableAdapter;
import com.bririnix.delivery.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * The app's push messages. Each message's text (its data "message", else its notification body)
 * is stored unread for Messages, sent to the open screens as the "pushNotification" broadcast and
 * posted as a notification that opens Messages.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String CHANNEL_ID = "messages";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String message = remoteMessage.getData().get("message");
        if (message == null && remoteMessage.getNotification() != null) {
            message = remoteMessage.getNotification().getBody();
        }
        if (message == null) {
            return;
        }

        NotificationsTableAdapter notifDBA = new NotificationsTableAdapter(this);
        notifDBA.open();
        // The row id returned here becomes the notification id. Each stored message therefore gets
        // its own notification instead of replacing the last one.
        long id = notifDBA.insertMessages(message);
        notifDBA.close();

        Intent pushNotification = new Intent("pushNotification");
        pushNotification.putExtra("message", message);
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later need a channel before posting. Creating a channel that already
            // exists changes nothing, so repeating this on each message has no effect after the
            // first time.
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.menu_messages), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        // FLAG_IMMUTABLE is required from Android 12.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, NotificationMessagesActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationManager.notify((int) id, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.message)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
