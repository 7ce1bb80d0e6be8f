/*
 * Puts one order on a map from the extras the calling list passes in. The header combines the
 * order, customer and executive fields. onMapReady parses both "lat,lng" texts through latLng and
 * adds a default marker at the delivery point and an azure marker at the executive's position. Any
 * position that fails to parse is simply left off. Once the map has loaded, the camera fits
 * whichever markers exist.
 */
package com.bririnix.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * One order on the map: the delivery point (DeliveryLatLong) and the executive's last position
 * (DeliveryBoyLatLong), opened from the order lists with the order's fields as extras.
 */
public class ViewDeliveryOnMap extends FragmentActivity implements OnMapReadyCallback {
    /**
     * Each field is read from the intent extra of the matching name. A field is null when the
     * caller leaves that extra out, and it then appears as "null" in the header text.
     */
    String orderId, deliveryAddress, deliveryLatLong, deliveryBoyLatLong, delBoyName, delBoyPhone, customerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_delivery_on_map);
        orderId = getIntent().getStringExtra("OrderID");
        deliveryAddress = getIntent().getStringExtra("DeliveryAddress");
        deliveryLatLong = getIntent().getStringExtra("DeliveryLatLong");
        deliveryBoyLatLong = getIntent().getStringExtra("DeliveryBoyLatLong");
        delBoyName = getIntent().getStringExtra("DelBoyName");
        delBoyPhone = getIntent().getStringExtra("DelBoyPhone");
        customerName = getIntent().getStringExtra("CustomerName");
        ((TextView) findViewById(R.id.textViewHeader)).setText(AllUserData.labelEntity + " " + orderId + ": "
                + customerName + ", " + deliveryAddress + "\n" + AllUserData.labelExec + " " + delBoyName + " " + delBoyPhone);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        // latLng returns null for a missing or malformed text, so each marker is added or skipped
        // independently of the other.
        LatLng delivery = latLng(deliveryLatLong);
        LatLng executive = latLng(deliveryBoyLatLong);
        if (delivery != null) {
            googleMap.addMarker(new MarkerOptions().position(delivery).title(customerName).snippet(deliveryAddress));
            bounds.include(delivery);
        }
        if (executive != null) {
            googleMap.addMarker(new MarkerOptions().position(executive).title(delBoyName).snippet(delBoyPhone)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
            bounds.include(executive);
        }
        // The camera moves only when at least one marker exists, because building empty bounds
        // throws. With no markers the map keeps its default view.
        if (delivery != null || executive != null) {
            final GoogleMap map = googleMap;
            final LatLngBounds area = bounds.build();
            // The bounds update with padding needs the map view's size, which is settled once the
            // map has loaded, so the camera move waits for that callback.
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(area, 100));
                }
            });
        }
    }

    /** A "lat,lng" text as a position, or null when it is not one. */
    static LatLng latLng(String text) {
        // For example "12.97, 77.59" splits into "12.97" and " 77.59", and each part is trimmed
        // and parsed. A null text, a text with no comma (parts[1] is missing) or a non-numeric
        // part throws and yields null. Any parts after the second are ignored, so "1,2,3" gives
        // (1, 2).
        try {
            String[] parts = text.split(",");
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
