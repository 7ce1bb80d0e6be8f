/*
 * Runs FreeTextCategoriesSearchTask, HideLocationFriendsScreen and an AlarmReceiver broadcast
 * against the server that ServerTest provides. Each test then checks what the run leaves behind:
 * the parsed search results, the location-sharing row stored on the server, or a toast. The search
 * reports completion only through a Handler message code, which search() collects and returns; 100
 * comes with results and 101 with a failure.
 */
package com.bririnix.asynctasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.bririnix.Activities.AlarmReceiver;
import com.bririnix.ServerTest;
import com.bririnix.data.SearchCatsData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The tasks that no screen starts yet, against the server: category search, location sharing; and the alarm receiver. */
@RunWith(RobolectricTestRunner.class)
public class CategorySearchAndLocationSharingTest extends ServerTest {

    /** Searches the categories for "caf" and gives the code the search completes with. */
    private static int search(Activity activity) {
        // A list rather than a local int, because the handler's lambda can only capture an
        // effectively final variable.
        List<Integer> done = new ArrayList<>();
        FreeTextCategoriesSearchTask search = new FreeTextCategoriesSearchTask(activity);
        // The callback runs on the main looper; list.add returns true, so each message counts as
        // handled.
        search.setHanlder(new Handler(Looper.getMainLooper(), message -> done.add(message.what)));
        search.execute("caf");
        // Blocks until the first completion message has arrived, then gives back that message's
        // code.
        waitFor(() -> !done.isEmpty());
        return done.get(0);
    }

    @Test
    public void searchFindsCategoriesAndSharingIsStored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // commit() writes the login prefs at once, so the tasks find the device id, token and
        // showLocation flag when they run.
        activity.getSharedPreferences("login_prefs", 0).edit().putString("imeino", "customer-device").putString("token", "tok-1001")
                .putBoolean("showLocation", true).commit();

        // "caf" matches one subcategory, Cafes under Food, with serial number "2".
        assertEquals(100, search(activity));
        ArrayList<SearchCatsData> found = SearchCatsData.getSearchCatsData();
        assertEquals(1, found.size());
        assertEquals("Food", found.get(0).getcatName());
        assertEquals("Cafes", found.get(0).getsubCatName());
        assertEquals("2", found.get(0).getsubcatSerialNumber());

        new HideLocationFriendsScreen(activity).execute();
        // Polls the locsharing table until the device's row appears, then checks its status is
        // "1".
        waitFor(() -> server.find("locsharing", "mobileorimeino", "customer-device") != null);
        assertEquals("1", server.find("locsharing", "mobileorimeino", "customer-device").get("locsharingstatus"));

        // setPackage makes the broadcast explicit, so it is delivered to this app's receiver.
        activity.sendBroadcast(new Intent(AlarmReceiver.BROADCAST_ACTION).setPackage(activity.getPackageName()));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.showedToast("On Receiver ..!"));
    }

    /** A search the server cannot answer completes as failed (101), not as an empty result. */
    @Test
    public void aFailedSearchIsReportedAsFailed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Every call to the search endpoint now answers HTTP 500.
        server.on("rest/cats/searchcats", request -> StubServer.Reply.status(500, "unavailable"));
        assertEquals(101, search(activity));
        // The task keeps its error text in a static field, which is not empty after the failure.
        assertFalse(FreeTextCategoriesSearchTask.eror_message_to_Show.isEmpty());
    }
}
