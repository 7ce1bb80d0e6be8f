package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreLandingPageActivityTest extends StartedApp {

    /** The server's choices, one picked and sent, then the main screen. */
    @Test
    public void chosenEntryIsSentAndTheMainScreenOpens() throws Exception {
        PreLandingPageActivity preLanding = open(start("prelanding-device"));
        Spinner choices = preLanding.findViewById(R.id.sp_landing_list);
        waitFor(() -> choices.getAdapter() != null);
        assertEquals(3, choices.getAdapter().getCount());
        assertEquals("Route North", choices.getAdapter().getItem(0));
        choices.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        preLanding.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationSliderMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("2", server.find("accounts", "deviceId", "prelanding-device").get("landingpage"));
        assertEquals("false", AllUserData.listBasedPreLandingPage);
    }
}
