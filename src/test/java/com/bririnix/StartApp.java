package com.bririnix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bririnix.Activities.StartedApp;
import com.bririnix.delivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): runs the stub server, launches the app's launcher activity as
 * the device named by -Ddevice (default executive-device; its id is preset as the app's remembered
 * Imeidetails deviceImeNo), with every permission granted, accepts the location disclosure, opens
 * each screen the app starts while the main looper runs until the app settles, and prints the
 * screen it reached: its activity, title, texts, the rows of its lists, and any dialog or toast. Not part of the test run: start it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends StartedApp {

    @Test
    public void start() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        app.getSharedPreferences("Imeidetails", 0).edit()
                .putString("deviceImeNo", System.getProperty("device", "executive-device")).commit();

        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        long settled = System.currentTimeMillis() + 3000, end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < settled && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.Yes) != null) {
                dialog.findViewById(R.id.Yes).performClick();
                settled = System.currentTimeMillis() + 3000;
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                screen = open(next);
                settled = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(50);
        }

        System.out.println("Device: " + System.getProperty("device", "executive-device"));
        System.out.println("Screen: " + screen.getClass().getName() + (screen.isFinishing() ? " (finishing)" : ""));
        System.out.println("Title: " + screen.getTitle());
        System.out.println("Texts: " + texts(screen.getWindow().getDecorView(), new ArrayList<>()));
        lists(screen.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<>()));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Each list's rows (the slider menu too, while the drawer is closed), as their adapter draws them. */
    private static void lists(View view) {
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                List<String> row = texts(list.getAdapter().getView(i, null, list), new ArrayList<>());
                if (!row.isEmpty()) {
                    rows.add(String.join(" ", row));
                }
            }
            System.out.println("List: " + rows);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The texts of the views that are not hidden. */
    private static List<String> texts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
