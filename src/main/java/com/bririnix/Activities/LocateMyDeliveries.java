/*
 * Fetches the deliveries for one customer phone number and shows them as list rows and as map
 * markers. The server reply and the map can arrive in either order, so both callbacks end in
 * showMarkers. That method draws only once the map exists, using whatever the deliveries list
 * holds at that moment.
 */
package com.bririnix.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bririnix.delivery.R;
import com.bririnix.model.LocateDeliveryModel;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.xmlparser.ParseResponse;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The deliveries to a customer's phone number (extra CustomerPhoneNum, with the 91 prefix): each
 * listed, and on the map its executive's position and the delivery address.
 */
public class LocateMyDeliveries extends AppCompatActivity implements OnMapReadyCallback {
    ListView deliveryList;
    String customerPhone;
    /**
     * Starts empty so a map that is ready before the reply draws nothing; each parsed reply
     * replaces it whole.
     */
    ArrayList<LocateDeliveryModel> deliveries = new ArrayList<>();
    GoogleMap map;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locate_my_deliveries);
        deliveryList = findViewById(R.id.listViewDeliveries);
        customerPhone = getIntent().getStringExtra("CustomerPhoneNum");
        setTitle(customerPhone);
        // Without the fragment the map callback never comes and only the list is filled.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }
        getDeliveries();
    }

    private void getDeliveries() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait ...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        RequestParams params = new RequestParams();
        params.put("token", AllUserData.token);
        params.put("mobileorimeino", AllUserData.deviceImeNo);
        // The customer's number is sent exactly as it came in the extra, and the server looks the
        // deliveries up by it.
        params.put("customerphno", customerPhone);
        new AsyncHttpClient().get(ApiConfig.BASE_API + "rest/delivery/locatedeliveries", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressDialog.dismiss();
                deliveries = new ParseResponse(LocateMyDeliveries.this).ParseResponseForLocateDeliveries(new String(responseBody, StandardCharsets.UTF_8));
                // An empty reply still goes on to set an empty adapter and clear the map, so
                // earlier rows and markers do not stay.
                if (deliveries.isEmpty()) {
                    Toast.makeText(LocateMyDeliveries.this, getString(R.string.no_deliveries, customerPhone), Toast.LENGTH_LONG).show();
                }
                ArrayList<String> rows = new ArrayList<>();
                for (LocateDeliveryModel delivery : deliveries) {
                    rows.add(getString(R.string.delivery_row, delivery.getVendororderno(), delivery.getOrderStatus(),
                            delivery.getDeliveryBoy_name(), delivery.getDeliveryBoy_phone(), delivery.getInvoiceamount(), delivery.getOrderdate()));
                }
                // Rows are plain strings built from the delivery_row format, in the order the
                // parser returned them.
                deliveryList.setAdapter(new ArrayAdapter<>(LocateMyDeliveries.this, android.R.layout.simple_list_item_1, rows));
                showMarkers();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressDialog.dismiss();
                // The toast joins the failure text, the API base, the retry text and the HTTP
                // status, so a 500 reply ends the message in 500; the list and map keep what they
                // had.
                Toast.makeText(LocateMyDeliveries.this, getString(R.string.not_able_fetch_data) + ApiConfig.BASE_API
                        + getString(R.string.pls_try_later) + statusCode, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        showMarkers();
    }

    /** Once both the map and the deliveries are there: each executive and each delivery address. */
    private void showMarkers() {
        if (map == null) {
            return;
        }
        // Clearing first stops a second call (map ready, then reply) from stacking duplicate
        // markers.
        map.clear();
        for (LocateDeliveryModel delivery : deliveries) {
            // Positions are boxed values that may be null; a delivery with no executive position
            // gets only its address marker, or none.
            if (delivery.getDeliveryBoy_Latitude() != null && delivery.getDeliveryBoy_Longitude() != null) {
                LatLng executive = new LatLng(delivery.getDeliveryBoy_Latitude(), delivery.getDeliveryBoy_Longitude());
                map.addMarker(new MarkerOptions().position(executive).title(delivery.getDeliveryBoy_name())
                        .snippet(delivery.getOrderStatus()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
                // The camera moves to zoom 13 for each executive in turn, so it ends on the last
                // one that has a position.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(executive, 13));
            }
            if (delivery.getCustomer_Latitude() != null && delivery.getCustomer_Longitude() != null) {
                // Address markers keep the default hue and are titled with the vendor order
                // number.
                map.addMarker(new MarkerOptions().position(new LatLng(delivery.getCustomer_Latitude(), delivery.getCustomer_Longitude()))
                        .title(delivery.getVendororderno()));
            }
        }
    }
}
