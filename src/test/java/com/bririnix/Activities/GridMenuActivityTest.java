package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.bririnix.delivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GridMenuActivityTest extends StartedApp {

    /** A grid-menu account's main screen opens the grid; its tiles come from the server; a tile opens its screen or dialog over the grid (the odometer tile: OrderDistTrackTest). */
    @Test
    public void tilesComeFromTheServerAndOpenTheirEntry() throws Exception {
        open(start("grid-device"));
        GridMenuActivity grid = open(shadowOf(app).getNextStartedActivity());
        GridView tiles = grid.findViewById(R.id.menuGridView);
        waitFor(() -> tiles.getAdapter() != null);
        assertEquals(4, tiles.getAdapter().getCount());
        assertEquals("OPT3011", ((TextView) grid.findViewById(R.id.vender_id)).getText().toString());

        tiles.getAdapter().getView(0, null, tiles).performClick();
        assertEquals(NotificationMessagesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tiles.getAdapter().getView(3, null, tiles).performClick();
        assertEquals("Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(grid.isFinishing());
    }
}
