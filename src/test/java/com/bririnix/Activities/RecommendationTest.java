package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.ContactsContract;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bririnix.RowsProvider;
import com.bririnix.background.service.FetchContactsService;
import com.bririnix.data.MasterData;
import com.bririnix.data.RecommendationData;
import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForDeliveryWithDefault;
import com.bririnix.util.AllUserData;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The recommendations map. The map service never answers here, so what the app does on the map
 * (markers) is not run; the balloons are rendered and clicked on a map that keeps what the app sets on it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendationTest extends StartedApp {

    @Before
    public void signIn() {
        app.getSharedPreferences("login_prefs", 0).edit().putString("imeino", "customer-device").putString("token", "tok-1001").commit();
        AllUserData.CurrentMyLocation = new Location(LocationManager.GPS_PROVIDER);
        AllUserData.CurrentMyLocation.setLatitude(12.9716);
        AllUserData.CurrentMyLocation.setLongitude(77.5946);
        RecommendationActivity.CAN_MAKE_NEW_RECOS_CALL = true;
        new RecommendationData().setRecData(null);
        MasterData.catSubCatMasterList = null;
    }

    private RecommendationActivity openWithList() {
        RecommendationActivity screen = Robolectric.buildActivity(RecommendationActivity.class).setup().get();
        waitFor(() -> screen.recos != null);
        return screen;
    }

    private int fetches() {
        return (int) server.received.stream().filter(request -> request.path.equals("rest/recos/fetchrecos")).count();
    }

    @Test
    public void theRecommendationsAroundTheUserAreFetched() throws Exception {
        RecommendationActivity screen = menu(main("executive-device"), MenuConsForDeliveryWithDefault.Recommendation);
        waitFor(() -> screen.recos != null);
        List<String> ids = new ArrayList<>();
        screen.recos.forEach(reco -> ids.add(reco.getEventId()));
        assertEquals(Arrays.asList("E103", "E101", "E104", "E102", "E105"), ids);
        RecommendationData spice = screen.recos.get(1);
        assertEquals("Spice Garden-12 MG Road, Bengaluru", spice.getEventDetails());
        assertEquals("1.2", spice.getDistance());
        assertEquals("12.9755,77.6050", spice.getEventLatLng());
        assertTrue(spice.getNewValue());
        assertEquals(" ", screen.recos.get(3).getPhoneNo());
        assertEquals("12.9716,77.5946", server.received.stream().filter(request -> request.path.equals("rest/recos/fetchrecos")).findFirst().get().params.get("latlong"));
        assertFalse(RecommendationActivity.CAN_MAKE_NEW_RECOS_CALL);
        // with no master data yet, the categories and, once allowed, the phone's contacts are asked for
        waitFor(() -> MasterData.getMasterDataList() != null);
        assertEquals(4, MasterData.getMasterDataList().size());
        assertNull(shadowOf(app).getNextStartedService());
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(asked.requestedPermissions));
        Robolectric.setupContentProvider(RowsProvider.class, ContactsContract.AUTHORITY);
        RowsProvider.rows.clear();
        RowsProvider.rows.add(Map.of(ContactsContract.Contacts.DISPLAY_NAME, "Asha", ContactsContract.CommonDataKinds.Phone.NUMBER, "+91 98000 01101"));
        RowsProvider.rows.add(Map.of(ContactsContract.Contacts.DISPLAY_NAME, "Ravi", ContactsContract.CommonDataKinds.Phone.NUMBER, "98000-01102"));
        RowsProvider.rows.add(Map.of(ContactsContract.Contacts.DISPLAY_NAME, "Asha work", ContactsContract.CommonDataKinds.Phone.NUMBER, "+919800001101"));
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent contacts = shadowOf(app).getNextStartedService();
        assertEquals(FetchContactsService.class.getName(), contacts.getComponent().getClassName());
        SplashScreen.phonenoList = null;
        Robolectric.buildService(FetchContactsService.class, contacts).create().startCommand(0, 1);
        waitFor(() -> SplashScreen.phonenoList != null);
        assertEquals(Arrays.asList("+919800001101", "9800001102"), SplashScreen.phonenoList);
        assertEquals("Ravi", SplashScreen.phoneContacts.get(1).getFrName());
    }

    @Test
    public void theFilterListHidesAndShowsTheMarkersOfAKind() {
        openWithList();
        waitFor(() -> MasterData.getMasterDataList() != null);
        // at the same place the list is not fetched again, and the filter list has the master data's titles
        RecommendationActivity screen = openWithList();
        assertEquals(1, fetches());
        ListView filters = screen.findViewById(R.id.filterList);
        shadowOf(filters).populateItems();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < filters.getChildCount(); i++) {
            titles.add(((TextView) filters.getChildAt(i).findViewById(R.id.textViewCatTitleInFilterList)).getText().toString());
        }
        assertEquals(Arrays.asList("Groceries", "Restaurants", "Pharmacies", "Cafes"), titles);

        filters.performItemClick(filters.getChildAt(1), 1, 1);
        assertTrue(screen.recos.get(1).getHiddenStatus() && screen.recos.get(4).getHiddenStatus());
        assertFalse(screen.recos.get(0).getHiddenStatus());
        filters.performItemClick(filters.getChildAt(1), 1, 1);
        assertFalse(screen.recos.get(1).getHiddenStatus() || screen.recos.get(4).getHiddenStatus());
    }

    @Test
    public void theBalloonShowsTheRecommendationAndReportsWhatIsDoneWithIt() throws Exception {
        RecommendationActivity screen = openWithList();
        FakeMap map = new FakeMap();
        Marker spice = FakeMap.marker("1");
        View balloon = new CustomMarkers(screen, screen.recos, screen, map.map, screen.userLatLng).getInfoWindow(spice);
        assertEquals("Spice Garden-12 MG Road, Bengaluru", text(balloon, R.id.detailtext));
        assertEquals("https://spicegarden.example/menu", text(balloon, R.id.detailUrl_text));
        assertEquals("1.2 Kms", text(balloon, R.id.distanceText));
        assertEquals("919800001101", text(balloon, R.id.phoneText));
        waitFor(() -> received("rest/recos/image") > 0);

        map.listener("setOnMarkerClickListener", GoogleMap.OnMarkerClickListener.class).onMarkerClick(spice);
        waitFor(() -> server.find("recoactions", "actiontype", "clicked") != null);
        assertEquals("E101", server.find("recoactions", "actiontype", "clicked").get("eventid"));

        choose(map, "Open Link");
        waitFor(() -> server.find("recoactions", "actiontype", "6") != null);

        choose(map, "Get Details");
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(EventDetailScreen.class.getName(), details.getComponent().getClassName());
        WebView page = Robolectric.buildActivity(EventDetailScreen.class, details).setup().get().findViewById(R.id.webView1);
        String html = shadowOf(page).getLastLoadData().data;
        assertTrue(html.contains("rest/recos/image?eventid=E101&size=large") && html.contains("<b>Spice Garden</b>"));
        waitFor(() -> server.find("recoactions", "actiontype", "7") != null);

        choose(map, "Make a Call");
        assertEquals(20, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(screen).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG, Manifest.permission.PROCESS_OUTGOING_CALLS)));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.onRequestPermissionsResult(20, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:919800001101", call.getDataString());
        assertEquals("E101", app.getSharedPreferences("login_prefs", 0).getString("currently_selected_event_id", ""));

        choose(map, "Schedule meeting");
        Intent meeting = shadowOf(screen).getNextStartedActivity();
        assertEquals(Orderlater.class.getName(), meeting.getComponent().getClassName());
        assertEquals("Spice Garden", meeting.getStringExtra("customername"));
        assertEquals("12 MG Road, Bengaluru", meeting.getStringExtra("DeliveryAddress"));
        assertEquals("Recommendation", meeting.getStringExtra("Goto"));
    }

    @Test
    public void theBalloonsActionsShowTheServersAnswers() throws Exception {
        RecommendationActivity screen = openWithList();
        FakeMap map = new FakeMap();
        new CustomMarkers(screen, screen.recos, screen, map.map, screen.userLatLng).getInfoWindow(FakeMap.marker("1"));

        choose(map, "Report inaccurate location");
        waitFor(() -> ShadowToast.showedToast("Thanks, we will check the location of Spice Garden"));
        choose(map, "Get discount code");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !(ShadowDialog.getLatestDialog() instanceof AlertDialog));
        assertEquals("SPICE10", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText)).getText().toString());
        choose(map, "Like this recommendation");
        waitFor(() -> ShadowToast.showedToast("13 people like Spice Garden"));

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        choose(map, "Get Direction");
        waitFor(() -> map.calls.containsKey("addPolyline"));
        List<com.google.android.gms.maps.model.LatLng> route = ((PolylineOptions) map.calls.get("addPolyline")).getPoints();
        assertEquals(12.9716, route.get(0).latitude, 1e-6);
        assertEquals(77.6050, route.get(route.size() - 1).longitude, 1e-6);
        waitFor(() -> server.find("recoactions", "actiontype", "8") != null);

        // the file SplashScreen makes at the start
        launch("customer-device");
        File saved = new File(SplashScreen.fileName);
        choose(map, "Save this recommendation");
        String xml = new String(Files.readAllBytes(saved.toPath()));
        assertTrue(xml.contains("<eventid>E101</eventid>") && xml.contains("<isSaved>saved</isSaved>"));

        // a reply without a status, to balloons that had no answer before, is not taken as an answer
        server.on("rest/recos/inaccurateloc", request -> StubServer.Reply.xml("response", "message", "Checked"));
        new CustomMarkers(screen, screen.recos, screen, map.map, screen.userLatLng).getInfoWindow(FakeMap.marker("1"));
        choose(map, "Report inaccurate location");
        waitFor(() -> ShadowToast.showedToast("Your feedback not posted at this time"));
    }

    /** A name without an address still schedules a meeting; with location not allowed, Get Direction says it can't. */
    @Test
    public void withNoAddressOrLocationTheBalloonsActionsStillAnswer() throws Exception {
        RecommendationActivity screen = openWithList();
        FakeMap map = new FakeMap();
        screen.recos.get(1).setEventDetails("Spice Garden");
        new CustomMarkers(screen, screen.recos, screen, map.map, screen.userLatLng).getInfoWindow(FakeMap.marker("1"));
        choose(map, "Schedule meeting");
        Intent meeting = shadowOf(screen).getNextStartedActivity();
        assertEquals("Spice Garden", meeting.getStringExtra("customername"));
        assertEquals("", meeting.getStringExtra("DeliveryAddress"));

        // the phone knows where it is, but the app may not ask
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        choose(map, "Get Direction");
        waitFor(() -> ShadowToast.showedToast("Can't find directions"));
        assertFalse(map.calls.containsKey("addPolyline"));
    }

    @Test
    public void serverErrorsShowThatNoListCanBeHad() {
        for (int code : new int[]{403, 404, 500, 503}) {
            server.on("rest/recos/fetchrecos", request -> StubServer.Reply.status(code, "unavailable"));
            RecommendationActivity.CAN_MAKE_NEW_RECOS_CALL = true;
            ShadowToast.reset();
            Robolectric.buildActivity(RecommendationActivity.class).setup();
            waitFor(() -> ShadowToast.showedToast("Recommendations are not available now, please try later"));
        }
    }

    private int received(String path) {
        return (int) server.received.stream().filter(request -> request.path.equals(path)).count();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the balloon and picks the action from its menu. */
    private static void choose(FakeMap map, String action) throws Exception {
        map.listener("setOnInfoWindowClickListener", GoogleMap.OnInfoWindowClickListener.class).onInfoWindowClick(null);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(menu).clickOnItem(Arrays.asList(shadowOf(menu).getItems()).indexOf(action));
    }

    /** A map that keeps what the app sets on it (the last argument of each call, by method), and markers with a snippet. */
    static class FakeMap implements InvocationHandler {
        final Map<String, Object> calls = new HashMap<>();
        final GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, this));

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (args != null && args.length == 1) {
                calls.put(method.getName(), args[0]);
            }
            return method.getReturnType().isInterface() ? proxy(method.getReturnType(), this) : zero(method.getReturnType(), null);
        }

        /** The app's listener inside the wrapper the map hands on. */
        <T> T listener(String setter, Class<T> type) throws Exception {
            Object wrapper = calls.get(setter);
            for (Field field : wrapper.getClass().getDeclaredFields()) {
                if (field.getType() == type) {
                    field.setAccessible(true);
                    return type.cast(field.get(wrapper));
                }
            }
            throw new AssertionError("no listener set by " + setter);
        }

        static Marker marker(String snippet) throws Exception {
            Constructor<?> constructor = Marker.class.getConstructors()[0];
            return (Marker) constructor.newInstance(proxy(constructor.getParameterTypes()[0], (p, method, args) -> zero(method.getReturnType(), snippet)));
        }

        @SuppressWarnings("unchecked")
        static <T> T proxy(Class<T> type, InvocationHandler handler) {
            return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
        }

        static Object zero(Class<?> type, String text) {
            if (type == String.class) {
                return text;
            }
            if (type == boolean.class) {
                return false;
            }
            return type == int.class ? (Object) 0 : type == float.class ? (Object) 0f : null;
        }
    }
}
