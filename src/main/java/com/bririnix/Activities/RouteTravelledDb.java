/*
 * Shows the path recorded for one order as a blue line on the map. onCreate starts two independent
 * jobs, the asynchronous map load and the RouteTask download, and either may finish first.
 * onMapReady stores the map and onPostExecute stores the parsed points, and each then calls
 * drawRoute. drawRoute returns until both are present, so the line is drawn by whichever callback
 * arrives second. A failed download or an empty route shows a toast instead of a line.
 */
package com.bririnix.Activities;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.bririnix.delivery.R;
import com.bririnix.jsonParser.RouteJSONParser;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The route an executive travelled for one order (Bundle "OrderID"): the positions the server
 * recorded, fetched with RouteJSONParser and drawn as a line on the map.
 */
public class RouteTravelledDb extends FragmentActivity implements OnMapReadyCallback {
    String orderId;
    GoogleMap googleMap;
    List<LatLng> routePoints;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.route_travelled);
        // The same order id labels the header and becomes the orderid query parameter of the
        // request below.
        orderId = getIntent().getExtras().getString("OrderID");
        ((TextView) findViewById(R.id.textViewHeader)).setText("Route travelled: " + AllUserData.labelEntity + " " + orderId);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        // The session token, device id and order id travel as query parameters. RouteTask fetches
        // and parses off the main thread and delivers the points to onPostExecute on the main
        // thread, so routePoints is only ever set there.
        new RouteTask().execute(ApiConfig.BASE_API + "rest/delivery/routetravelled?token=" + AllUserData.token
                + "&mobileorimeino=" + AllUserData.deviceImeNo + "&orderid=" + orderId);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        drawRoute();
    }

    /** Draws the route once both the map and the points are there. */
    private void drawRoute() {
        // Both callbacks run on the main thread, so the first one always finds the other field
        // still null and returns. An empty list is skipped too, because LatLngBounds.Builder.build
        // throws when no point has been included.
        if (googleMap == null || routePoints == null || routePoints.isEmpty()) {
            return;
        }
        googleMap.addPolyline(new PolylineOptions().addAll(routePoints).width(8).color(Color.BLUE));
        // The bounds grow to enclose every recorded point, and the camera then fits them with 100
        // px of padding.
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (LatLng point : routePoints) {
            bounds.include(point);
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), 100));
    }

    private class RouteTask extends AsyncTask<String, Void, List<LatLng>> {
        @Override
        protected List<LatLng> doInBackground(String... url) {
            List<LatLng> points = new ArrayList<>();
            try {
                // The response must be a JSON object whose "points" array holds {lat, lng}
                // objects. Any network or parse exception discards the whole list, so a partly
                // read route is never drawn.
                JSONArray array = new JSONObject(new RouteJSONParser().getJSONFromUrl(url[0])).getJSONArray("points");
                for (int i = 0; i < array.length(); i++) {
                    points.add(new LatLng(array.getJSONObject(i).getDouble("lat"), array.getJSONObject(i).getDouble("lng")));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Failure returns null rather than an empty list, so onPostExecute can tell "could
                // not load" apart from "no route recorded".
                return null;
            }
            return points;
        }

        @Override
        protected void onPostExecute(List<LatLng> points) {
            if (points == null) {
                Toast.makeText(RouteTravelledDb.this, "Could not load the route, please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            // The points are stored before drawRoute, so an onMapReady that arrives later can
            // still draw them.
            routePoints = points;
            if (points.isEmpty()) {
                Toast.makeText(RouteTravelledDb.this, "No route recorded for this " + AllUserData.labelEntity, Toast.LENGTH_SHORT).show();
            }
            drawRoute();
        }
    }
}
