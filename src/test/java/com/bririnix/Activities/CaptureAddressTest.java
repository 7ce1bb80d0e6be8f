package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.bririnix.ServerTest;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureAddressTest extends ServerTest {
    private final Location here = new Location("gps");

    @Before
    public void setUp() {
        here.setLatitude(12.9857);
        here.setLongitude(77.6057);
        AllUserData.CurrentMyLocation = here;
        AllUserData.userType = "21";
        AllUserData.secondAddress = "second";
    }

    private Capture_address open(String cameFrom) {
        Intent intent = new Intent().putExtra("Camefrom", cameFrom).putExtra("DeliveryAddress", "")
                .putExtra("CustomerPhoneNum", "9845011111");
        return Robolectric.buildActivity(Capture_address.class, intent.setClassName("com.bririnix.delivery", Capture_address.class.getName())).setup().get();
    }

    @Test
    public void searchPicksASuggestionAndOkReturnsItsPosition() {
        Capture_address screen = open("Orderlater");
        AutoCompleteTextView input = screen.findViewById(R.id.etEnterAddress);
        input.setText("road");
        waitFor(() -> input.getAdapter() != null && input.getAdapter().getCount() == 2);
        assertTrue(input.getAdapter().getItem(1).toString().contains("MG Road Metro Station"));

        ListView dropDown = new ListView(screen);
        dropDown.setAdapter(input.getAdapter());
        input.getOnItemClickListener().onItemClick(dropDown, null, 1, 1);
        waitFor(() -> screen.location.getLatitude() == 12.9755);
        assertEquals(77.6066, screen.location.getLongitude(), 1e-9);

        screen.findViewById(R.id.buttonOk).performClick();
        assertEquals(12.9755, AllUserData.Capture_address.getLatitude(), 1e-9);
        assertEquals(12.9857, here.getLatitude(), 1e-9);
        assertTrue(screen.isFinishing());
    }

    /** OK from Order now is in OrderEntryScreensTest. */
    @Test
    public void fromOrderNowCancelClearsBoth() {
        Capture_address screen = open("Ordernow");
        AllUserData.Capture_address = here;
        AllUserData.Capture_address2 = here;
        screen.findViewById(R.id.buttonCancel).performClick();
        assertNull(AllUserData.Capture_address);
        assertNull(AllUserData.Capture_address2);
        assertEquals(NavigationSliderMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
