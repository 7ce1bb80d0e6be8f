package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.bririnix.delivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridMenuActivityTest extends StartedApp {

    /** A grid-menu account's main screen opens the grid; its tiles come from the server; a tile opens its entry through the main screen (the odometer tile: OrderDistTrackTest). */
    @Test
    public void tilesComeFromTheServerAndOpenTheirEntry() throws Exception {
        open(start("grid-device"));
        GridMenuActivity grid = open(shadowOf(app).getNextStartedActivity());
        GridView tiles = grid.findViewById(R.id.menuGridView);
        waitFor(() -> tiles.getAdapter() != null);
        assertEquals(4, tiles.getAdapter().getCount());
        assertEquals("OPT3011", ((TextView) grid.findViewById(R.id.vender_id)).getText().toString());

        tiles.getAdapter().getView(0, null, tiles).performClick();
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals("MESSAGES", entry.getStringExtra("menuTag"));
        open(entry);
        assertEquals(NotificationMessagesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
