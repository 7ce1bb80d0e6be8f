package com.bririnix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.bririnix.delivery.R;
import com.bririnix.util.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the tests that talk to the stub server: starts it on a free port and points the app at it.
 */
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        ApiConfig.BASE_API = server.url();
        ApiConfig.FileUploadURL = server.url();
        ApiConfig.MAPS_API = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (replies arrive on it), for at most 15 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** An executive of the vendor 2001, online, as executives.json keeps them. */
    protected static Map<String, String> executive(String id, String name) {
        Map<String, String> executive = new LinkedHashMap<>();
        executive.put("userid", id);
        executive.put("name", name);
        executive.put("mobilenumber", "9198000" + id);
        executive.put("parentuserid", "2001");
        executive.put("online", "true");
        return executive;
    }

    /** Waits for the result dialog (R.layout.order_confirm) the screens show after a call, and gives its text. */
    protected static String resultText() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textViewOrderPlaced) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.textViewOrderPlaced)).getText().toString();
    }
}
