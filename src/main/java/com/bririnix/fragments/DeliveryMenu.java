/*
 * Gives the executive menu its two actions, both starting from here(), the current fix or else the
 * last known one. markAttendance posts the position, shows the server's reply in a dialog, and
 * falls back to queueAttendance when there is no network or the request fails. showRoute parses
 * the "lat,lng" strings in CommonValues.arrListDelBoyLatLong and, when asked to optimize, reorders
 * them greedily with nearestFirst and distance. It then hands the maps app one URL with the start
 * and every stop.
 */
package com.bririnix.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The executive's menu entries beside My orders (DeliveryFragment). Attendance marks the executive
 * present where they stand (rest/delivery/attendancedata; without network it is queued for
 * DeliveryFragment's offline replay under the "attendance#" key and "OK*" is shown). Show route and
 * Optimize route open the maps app from the current location through the current orders'
 * addresses, in the orders' order or nearest first.
 */
public class DeliveryMenu {

    public static void markAttendance(final Activity activity) {
        final RequestParams params = new RequestParams();
        params.put("token", AllUserData.token);
        params.put("mobileorimeino", AllUserData.deviceImeNo);
        double[] here = here();
        // With no fix at all, latlong is sent as an empty string rather than left out.
        params.put("latlong", here == null ? "" : here[0] + "," + here[1]);
        // Offline, no request is made at all; the same params, before they get an actionDate, are
        // queued instead.
        if (!Utility.isNetworkAvailable(activity)) {
            queueAttendance(activity, params);
            return;
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // 120000 ms, so a slow link may wait up to two minutes before onFailure queues the entry.
        client.setTimeout(120000);
        client.post(ApiConfig.BASE_API + "rest/delivery/attendancedata?token=" + AllUserData.token, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String[] reply = new ParseResponse(activity).ParseResponseForCustAddress(new String(responseBody, StandardCharsets.UTF_8));
                // Shows the second element of the parsed reply, or the first one when the second
                // is empty.
                showResult(activity, reply[1].isEmpty() ? reply[0] : reply[1]);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Any failure, including an HTTP error status, queues the same params for replay,
                // and the user sees "OK*" rather than an error.
                queueAttendance(activity, params);
            }
        });
    }

    /** Keeps the attendance, with its time, for the replay. */
    private static void queueAttendance(Activity activity, RequestParams params) {
        // The time the entry was queued, in epoch milliseconds; only queued entries carry
        // actionDate.
        params.put("actionDate", System.currentTimeMillis());
        Utility.queueOffline(activity, CommonValues.Array_attendance, CommonValues.Temp_Array_attendance, CommonValues.attendance, params);
        showResult(activity, "OK*");
    }

    private static void showResult(Activity activity, String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.order_confirm);
        ((TextView) dialog.findViewById(R.id.textViewOrderPlaced)).setText(message);
        dialog.findViewById(R.id.buttonClose).setOnClickListener(v -> dialog.dismiss());
        // The reply can arrive after the activity has begun finishing, when its window can no
        // longer host the dialog, so nothing is shown then.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /** Opens the maps app through the current orders' addresses; optimize visits the nearest one first, and so on. */
    public static void showRoute(Activity activity, boolean optimize) {
        List<double[]> stops = new ArrayList<>();
        // A null list counts as no stops; entries that parse() rejects are dropped, and an all-bad
        // list ends at the toast below.
        if (CommonValues.arrListDelBoyLatLong != null) {
            for (String latlong : CommonValues.arrListDelBoyLatLong) {
                double[] stop = parse(latlong);
                if (stop != null) {
                    stops.add(stop);
                }
            }
        }
        if (stops.isEmpty()) {
            Toast.makeText(activity, "No active " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();
            return;
        }
        double[] from = here();
        if (optimize) {
            // Without a fix, the first stop is the starting point; its distance to itself is 0, so
            // it stays first in the route.
            stops = nearestFirst(from != null ? from : stops.get(0), stops);
        }
        StringBuilder url = new StringBuilder("http://maps.google.com/maps?");
        // Without a fix, the URL has no saddr.
        if (from != null) {
            url.append("saddr=").append(from[0]).append(',').append(from[1]).append('&');
        }
        url.append("daddr=");
        for (int i = 0; i < stops.size(); i++) {
            // Stops are joined with "+to:", e.g. (1,2) and (3,4) give "daddr=1.0,2.0+to:3.0,4.0".
            url.append(i == 0 ? "" : "+to:").append(stops.get(i)[0]).append(',').append(stops.get(i)[1]);
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps")));
        }
    }

    /** The stops reordered so that each is the nearest to the one before, starting from start. */
    private static List<double[]> nearestFirst(double[] start, List<double[]> stops) {
        // Works on a copy so the caller's list is untouched; each step scans every remaining stop,
        // O(n²) in all.
        List<double[]> left = new ArrayList<>(stops);
        List<double[]> route = new ArrayList<>();
        double[] at = start;
        while (!left.isEmpty()) {
            double[] nearest = left.get(0);
            for (double[] stop : left) {
                // Strict < keeps the earlier stop on ties; remove() matches arrays by identity, so
                // two stops with equal coordinates both stay in the route.
                if (distance(at, stop) < distance(at, nearest)) {
                    nearest = stop;
                }
            }
            left.remove(nearest);
            route.add(nearest);
            at = nearest;
        }
        return route;
    }

    /** Squared distance on a flat projection: enough to compare distances within a city. */
    private static double distance(double[] a, double[] b) {
        double dLat = a[0] - b[0];
        // Longitude is scaled by the cosine of the mean latitude: at 60° that is 0.5, so 1° of
        // longitude counts as half of 1° of latitude. The square root is skipped because it does
        // not change the order.
        double dLng = (a[1] - b[1]) * Math.cos(Math.toRadians((a[0] + b[0]) / 2));
        return dLat * dLat + dLng * dLng;
    }

    private static double[] here() {
        // CurrentMyLocation is preferred; LastMyLocation is used only when it is null.
        Location location = AllUserData.CurrentMyLocation != null ? AllUserData.CurrentMyLocation : AllUserData.LastMyLocation;
        return location == null ? null : new double[]{location.getLatitude(), location.getLongitude()};
    }

    private static double[] parse(String latlong) {
        try {
            String[] parts = latlong.split(",");
            // "12.9, 77.6" gives {12.9, 77.6}; parts past the second are ignored. Null, no comma
            // or a bad number throw a RuntimeException and give null.
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }
}
