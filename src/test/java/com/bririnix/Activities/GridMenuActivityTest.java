package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.bririnix.delivery.R;
import com.bririnix.fragments.DeliveryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class GridMenuActivityTest extends StartedApp {

    /**
     * A grid-menu account's main screen opens the grid; its tiles come from the server; a tile opens its screen or dialog over the
     * grid, the odometer tile too for an executive whose orders never filled its readings (its reading: OrderDistTrackTest).
     */
    @Test
    public void tilesComeFromTheServerAndOpenTheirEntry() throws Exception {
        open(start("grid-device"));
        GridMenuActivity grid = open(shadowOf(app).getNextStartedActivity());
        GridView tiles = grid.findViewById(R.id.menuGridView);
        waitFor(() -> tiles.getAdapter() != null);
        assertEquals(5, tiles.getAdapter().getCount());
        assertEquals("OPT3011", ((TextView) grid.findViewById(R.id.vender_id)).getText().toString());

        tiles.getAdapter().getView(0, null, tiles).performClick();
        assertEquals(NotificationMessagesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tiles.getAdapter().getView(1, null, tiles).performClick();
        OrderDistTrack odometer = open(shadowOf(app).getNextStartedActivity());
        assertEquals("Odometer", ((TextView) odometer.findViewById(R.id.textViewHeader)).getText().toString());
        tiles.getAdapter().getView(3, null, tiles).performClick();
        assertEquals("Help", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(grid.isFinishing());
    }

    /** An entry the main screen shows (My orders) opens there; Back returns to the grid over the one main screen, its loops running. */
    @Test
    public void backFromAnEntryTheMainScreenShowsReturnsToTheGrid() throws Exception {
        ActivityController<NavigationSliderMainActivity> main = Robolectric.buildActivity(NavigationSliderMainActivity.class, start("grid-device")).setup();
        GridMenuActivity grid = open(shadowOf(app).getNextStartedActivity());
        GridView tiles = grid.findViewById(R.id.menuGridView);
        waitFor(() -> tiles.getAdapter() != null);
        tiles.getAdapter().getView(4, null, tiles).performClick();
        // CLEAR_TOP|SINGLE_TOP: the grid above the main screen finishes and the main screen gets the tile's entry
        grid.finish();
        main.newIntent(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof DeliveryFragment);

        main.get().onBackPressed();
        assertEquals(GridMenuActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(main.get().isFinishing());
        assertNotNull(NavigationSliderMainActivity.timer);
        assertNotNull(NavigationSliderMainActivity.timer1);
    }
}
