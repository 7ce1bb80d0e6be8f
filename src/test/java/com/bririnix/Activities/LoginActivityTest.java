/*
 * Drives the PIN login screen for the "pin-device" account through its four one-digit fields and
 * its login button, and checks three outcomes: the right PIN starts the main screen and finishes
 * login, a wrong or short PIN only shows a toast, and the set-PIN link is refused while a PIN
 * exists.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.bririnix.delivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends StartedApp {

    /**
     * Puts one character of the PIN in each field, in field order, and clears the fields past the
     * PIN's length, so "12" leaves the third and fourth fields empty; it then presses login, so
     * each call is a full attempt whatever the fields held before.
     */
    private void enter(LoginActivity login, String pin) {
        int[] fields = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) login.findViewById(fields[i])).setText(i < pin.length() ? pin.substring(i, i + 1) : "");
        }
        login.findViewById(R.id.btn_Login).performClick();
    }

    @Test
    public void theAccountsPinOpensTheMainScreen() throws Exception {
        LoginActivity login = open(start("pin-device"));
        enter(login, "1234");
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(NavigationSliderMainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("SplashScreen", main.getStringExtra("intentfrom"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void wrongOrShortPinIsRefused() throws Exception {
        LoginActivity login = open(start("pin-device"));
        enter(login, "1243");
        assertEquals("Please enter correct pin", ShadowToast.getTextOfLatestToast());
        enter(login, "12");
        assertEquals("Please enter 4 digit pin.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void setPinIsRefusedWhileAPinExists() throws Exception {
        LoginActivity login = open(start("pin-device"));
        login.findViewById(R.id.tv_setpin).performClick();
        assertEquals("You have already setup pin.", ShadowToast.getTextOfLatestToast());
    }
}
