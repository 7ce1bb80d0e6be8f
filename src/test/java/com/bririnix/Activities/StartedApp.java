package com.bririnix.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bririnix.ServerTest;
import com.bririnix.util.AllUserData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the tests that start the app as a device: the device id is the one the app remembers
 * (Imeidetails deviceImeNo), location is granted and its disclosure accepted.
 */
abstract class StartedApp extends ServerTest {
    final Application app = RuntimeEnvironment.getApplication();

    /** Launches SplashScreen as the device and returns the screen it starts once the account is loaded. */
    Intent start(String device) {
        AllUserData.is_listBasedPreLandingPageCalled = false;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.getSharedPreferences("Imeidetails", 0).edit().putString("deviceImeNo", device).putBoolean("location_permission", true).commit();
        Robolectric.buildActivity(SplashScreen.class).setup();
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }
}
