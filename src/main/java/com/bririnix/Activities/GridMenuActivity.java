/*
 * Shows the vendor's menu as a grid of tiles under a header with the vendor's name, device number
 * and logo. The menu is fetched with a Retrofit call keyed by the device number and kept in a
 * static field, so a later opening of the screen builds the grid from that copy without a request.
 * The activity passes itself to MenuAdapter as the MenuNavigator. Its launchMenuItem sends a
 * tapped tile, by tag, to the odometer screen, to NavigationSliderMainActivity.openEntry, or to
 * the main screen.
 */
package com.bririnix.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bririnix.Retrofit_ApiCalling.RetrofitClient;
import com.bririnix.adapters.MenuAdapter;
import com.bririnix.delivery.R;
import com.bririnix.model.Menuitems;
import com.bririnix.util.AllUserData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GridMenuActivity extends Activity implements MenuNavigator {

    GridView gridView;
    TextView headerText, vendorName, vendorId;
    /**
     * Shared by every instance for the life of the process. It is set only from a non-null
     * response body and never cleared here, so once it is filled the screen skips the network.
     */
    private static Menuitems menudata;
    ImageView vendorLogo;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.gridemenu);
        init();
    }

    private void init() {
        gridView = findViewById(R.id.menuGridView);
        headerText = findViewById(R.id.textViewHeader);
        vendorLogo = findViewById(R.id.menuDescIcon);
        vendorName = findViewById(R.id.vender_name);
        vendorId = findViewById(R.id.vender_id);
        headerText.setText("Menu");
        vendorName.setText(AllUserData.vendorName);
        vendorName.setTextColor(Color.BLACK);
        // Concatenating with an empty string hands setText a String, so the value is shown as
        // text.
        vendorId.setText(""+AllUserData.deviceImeNo);
        vendorId.setTextColor(Color.BLACK);

        // Glide shows ic_tomo_logo while loading, when loading fails, and when the logo URL is
        // null.
        Glide.with(this).load(AllUserData.vendorLogoUrl).placeholder(R.drawable.ic_tomo_logo).
                error(R.drawable.ic_tomo_logo).fallback(R.drawable.ic_tomo_logo).into(vendorLogo);

        // Menu data is cached statically; only fetch it on first use
        if (menudata == null) {
            getGridebaseMenuItems();
        } else {
            Log.e("Catched", "Data"+menudata);
            // The adapter takes three parallel arrays from the cached response: tags, icons and
            // names.
            MenuAdapter adapter = new MenuAdapter(this, menudata.getOptilveMenuTags().getMenuTag(),
                    menudata.getOptilveMenuIcons().getMenuIcon(), menudata.getOptilveMenuNames().getMenuName());

            gridView.setAdapter(adapter);
        }
    }



    /**
     * Shows a progress dialog the user cannot cancel, then enqueues the request. The callbacks and
     * catch blocks each dismiss the dialog if it is still showing.
     */
    private void getGridebaseMenuItems() {

        try {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
            try
            {
                RetrofitClient.getInstance().getMyApi().getMenulist(AllUserData.deviceImeNo).enqueue(new Callback<Menuitems>() {
                    @Override
                    public void onFailure(Call<Menuitems> call, Throwable t) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Shows the failure message. menudata stays as it was, so after a failed
                        // first fetch the request is tried again the next time the screen is
                        // created.
                        Toast.makeText(GridMenuActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<Menuitems> call, Response<Menuitems> response) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // Retrofit gives a null body for an unsuccessful response. That leaves the
                        // grid empty and the cache unset.
                        if (response.body() != null) {
                            menudata = response.body();

                            MenuAdapter adapter = new MenuAdapter(GridMenuActivity.this, menudata.getOptilveMenuTags().getMenuTag(),
                                    menudata.getOptilveMenuIcons().getMenuIcon(), menudata.getOptilveMenuNames().getMenuName());

                            gridView.setAdapter(adapter);

                        }
                    }
                });
            }
            catch (Exception e) {

                // Reached for exceptions thrown while building or enqueueing the call, before any
                // callback runs.
                e.printStackTrace();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception e) {
            // The outer catch only dismisses the dialog and logs; no message reaches the user.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
        }

    }

    /**
     * A tile opens its entry: the odometer tile (tag "Odometer") the day's reading, not tied to an
     * order; a screen or dialog entry (MenuCons names such as MESSAGES or FEEDBACK_SCREEN) over
     * this grid, Back returning here; an entry the main screen shows (My orders, tracking) in the
     * main screen below, which keeps running its loops.
     */
    @Override
    public void launchMenuItem(String menuName, String menuTag) {
        // Checked first, so the Odometer tag never reaches openEntry or the main screen.
        if (menuTag.equals("Odometer")) {
            Intent odometer = new Intent(this, OrderDistTrack.class);
            odometer.putExtra("camefrom", "GridMenu");
            odometer.putExtra("menuName", menuName);
            odometer.putExtra("OrderID", "0");
            odometer.putExtra("index", 0);
            startActivity(odometer);
            return;
        }
        // When openEntry returns true it has already opened the entry, and nothing more is started
        // here.
        if (NavigationSliderMainActivity.openEntry(this, menuTag)) {
            return;
        }
        Intent intent = new Intent(this, NavigationSliderMainActivity.class);
        intent.putExtra("menuTag", menuTag);
        intent.putExtra("menuName", menuName);
        // With CLEAR_TOP and SINGLE_TOP, if the main screen is already in the task, the activities
        // above it are finished. The running instance then receives this intent through
        // onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
}
