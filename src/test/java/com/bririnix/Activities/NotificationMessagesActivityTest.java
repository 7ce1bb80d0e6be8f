package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.bririnix.db.NotificationsTableAdapter;
import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForCustomer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationMessagesActivityTest extends StartedApp {

    /** The main screen counts the unread messages; its Messages entry lists them and marks them read; Back returns to the main screen. */
    @Test
    public void storedMessagesAreListedAndMarkedRead() throws Exception {
        NotificationsTableAdapter notifications = new NotificationsTableAdapter(app).open();
        notifications.insertMessages("Order 5001 assigned");
        notifications.close();

        NavigationSliderMainActivity main = main("customer-device");
        assertEquals(1, NavigationSliderMainActivity.mNotifCount);
        NotificationMessagesActivity messages = menu(main, MenuConsForCustomer.MESSAGES);
        ListView list = messages.findViewById(R.id.map_filter_listview);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Order 5001 assigned", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textViewMessage)).getText().toString());
        notifications.open();
        assertEquals(0, notifications.fetchDeviceByReadStatus().getCount());
        notifications.close();

        messages.onBackPressed();
        Intent back = shadowOf(messages).getNextStartedActivity();
        assertEquals(NavigationSliderMainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
    }
}
