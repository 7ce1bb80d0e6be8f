/*
 * Follows two push messages from the messaging service to the Messages screen in one test: a data
 * message and a notification payload are handed to onMessageReceived directly, then the main
 * screen's unread count, the Messages list, the read status in the notifications table, Back
 * navigation and the splash clearing notifications are checked in turn. The order matters: the
 * main screen is opened only after both messages are stored, and Messages marks them read as it
 * lists them.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bririnix.background.service.MyFirebaseMessagingService;
import com.bririnix.db.NotificationsTableAdapter;
import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForCustomer;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NotificationMessagesActivityTest extends StartedApp {

    /**
     * Push messages (a data "message", a notification body) reach the running app as a toast and a notification that opens
     * Messages; the main screen counts them unread; Messages lists them and marks them read; Back returns to the main screen;
     * the next start clears the notifications.
     */
    @Test
    public void deliveredMessagesAreListedAndMarkedRead() throws Exception {
        Intent started = start("customer-device");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle data = new Bundle();
        data.putString("message", "Order 5001 assigned");
        service.onMessageReceived(new RemoteMessage(data));
        Bundle notification = new Bundle();
        // The gcm.notification. keys give this bundle a notification body, which is the text the
        // toast must show after its prefix.
        notification.putString("gcm.notification.e", "1");
        notification.putString("gcm.notification.body", "Order 5001 delivered");
        service.onMessageReceived(new RemoteMessage(notification));
        // Idling the main looper runs any work posted from the service before the toast and the
        // notifications are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Push notification: Order 5001 delivered", ShadowToast.getTextOfLatestToast());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, posted.size());
        // The first notification's pending intent must open the Messages activity.
        assertEquals(NotificationMessagesActivity.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        NavigationSliderMainActivity main = open(started);
        // mNotifCount is a static field; opened after both messages arrived, the main screen
        // counts the two unread.
        assertEquals(2, NavigationSliderMainActivity.mNotifCount);
        NotificationMessagesActivity messages = menu(main, MenuConsForCustomer.MESSAGES);
        ListView list = messages.findViewById(R.id.map_filter_listview);
        // The rows are compared as a set, so the order in which the list shows the two messages
        // doesn't matter.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textViewMessage)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Order 5001 assigned", "Order 5001 delivered")), shown);
        NotificationsTableAdapter notifications = new NotificationsTableAdapter(app).open();
        // An empty result from the table's read-status query, taken after Messages opened, means
        // the listed messages were marked read.
        assertEquals(0, notifications.fetchDeviceByReadStatus().getCount());
        notifications.close();

        messages.onBackPressed();
        Intent back = shadowOf(messages).getNextStartedActivity();
        assertEquals(NavigationSliderMainActivity.class.getName(), back.getComponent().getClassName());
        // The flags are compared exactly, so Back must reuse the existing main screen and carry no
        // extra flag.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());

        // Opening the app again clears the messages' notifications as the splash is created
        Robolectric.buildActivity(SplashScreen.class).create();
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }
}
