/*
 * Lets the user pick a delivery position on a map and returns it through the static fields
 * AllUserData.Capture_address or Capture_address2. onCreate reads the order extras and wires the
 * address box and the OK and Cancel buttons, then asks for the map; onMapReady runs setup, which
 * calls init once location permission is held. init starts location updates, follows camera moves
 * with reverse geocoding and geocodes the incoming address. Typing runs a download and then a
 * parse task that fill the suggestion list, and picking a suggestion runs the same pair to fetch
 * coordinates. The one mutable Location held in location is written by each of these paths, and OK
 * stores it.
 */
package com.bririnix.Activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bririnix.autocomplete.PlaceDetailsJSONParser;
import com.bririnix.autocomplete.PlaceJSONParser;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.Utility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnCameraChangeListener;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Silences warnings for the deprecated APIs used below, such as AsyncTask, MapFragment,
 * setOnCameraChangeListener and Html.fromHtml(String).
 */
@SuppressWarnings("deprecation")

public class Capture_address extends FragmentActivity implements OnMapReadyCallback {
    MapFragment mapFragment;
    AutoCompleteTextView addressInput;
    ImageButton searchButton;
    Button okButton, cancelButton;
    LocationManager locationManager;
    GoogleMap googleMap;
    /**
     * Compile-time constants, so they can serve as case labels in the switch statements of
     * DownloadTask and ParserTask, where they choose between the suggestion flow and the
     * place-details flow.
     */
    final int autoCompleteType = 0, placeDetailsType = 1;
    /**
     * Each new request overwrites these fields with the newest task; earlier tasks are not
     * cancelled and still run to the end.
     */
    DownloadTask autoCompleteTask, placeDetailsTask;
    ParserTask autoCompleteParser, placeDetailsParser;
    /**
     * Order data that is passed through unchanged to NavigationSliderMainActivity. getStringExtra
     * returns null for a missing key, so after onCreate any of these can be null rather than the
     * empty string they start with.
     */
    String cameFrom = "", deliveryAddress = "", firstAddress = "",
            secondAddress = "", invAmount = "",
            vendorOrderNumber = "", deliveryBoyDetails = "",
            customerPhoneNum = "", orderType = "",
            mode = "", customerName = "",
            comments = "", orderDetails = "", addressDetails = "";
    /**
     * The single position the screen edits. It is written in onCreate, by init's last known fix,
     * by the location listener, by camera pans, by the search button and by place details, and
     * addingMarker and OK read it.
     */
    Location location = null;
    /**
     * Holds the last forward-geocoding result from getLocationFromAddress; null when the lookup
     * found nothing.
     */
    LatLng addressLatLng;
    /**
     * One request code is used for every permission request in this class, and
     * onRequestPermissionsResult runs init again when it sees this code.
     */
    private static final int REQUEST_READ_PHONE_STATE = 1;
    LinearLayout mapTouchLayout;
    /**
     * Static flag. A MOVE on the overlay or a map click sets it to true, and the camera listener
     * then skips one camera change instead of taking over the target.
     */
    public static boolean isMapTouched;
    private LatLng curretLatLng;
    /**
     * -1 means no camera event has been seen yet. After that it holds the last zoom, so zoom-only
     * camera changes can be told apart from pans.
     */
    private float currentZoom = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.capture_address);

        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // If any step in this block throws, the exception is only printed and the listeners after
        // that step are never attached.
        try {

            addressInput = (AutoCompleteTextView) findViewById(R.id.etEnterAddress);
            mapTouchLayout = (LinearLayout) findViewById(R.id.LL_MapTouch);
            searchButton = (ImageButton) findViewById(R.id.Search);
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            // A copy, so that searches and pans move the captured position and not the device's.
            location = new Location(LocationManager.GPS_PROVIDER);
            // Without a stored device position the new Location stays at latitude 0 and longitude
            // 0, which the location listener reads as "no position yet".
            if (AllUserData.CurrentMyLocation != null) {
                location.set(AllUserData.CurrentMyLocation);
            }

            okButton = (Button) findViewById(R.id.buttonOk);
            cancelButton = (Button) findViewById(R.id.buttonCancel);
            AllUserData.ISCAPTURE_ADDRESS = true;

            // Without extras every order field keeps its empty-string default, so the box starts
            // empty.
            if (getIntent().getExtras() != null) {
                cameFrom = getIntent().getStringExtra("Camefrom");
                deliveryAddress = getIntent().getStringExtra("DeliveryAddress");
                firstAddress = deliveryAddress;
                secondAddress = getIntent().getStringExtra("SecondAddress");
                addressDetails = getIntent().getStringExtra("AddressDetails");
                deliveryBoyDetails = getIntent()
                        .getStringExtra("DeliveryBoyDetails");
                invAmount = getIntent().getStringExtra("InvAmount");
                vendorOrderNumber = getIntent().getStringExtra(
                        "VendorOrderNumber");
                orderType = getIntent().getStringExtra("Ordertype");
                customerPhoneNum = getIntent()
                        .getStringExtra("CustomerPhoneNum");
                mode = getIntent().getStringExtra("mode");
                customerName = getIntent().getStringExtra("customername");
                comments = getIntent().getStringExtra("comments");
                orderDetails = getIntent().getStringExtra("orderdetails");
                // Case-insensitive match: when AddressDetails equals AllUserData.secondAddress,
                // the screen edits the second address, and otherwise the first. firstAddress still
                // keeps the original DeliveryAddress in both cases.
                if (addressDetails != null && addressDetails.equalsIgnoreCase(AllUserData.secondAddress))
                    deliveryAddress = secondAddress;
                else
                    deliveryAddress = firstAddress;
            } else {
                Log.e("new Order", "bundle null");
            }

            // The suggestion dropdown may open after one typed character.
            addressInput.setThreshold(1);
            // The text is set before the TextWatcher below is attached, so this prefill starts no
            // autocomplete request. The later prefill in init does start one.
            if (deliveryAddress != null && deliveryAddress != "") {
                addressInput.setText(deliveryAddress);
            }

            // Fires for text set by code as well as by typing. Camera-pan reverse geocoding, the
            // prefill in init and item selection therefore each start an autocomplete request too.
            addressInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
                    // Every change starts its own download. Typing "abc" starts three, for "a",
                    // "ab" and "abc", and each parse result replaces the adapter when it arrives.
                    autoCompleteTask = new DownloadTask(autoCompleteType);
                    autoCompleteTask
                            .execute(getAutoCompleteUrl(cs.toString()));
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                    Log.e("text_chnages", "before: " + arg0.toString());
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    Log.e("text_chnages", "After: " + arg0.toString());
                }
            });

            // The overlay marks when the user drags. Returning true keeps this view receiving the
            // rest of the gesture, so the later MOVE and UP events reach this listener.
            mapTouchLayout.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        Utility.hideKeyboard(Capture_address.this, mapTouchLayout);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    // Other actions, such as DOWN and CANCEL, leave isMapTouched unchanged.
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_UP:
                            isMapTouched = false;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            isMapTouched = true;
                            break;
                    }

                    return true;
                }
            });

            addressInput.setOnItemClickListener(new OnItemClickListener() {

                // Automatically invoked on selecting an item from the list
                @SuppressWarnings("unchecked")
                @Override
                public void onItemClick(AdapterView<?> adapterView,
                                        View view, int position, long id) {
                    try {
                        Utility.hideKeyboard(Capture_address.this, addressInput);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    ListView listView = (ListView) adapterView;
                    // The adapter is the SimpleAdapter built in ParserTask, so each row is a
                    // HashMap from PlaceJSONParser with "description" and "reference" keys.
                    HashMap<String, String> hashMap = (HashMap<String, String>) ((SimpleAdapter) adapterView
                            .getAdapter()).getItem(position);
                    // the box shows the place, not the row's map
                    addressInput.setText(hashMap.get("description"), false);

                    // Second step of a selection. The place reference is downloaded as details,
                    // and ParserTask of placeDetailsType then moves location and the camera.
                    placeDetailsTask = new DownloadTask(placeDetailsType);
                    placeDetailsTask.execute(getPlaceDetailsUrl(hashMap.get("reference")));
                }
            });

            // getMapAsync calls onMapReady later. If the fragment is missing, the
            // NullPointerException is caught and setup and init never run.
            try {
                mapFragment = (MapFragment) getFragmentManager()
                        .findFragmentById(R.id.map);
                mapFragment.getMapAsync(this);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // OK stores the current position in a global. It then either restarts the order screen
            // with the same extras or goes back.
            okButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Capture_address.this, okButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // location is one shared, mutable Location. Camera pans, searches and place
                    // details write into it, so the global receives whatever position was set
                    // last.
                    if (addressDetails != null && addressDetails.equalsIgnoreCase(AllUserData.secondAddress))
                        AllUserData.Capture_address2 = location;
                    else
                        AllUserData.Capture_address = location;
                    Log.e("Capture LatLong", location + "");
                    // A null or empty cameFrom only logs, and the activity stays open.
                    if (cameFrom != null && cameFrom != "") {
                        // Only "Ordernow" (any case) combined with a userType other than "22"
                        // restarts the order screen. For example, "ORDERNOW" with userType "22"
                        // goes back instead. Cancel below does not check userType.
                        if (cameFrom.equalsIgnoreCase("Ordernow") && !AllUserData.userType.equals("22")) {
                            Intent intent = new Intent(Capture_address.this,
                                    NavigationSliderMainActivity.class);
                            Bundle extras = new Bundle();
                            extras.putString("Camefrom", cameFrom);
                            // Passes deliveryAddress as chosen in onCreate, not the text now in
                            // the box.
                            extras.putString("DeliveryAddress", deliveryAddress);
                            extras.putString("DeliveryBoyDetails", deliveryBoyDetails);
                            extras.putString("InvAmount", invAmount);
                            extras.putString("VendorOrderNumber", vendorOrderNumber);
                            extras.putString("Ordertype", orderType);
                            extras.putString("CustomerPhoneNum", customerPhoneNum);
                            extras.putString("mode", mode);
                            extras.putString("customername", customerName);
                            extras.putString("comments", comments);
                            extras.putString("orderdetails", orderDetails);
                            extras.putString("SecondAddress", secondAddress);
                            extras.putString("firstAddress", firstAddress);
                            extras.putString("AddressDetails", addressDetails);
                            intent.putExtras(extras);
                            // Clear the activities above the target
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else
                            Capture_address.this.onBackPressed();
                    } else {
                        Log.e("Camefrom", "null");
                    }
                }
            });
            // Cancel clears both captured globals, whichever address was being edited, and then
            // navigates the same way OK does.
            cancelButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Utility.hideKeyboard(Capture_address.this, cancelButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    AllUserData.Capture_address = null;
                    AllUserData.Capture_address2 = null;

                    if (cameFrom != null && cameFrom != "") {
                        // Unlike OK, any "Ordernow" (any case) restarts the order screen, whatever
                        // the user type.
                        if (cameFrom.equalsIgnoreCase("Ordernow")) {
                            Intent intent = new Intent(Capture_address.this,
                                    NavigationSliderMainActivity.class);
                            Bundle extras = new Bundle();
                            extras.putString("Camefrom", cameFrom);
                            extras.putString("DeliveryAddress", deliveryAddress);
                            extras.putString("DeliveryBoyDetails", deliveryBoyDetails);
                            extras.putString("InvAmount", invAmount);
                            extras.putString("VendorOrderNumber", vendorOrderNumber);
                            extras.putString("Ordertype", orderType);
                            extras.putString("CustomerPhoneNum", customerPhoneNum);
                            extras.putString("mode", mode);
                            extras.putString("customername", customerName);
                            extras.putString("comments", comments);
                            extras.putString("orderdetails", orderDetails);
                            extras.putString("SecondAddress", secondAddress);
                            extras.putString("firstAddress", firstAddress);
                            extras.putString("AddressDetails", addressDetails);
                            intent.putExtras(extras);
                            // Clear the activities above the target
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        } else
                            Capture_address.this.onBackPressed();

                    } else {
                        Log.e("Camefrom", "null");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the updates registered by init or by the listener's own callbacks, so the listener
        // does not outlive the activity.
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
        super.onDestroy();
    }

    /**
     * Forward geocoding on the calling thread, which is the UI thread for both callers. It asks
     * for up to five matches and uses only the first. It returns null when the list is null or
     * when any exception occurs, such as an IOException from the geocoder.
     */
    public LatLng getLocationFromAddress(String strAddress) {

        Geocoder coder = new Geocoder(this);
        List<Address> address;
        LatLng p1 = null;

        try {
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null) {
                return null;
            }
            // An empty list throws here, the exception is caught below, and the method returns
            // null.
            Address location = address.get(0);
            location.getLatitude();
            location.getLongitude();

            p1 = new LatLng(location.getLatitude(), location.getLongitude());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return p1;
    }

    /**
     * True when GPS is enabled, or else when the network provider is. It also replaces the
     * locationManager field with a freshly fetched service.
     */
    private boolean checkGPS() {
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps_enabled) {
            return true;
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Only opens the system location settings screen. This activity does not listen for a result
     * from it.
     */
    private void enableLocationSettings() {
        try {
            Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(settingsIntent);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created when the activity is constructed, before onCreate. Its callbacks use googleMap and
     * locationManager, which are set only by the time init registers this listener.
     */
    LocationListener locationListener = new LocationListener() {

        @SuppressWarnings("static-access")
        @Override
        public void onLocationChanged(Location msg) {
            // Each fix removes all overlays from the map.
            googleMap.clear();
            try {
                if (msg != null) {
                    // A device fix only fills location while no position is held yet (still
                    // 0,0), so a position chosen by search or pan is kept.
                    if (location.getLatitude() == 0 && location.getLongitude() == 0) {
                        location.set(msg);
                    }
                    Log.e("Current Location", "" + location);
                } else {
                    // When the fix is null, the listener re-registers on the network provider if
                    // it is enabled, and otherwise on GPS, every 10000 ms or 50 m. If either
                    // location permission is missing it asks for permissions first.
                    if (locationManager
                            .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                        if (ContextCompat.checkSelfPermission(Capture_address.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(Capture_address.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(Capture_address.this,
                                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION},
                                    REQUEST_READ_PHONE_STATE);

                        } else {
                            locationManager.requestLocationUpdates(
                                    LocationManager.NETWORK_PROVIDER, 10000,
                                    (float) 50.00, locationListener);
                            location.setLatitude(msg.getLatitude());
                            location.setLongitude(msg.getLongitude());
                        }

                    } else {
                        if (ContextCompat.checkSelfPermission(Capture_address.this,
                                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(Capture_address.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                            ActivityCompat.requestPermissions(Capture_address.this,
                                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                                            android.Manifest.permission.ACCESS_COARSE_LOCATION},
                                    REQUEST_READ_PHONE_STATE);


                        } else {
                            locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER, 10000,
                                    (float) 50.00, locationListener);
                            location.setLatitude(msg.getLatitude());
                            location.setLongitude(msg.getLongitude());
                        }

                    }
                }

            } catch (Exception e1) {
                // Any exception in this callback is printed and the fix is dropped.
                e1.printStackTrace();
            }
        }

        @Override
        public void onProviderDisabled(String arg0) {
        }

        // Registers for GPS updates whichever provider was enabled. For example, turning on the
        // network provider still registers GPS, provided both permissions are held.
        @SuppressWarnings("static-access")
        @Override
        public void onProviderEnabled(String provider) {
            if (ContextCompat.checkSelfPermission(Capture_address.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(Capture_address.this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(Capture_address.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_READ_PHONE_STATE);

            } else {
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER, 10000, (float) 50.00,
                        this);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Clears the map, turns on the my-location layer when permitted and centres on location. Only
     * a position with latitude and longitude both above zero moves the camera. For example, (12.9,
     * 77.6) moves it, while (0, 0) or (40.7, -74.0) leaves it in place and only the zoom changes.
     */
    @SuppressLint("NewApi")
    private void addingMarker() {
        try {
            googleMap.clear();
            // Asks again when either permission is missing, because setMyLocationEnabled throws a
            // SecurityException without location permission.
            if (ContextCompat.checkSelfPermission(Capture_address.this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(Capture_address.this,
                    android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(Capture_address.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION},
                        REQUEST_READ_PHONE_STATE);

            } else {
                googleMap.setMyLocationEnabled(true);
            }
            try {
                Double lat = location.getLatitude();
                Double lon = location.getLongitude();
                if (lat > 0.00 && lon > 0.00) {
                    LatLng latLng = new LatLng(lat, lon);

                    // Moving the camera fires onCameraChange, which reverse-geocodes the new
                    // target into the address box.
                    googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));

                }

            } catch (NullPointerException e) {
                e.printStackTrace();
                Toast.makeText(Capture_address.this, "Unable to locate",
                        Toast.LENGTH_SHORT).show();
            }
            // The zoom is set to 15 even when the camera did not move. If the zoom differs from
            // currentZoom, the camera listener records it and returns without touching location.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15f));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Fetches data from url passed
    private class DownloadTask extends AsyncTask<String, Void, String> {
        private int downloadType = 0;

        // Constructor
        public DownloadTask(int type) {
            this.downloadType = type;
        }

        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                // Only the first URL argument is used.
                data = downloadUrl(url[0]);
            } catch (Exception e) {
                Log.d("Background Task", e.toString());
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // There is no default case, so any other type leaves the result unused.
            switch (downloadType) {
                case autoCompleteType:
                    // Creating ParserTask for parsing Google Places
                    autoCompleteParser = new ParserTask(autoCompleteType);
                    autoCompleteParser.execute(result);
                    break;

                case placeDetailsType:
                    // Creating ParserTask for parsing Google Places
                    placeDetailsParser = new ParserTask(placeDetailsType);
                    placeDetailsParser.execute(result);
            }

        }
    }

    /**
     * A method to download json data from url
     */
    private String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            // Creating an http connection to communicate with url
            urlConnection = (HttpURLConnection) url.openConnection();

            // Connecting to url
            urlConnection.connect();

            // Reading data from url
            iStream = urlConnection.getInputStream();

            // InputStreamReader uses the platform default charset, which on Android is UTF-8.
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    iStream));

            StringBuffer sb = new StringBuffer();

            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            data = sb.toString();

            br.close();

        } catch (Exception e) {
            Log.d("Except in downloading", e.toString());
        } finally {
            if (iStream != null)
                iStream.close();
            // Closing in finally runs on success and on failure. An IOException from close is
            // thrown to the caller, which DownloadTask catches.
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        return data;
    }

    /**
     * A class to parse the Google Places in JSON format
     */
    private class ParserTask extends
            AsyncTask<String, Integer, List<HashMap<String, String>>> {
        int parserType = 0;

        public ParserTask(int type) {
            this.parserType = type;
        }

        @Override
        protected List<HashMap<String, String>> doInBackground(
                String... jsonData) {
            // Stays null when the JSON is invalid or the parser throws; onPostExecute then does
            // nothing.
            List<HashMap<String, String>> places = null;
            JSONObject jObject;

            try {
                jObject = new JSONObject(jsonData[0]);
                switch (parserType) {
                    case autoCompleteType:
                        // Getting the parsed data as a List construct
                        PlaceJSONParser placeJsonParser = new PlaceJSONParser();
                        places = placeJsonParser.parse(jObject);
                        break;
                    case placeDetailsType:
                        // Getting the parsed data as a List construct
                        PlaceDetailsJSONParser placeDetailsJSONParser = new PlaceDetailsJSONParser();
                        places = placeDetailsJSONParser.parse(jObject);
                }
            } catch (Exception e) {
                Log.d("Exception", e.toString());
            }
            return places;
        }

        @Override
        protected void onPostExecute(List<HashMap<String, String>> result) {
            switch (parserType) {
                case autoCompleteType:
                    // Maps each row's "description" value onto text1 of the one-line Android list
                    // layout.
                    String[] from = new String[]{"description"};
                    int[] to = new int[]{android.R.id.text1};

                    // A null result keeps the previous suggestions.
                    if (result == null)
                        break;
                    // Creating a SimpleAdapter for the AutoCompleteTextView
                    SimpleAdapter adapter = new SimpleAdapter(getBaseContext(),
                            result, android.R.layout.simple_list_item_1, from, to);

                    // Setting the adapter
                    addressInput.setAdapter(adapter);
                    break;
                case placeDetailsType:
                    if (result == null)
                        break;
                    // Only the first row's "lat" and "lng" strings are used.
                    HashMap<String, String> hm = result.get(0);

                    // Getting latitude from the parsed data
                    double latitude = Double.parseDouble(hm.get("lat"));
                    // Getting longitude from the parsed data
                    double longitude = Double.parseDouble(hm.get("lng"));

                    // Same rule as addingMarker: both values must be above zero. For example, a
                    // latitude of -33.8 shows "Unable to locate" and leaves location unchanged.
                    if (latitude > 0.00 && longitude > 0.00) {
                        location.setLatitude(latitude);
                        location.setLongitude(longitude);
                        Log.e("new Latlong is: ", " " + location);
                        addingMarker();
                    } else {
                        Log.e("Can't find ", "LatLong");
                        Toast.makeText(Capture_address.this, "Unable to locate",
                                Toast.LENGTH_SHORT).show();
                    }
            }
        }
    }

    /**
     * Builds ApiConfig.MAPS_API + "maps/api/place/details/json?reference=<ref>&sensor=false&" +
     * API_KEY. The reference is inserted without encoding, and API_KEY is appended verbatim as its
     * own query segment.
     */
    private String getPlaceDetailsUrl(String ref) {
        // reference of place
        String reference = "reference=" + ref;
        // Sensor disabled
        String sensor = "sensor=false";
        String parameters = reference + "&" + sensor + "&" + AllUserData.API_KEY;
        String output = "json";
        // Building the url to the web service
        String url = ApiConfig.MAPS_API + "maps/api/place/details/"
                + output + "?" + parameters;
        return url;
    }

    /**
     * Encodes the typed text with Uri.encode, so "12 Main St" becomes "input=12%20Main%20St". The
     * URL also carries types=geocode, sensor=false and API_KEY appended verbatim.
     */
    private String getAutoCompleteUrl(String place) {
        // API key parameter
        String key = AllUserData.API_KEY;
        // place to be be searched
        String input = "input=" + Uri.encode(place);
        // place type to be searched
        String types = "types=geocode";
        // Sensor disabled
        String sensor = "sensor=false";
        // Building the parameters to the web service
        String parameters = input + "&" + types + "&" + sensor + "&" + key;
        // Output format
        String output = "json";
        // Building the url to the web service
        String url = ApiConfig.MAPS_API + "maps/api/place/autocomplete/"
                + output + "?" + parameters;
        return url;
    }

    /**
     * If neither provider is enabled, nothing happens and init is not called. Permissions are
     * requested only when both fine and coarse are missing. With just one held, init runs and its
     * own checks, which test each permission separately, may ask again.
     */
    private void setup() {
        try {
            if (checkGPS()) {
                int hasAccessFineLocationPermission = ContextCompat
                        .checkSelfPermission(Capture_address.this,
                                Manifest.permission.ACCESS_FINE_LOCATION);
                int hasAccessCourseLocationPermission = ContextCompat
                        .checkSelfPermission(Capture_address.this,
                                Manifest.permission.ACCESS_COARSE_LOCATION);
                if (hasAccessFineLocationPermission
                        != PackageManager.PERMISSION_GRANTED && hasAccessCourseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat
                            .requestPermissions(
                                    Capture_address.this,
                                    new String[]{
                                            Manifest.permission.ACCESS_FINE_LOCATION,
                                            Manifest.permission.ACCESS_COARSE_LOCATION},

                                    REQUEST_READ_PHONE_STATE);
                } else {
                    init();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after setup or after a granted permission request, so it may run more than once. Each
     * run replaces the map listeners and re-registers locationListener, which replaces that
     * listener's earlier registration.
     */
    private void init() {
        try {

            // A tap does not move the camera, so the flag set here suppresses the next camera
            // change, whenever that comes.
            googleMap
                    .setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                        @Override
                        public void onMapClick(LatLng point) {
                            isMapTouched = true;
                        }
                    });
            try {

                // The dialog is shown only when both providers are off, and the code below still
                // tries to register with GPS.
                if (!locationManager
                        .isProviderEnabled(LocationManager.GPS_PROVIDER)
                        && !locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    showDialogForUserInput(
                            Capture_address.this,
                            "Enable your location switch",
                            "CA-You need to turn Location switch to ON, with mode as 'Battery saving'. GPS is not mandatory, unless you have enough battery power. \n<br/>Enable location?");
                }
                // The network provider is preferred when enabled, with updates every 10000 ms or
                // 50 m.
                if (locationManager
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    if (ContextCompat.checkSelfPermission(Capture_address.this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(Capture_address.this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(Capture_address.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION},
                                REQUEST_READ_PHONE_STATE);

                    } else {
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER, 10000,
                                (float) 50.00, locationListener);
                    }

                } else {
                    if (ContextCompat.checkSelfPermission(Capture_address.this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(Capture_address.this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(Capture_address.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION},
                                REQUEST_READ_PHONE_STATE);

                    } else {
                        locationManager.requestLocationUpdates(
                                LocationManager.GPS_PROVIDER, 10000,
                                (float) 50.00, locationListener);
                    }

                }
                // Uses the last known fix from the best enabled provider that meets fine accuracy,
                // if there is one.
                if (locationManager != null) {
                    Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.ACCURACY_FINE);
                    String provider = locationManager.getBestProvider(criteria,
                            true);
                    if (provider == null) {
                        Log.e("Provider", "is null");
                    } else {
                        // getLastKnownLocation may return null, and location then keeps its
                        // earlier value.
                        Location lastKnown = locationManager
                                .getLastKnownLocation(provider);
                        if (lastKnown != null) {
                            location.set(lastKnown);
                        }
                        System.out.println("---My location in Handler RS 2 = "
                                + location);

                    }

                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // The first event only records the zoom. A zoom change is recorded and then ignored,
            // so zooming does not move the chosen position. A same-zoom change adopts the target
            // and reverse-geocodes it unless isMapTouched is set. For example, 15 → 16 returns
            // early, and a later pan at 16 updates location.
            googleMap
                    .setOnCameraChangeListener(new OnCameraChangeListener() {

                        @Override
                        public void onCameraChange(CameraPosition arg0) {

                            if (currentZoom == -1) {
                                currentZoom = arg0.zoom;
                            } else if (arg0.zoom != currentZoom) {
                                currentZoom = arg0.zoom;
                                return;
                            }

                            if (!isMapTouched) {
                                curretLatLng = arg0.target;
                                try {
                                    location.setLatitude(curretLatLng.latitude);
                                    location.setLongitude(curretLatLng.longitude);
                                    getAddressFromLocation(arg0.target, addressInput);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Zoom events return before this line, so a pending touch flag
                            // survives them and is cleared only by the next same-zoom event.
                            isMapTouched = false;

                        }
                    });
            // The prefill fires the TextWatcher and starts an autocomplete request. location is
            // replaced only when geocoding finds a match.
            if (deliveryAddress != null && deliveryAddress != "") {
                addressInput.setText(deliveryAddress);
                try {
                    addressLatLng = getLocationFromAddress(deliveryAddress);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (addressLatLng != null) {
                    try {
                        Log.e("Delivery Latlong is : ", " " + addressLatLng);
                        location.setLatitude(addressLatLng.latitude);
                        location.setLongitude(addressLatLng.longitude);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Centring here fires a camera change, so the reverse-geocoded text may replace the
            // prefilled address unless autoAddressChangeOnCameraPan is "false".
            addingMarker();
            // Geocodes the trimmed box text. The camera is re-centred on location in both cases,
            // and a miss also shows a toast.
            searchButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        Utility.hideKeyboard(Capture_address.this, searchButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    addressLatLng = getLocationFromAddress(addressInput
                            .getText().toString().trim());
                    if (addressLatLng != null) {
                        try {
                            Log.e("Delivery Latlong is : ",
                                    " " + addressLatLng);
                            location.setLatitude(addressLatLng.latitude);
                            location.setLongitude(addressLatLng.longitude);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        addingMarker();
                    } else {
                        addingMarker();
                        Toast.makeText(Capture_address.this, "Unable to locate",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a custom dialog whose message is read as HTML, so "<br/>" becomes a line break. The
     * yes button opens location settings and the other button closes the dialog.
     */
    public void showDialogForUserInput(final Context context, String title,
                                       String message) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.loc_enable_dialog);
            TextView tv = (TextView) dialog.findViewById(R.id.deleteMessage);
            tv.setText(Html.fromHtml(message));
            Button yesb = (Button) dialog.findViewById(R.id.okbutton);
            yesb.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    enableLocationSettings(); // Method to enable Location
                    // setting
                    dialog.cancel();
                }
            });
            Button cancle = (Button) dialog.findViewById(R.id.dcancleButton);
            cancle.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    dialog.cancel();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Greys the box while the address is looked up, reverse-geocodes one result on a new thread,
     * then writes the text on the UI thread.
     */
    private void getAddressFromLocation(final LatLng position,
                                        final EditText textView) {
        try {

            textView.setTextColor(Color.GRAY);

            Thread thread = new Thread() {
                @Override
                public void run() {
                    Geocoder geocoder = new Geocoder(Capture_address.this);
                    try {

                        List<Address> addressList = geocoder.getFromLocation(
                                position.latitude, position.longitude, 1);

                        String addressText = null;
                        if (addressList != null && addressList.size() > 0) {

                            Address address = addressList.get(0);
                            StringBuilder sb = new StringBuilder();
                            if (address.getAddressLine(0) != null) {

                                if (address.getMaxAddressLineIndex() > 0) {
                                    for (int i = 0; i <= address
                                            .getMaxAddressLineIndex(); i++)
                                        sb.append(address.getAddressLine(i))
                                                .append("\n");
                                    sb.append(",");
                                    sb.append(address.getCountryName());
                                } else
                                    sb.append(address.getAddressLine(0));
                            }

                            addressText = sb.toString();
                            // Removes the text of null parts. A null country leaves ",null", so
                            // the example above becomes "12 Main St\nSpringfield\n". Every
                            // remaining "null" and "Unnamed" is removed too.
                            addressText = addressText.replace(",null", "");
                            addressText = addressText.replace("null", "");
                            addressText = addressText.replace("Unnamed", "");
                        }
                        final String shownAddress = addressText;
                        if (Capture_address.this == null) {
                            return;
                        }
                        // View changes must run on the UI thread, not on this worker thread.
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // shownAddress belongs to this lookup alone. When the geocoder
                                // returns no address it is null, and the field is cleared unless
                                // it keeps the user's own text (setting "false").
                                if (!TextUtils.isEmpty(shownAddress) || AllUserData.autoAddressChangeOnCameraPan.equalsIgnoreCase("false")) {
                                    textView.setFocusable(false);
                                    textView.setFocusableInTouchMode(false);
                                    // When the autoAddressChangeOnCameraPan setting is "false"
                                    // (any case), the field keeps the user's own text, trimmed,
                                    // whether or not an address was found. Either way, setText
                                    // fires the TextWatcher, which starts a new autocomplete
                                    // request.
                                    textView.setText(AllUserData.autoAddressChangeOnCameraPan.equalsIgnoreCase("false") ? addressInput.getText().toString().trim() : shownAddress);
                                    textView.setTextColor(getResources()
                                            .getColor(android.R.color.black));
                                    textView.setFocusable(true);
                                    textView.setFocusableInTouchMode(true);
                                } else {
                                    textView.setText("");
                                    textView.setTextColor(getResources()
                                            .getColor(android.R.color.black));
                                }

                                // Re-enables the address box whichever branch ran.
                                addressInput.setEnabled(true);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the map before setup, because init and addingMarker use the googleMap field.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {

            this.googleMap = googleMap;

            setup();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the shared request code is handled, and init runs only when the first result, fine
     * location, is granted. Granting coarse alone leaves init unrun.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {

            case REQUEST_READ_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    init();
                    return;
                }

        }
    }

}
