package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bririnix.db.NotificationsTableAdapter;
import com.bririnix.delivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationMessagesActivityTest {

    /** The stored messages are listed and marked read; Back returns to the main screen. */
    @Test
    public void storedMessagesAreListedAndMarkedRead() {
        NotificationsTableAdapter notifications = new NotificationsTableAdapter(RuntimeEnvironment.getApplication()).open();
        notifications.insertMessages("Order 5001 assigned");
        notifications.close();

        NotificationMessagesActivity messages = Robolectric.buildActivity(NotificationMessagesActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.map_filter_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Order 5001 assigned", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textViewMessage)).getText().toString());
        notifications.open();
        assertEquals(0, notifications.fetchDeviceByReadStatus().getCount());
        notifications.close();

        messages.onBackPressed();
        Intent main = shadowOf(messages).getNextStartedActivity();
        assertEquals(NavigationSliderMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
    }
}
