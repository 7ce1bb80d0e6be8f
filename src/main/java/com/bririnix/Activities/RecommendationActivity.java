/*
 * Shows the recommendations near the user on a map, with a filter list below it. The last fetched
 * list is reused unless the user's position string differs from the one it was fetched for.
 * onCreate works out the location and decides whether to fetch; RecommendationFetchTask reports
 * back through the handler, and the list itself is read from RecommendationData. addMarkers draws
 * only when both the map and the list exist, so the map callback and the list can arrive in either
 * order.
 */
package com.bririnix.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bririnix.asynctasks.RecommendationFetchTask;
import com.bririnix.background.service.FetchContactsService;
import com.bririnix.data.RecommendationData;
import com.bririnix.delivery.R;
import com.bririnix.navigationslider.FilterMarkersAdapter;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * The recommendations map: the recommendations around the user (RecommendationFetchTask), and
 * once the map is ready a marker for each (snippet: its index) and one for the user (snippet
 * "-1"), with CustomMarkers as the info-window adapter. Below the map the filter list
 * (FilterMarkersAdapter): a row hides or shows the markers of its kind. A list is fetched again
 * only when CAN_MAKE_NEW_RECOS_CALL is set: at first, after a failed fetch, and when the user's
 * position has changed.
 */
public class RecommendationActivity extends AppCompatActivity implements OnMapReadyCallback {
    /** Cleared by RecommendationFetchTask once a list has been parsed. */
    public static boolean CAN_MAKE_NEW_RECOS_CALL = true;
    /** The position ("lat,lng") of the last fetch. */
    static String fetchedLatLng;
    GoogleMap map;
    /**
     * The user's position as "lat,lng"; null when no location was known in onCreate.
     */
    String userLatLng;
    ArrayList<RecommendationData> recos;
    ListView filterList;

    /**
     * Runs on the main looper, so the task's reply is handled on the UI thread. what 1101 means
     * the fetch failed; any other value means a list is ready.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1101) {
                Toast.makeText(RecommendationActivity.this, "Recommendations are not available now, please try later", Toast.LENGTH_LONG).show();
            } else {
                showRecommendations();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommendation);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        filterList = (ListView) findViewById(R.id.filterList);
        filterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's position indexes the adapter's static marker list, and the adapter is
                // refreshed so the row can show the new state.
                toggleMarkers(FilterMarkersAdapter.valuesMarker.get(position));
                ((FilterMarkersAdapter) parent.getAdapter()).notifyDataSetChanged();
            }
        });

        Location location = myLocation();
        // With no location nothing is fetched and userLatLng stays null, so the map keeps its
        // default view with no markers.
        if (location == null) {
            Toast.makeText(this, "Your location is not known yet", Toast.LENGTH_LONG).show();
            return;
        }
        userLatLng = location.getLatitude() + "," + location.getLongitude();
        // The strings are compared exactly, so any change in the digits, such as "12.97,77.59"
        // against "12.97,77.6", forces a new fetch.
        if (!userLatLng.equals(fetchedLatLng)) {
            CAN_MAKE_NEW_RECOS_CALL = true;
        }
        if (!CAN_MAKE_NEW_RECOS_CALL) {
            // A cleared flag means the list in RecommendationData is still current, and it is
            // shown without a call.
            showRecommendations();
            return;
        }
        // A missing imei or token is sent as an empty value.
        SharedPreferences prefs = getSharedPreferences("login_prefs", MODE_PRIVATE);
        RecommendationFetchTask task = new RecommendationFetchTask(this, ApiConfig.BASE_API + "rest/recos/fetchrecos?mobileorimeino="
                + prefs.getString("imeino", "") + "&latlong=" + userLatLng + "&token=" + prefs.getString("token", ""));
        task.setHandler(handler);
        // The position is recorded before the fetch; when a fetch fails the flag stays set, so the
        // next visit fetches again.
        fetchedLatLng = userLatLng;
        task.execute();
    }

    private Location myLocation() {
        if (AllUserData.CurrentMyLocation != null) {
            return AllUserData.CurrentMyLocation;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // The shared current fix comes first, then the last GPS fix, then the last network
            // fix; without location permission the lookup throws SecurityException and null is
            // returned.
            return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    void showRecommendations() {
        recos = RecommendationData.getRecData();
        if (recos == null || recos.isEmpty()) {
            Toast.makeText(this, "No recommendations around you", Toast.LENGTH_LONG).show();
            return;
        }
        // One filter row per recommendation, in list order.
        String[] markers = new String[recos.size()];
        for (int i = 0; i < recos.size(); i++) {
            markers[i] = recos.get(i).getMarkerName();
        }
        filterList.setAdapter(new FilterMarkersAdapter(this, markers));
        addMarkers();
    }

    /** Hides the markers of this kind, or shows them again when some of them are hidden. */
    void toggleMarkers(String marker) {
        // For a kind with three markers and one hidden, hide becomes false and all three show;
        // with none hidden, all three are hidden.
        boolean hide = true;
        for (RecommendationData reco : recos) {
            if (reco.getMarkerName().equals(marker) && reco.getHiddenStatus()) {
                hide = false;
            }
        }
        for (RecommendationData reco : recos) {
            if (reco.getMarkerName().equals(marker)) {
                reco.setHiddenStatus(hide);
            }
        }
        addMarkers();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        if (userLatLng != null) {
            // Centres on the user at zoom 13 only when a location was known in onCreate.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng(userLatLng), 13));
        }
        addMarkers();
    }

    /** Needs both the map and the list. */
    void addMarkers() {
        // Called from onMapReady and after the list arrives; only the later of the two calls
        // draws.
        if (map == null || recos == null) {
            return;
        }
        // The whole map is redrawn each time, so toggled kinds appear or vanish.
        map.clear();
        for (int i = 0; i < recos.size(); i++) {
            RecommendationData reco = recos.get(i);
            if (!reco.getHiddenStatus()) {
                // The snippet holds the index into the full list, hidden entries counted, so the
                // info-window adapter can find the recommendation; the icon is the asset named by
                // the marker name.
                map.addMarker(new MarkerOptions().position(latLng(reco.getEventLatLng())).snippet(String.valueOf(i))
                        .icon(BitmapDescriptorFactory.fromAsset(reco.getMarkerName())));
            }
        }
        // The user's marker has snippet "-1" and the default icon.
        map.addMarker(new MarkerOptions().position(latLng(userLatLng)).snippet("-1"));
        map.setInfoWindowAdapter(new CustomMarkers(this, recos, this, map, userLatLng));
    }

    private static LatLng latLng(String latLng) {
        // Expects "lat,lng"; the first two parts are parsed as doubles.
        String[] parts = latLng.split(",");
        return new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
    }

    /** Request 20 is CustomMarkers' "Make a Call": once allowed, the chosen number is called. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant result and a fresh CALL_PHONE check must both pass before the call is placed.
        if (requestCode == 20 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            // The number is read from login_prefs under currently_selected_phone_number when the
            // grant arrives.
            String phone = getSharedPreferences("login_prefs", MODE_PRIVATE).getString("currently_selected_phone_number", "");
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        }
        // Request 21 starts the contacts service once its permission is granted.
        if (requestCode == 21 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, FetchContactsService.class));
        }
    }
}
