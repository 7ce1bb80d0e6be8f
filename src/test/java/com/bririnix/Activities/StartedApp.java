package com.bririnix.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.bririnix.ServerTest;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Timer;

/**
 * Base of the tests that start the app as a device: the device id is the one the app remembers
 * (Imeidetails deviceImeNo), location is granted and its disclosure accepted.
 */
public abstract class StartedApp extends ServerTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    /** Launches SplashScreen as the device. */
    protected SplashScreen launch(String device) {
        AllUserData.is_listBasedPreLandingPageCalled = false;
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens an earlier start or screen asked for
        }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSharedPreferences("Imeidetails", 0).edit().putString("deviceImeNo", device).putBoolean("location_permission", true).commit();
        return Robolectric.buildActivity(SplashScreen.class).setup().get();
    }

    /** Launches SplashScreen as the device and returns the screen it starts once the account is loaded. */
    protected Intent start(String device) {
        launch(device);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The main screen as the device has it after the start. */
    protected NavigationSliderMainActivity main(String device) throws ClassNotFoundException {
        return open(start(device));
    }

    /** The refresh and sync loops of a main screen end with the test, as they end with the screen. */
    @After
    public void stopTimers() {
        for (Timer timer : new Timer[] {NavigationSliderMainActivity.timer, NavigationSliderMainActivity.timer1}) {
            if (timer != null) {
                timer.cancel();
            }
        }
        NavigationSliderMainActivity.timer = NavigationSliderMainActivity.timer1 = null;
    }

    /** Picks the main screen's menu entry at position and opens the screen it starts. */
    protected <T extends Activity> T menu(NavigationSliderMainActivity main, int position) throws ClassNotFoundException {
        ((ListView) main.findViewById(R.id.list_slidermenu)).performItemClick(null, position, 0);
        return open(shadowOf(app).getNextStartedActivity());
    }
}
