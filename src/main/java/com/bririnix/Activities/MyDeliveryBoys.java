/*
 * Places one marker per field executive from the shared parallel lists in CommonValues, then fits
 * the camera around all of them once the map has loaded.
 */
package com.bririnix.Activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * The field executives of the last list (MyDeliveryBoylist) on the map, one marker each at its
 * last reported position.
 */
public class MyDeliveryBoys extends FragmentActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_delivery_boys);
        ((TextView) findViewById(R.id.textViewHeader)).setText("My field executives");
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Without a list the map is left empty at its default view.
        if (CommonValues.arrListDbLatLong == null) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        // LatLngBounds.Builder.build throws when nothing was included, so the camera moves only if
        // at least one marker was added.
        boolean any = false;
        for (int i = 0; i < CommonValues.arrListDbLatLong.size(); i++) {
            // Index i reads the same executive from all four lists, which must be equally long; a
            // row whose position converts to null gets no marker and does not widen the bounds.
            LatLng position = ViewDeliveryOnMap.latLng(CommonValues.arrListDbLatLong.get(i));
            if (position != null) {
                googleMap.addMarker(new MarkerOptions().position(position).title(CommonValues.arrListDbname.get(i))
                        .snippet(CommonValues.arrListDbstatus.get(i) + " " + CommonValues.arrListDbphone.get(i)));
                bounds.include(position);
                any = true;
            }
        }
        if (any) {
            final GoogleMap map = googleMap;
            final LatLngBounds area = bounds.build();
            // Bounds with padding need the map to be laid out, so the move waits for the loaded
            // callback; 100 is the padding in pixels around the markers.
            map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(area, 100));
                }
            });
        }
    }
}
