/*
 * Makes the user pick one entry from a server-supplied list before reaching the main screen. init
 * reads the token, distance and origin passed in the intent and starts getPreLandingPageData,
 * which fetches the list, fills a spinner with each entry's name and keeps the full objects at the
 * same positions. The submit button sends the selected entry's ID and name through
 * submitPreLandingPageData, and only a status of 1 in the reply clears
 * AllUserData.listBasedPreLandingPage and opens NavigationSliderMainActivity. Back presses are
 * ignored, so the list has to be answered.
 */
package com.bririnix.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.bririnix.Retrofit_ApiCalling.RetrofitClient;
import com.bririnix.delivery.R;
import com.bririnix.model.PreLandingPageResponse;
import com.bririnix.util.AllUserData;
import com.bririnix.util.Utility;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreLandingPageActivity extends Activity {

    Spinner landingSpinner;
    Button submitButton;
    String intentFrom;
    String token;
    String distance;
    String userMessage;


    /**
     * landingNames and landingResponses are filled in the same order, so spinner position i names
     * the object at landingResponses.get(i).
     */
    ArrayAdapter landingAdapter;
    ArrayList landingNames;
    /**
     * Starts at -1 for "nothing chosen" and holds the last spinner position picked; submission is
     * allowed only once it is 0 or more.
     */
    int selectedIndex = -1;
    ArrayList<PreLandingPageResponse> landingResponses;

    ProgressDialog progressDialog;

    /**
     * Left empty so the back button cannot skip past this required choice.
     */
    @Override
    public void onBackPressed() {
        //do not do anything
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.prelanding_list);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        landingSpinner = findViewById(R.id.sp_landing_list);
        submitButton = findViewById(R.id.btn_submit);

        init();
    }

    private void init() {

        // Extras are read only when the intent carries them; otherwise these fields stay null and
        // are passed on as null.
        if (getIntent().getExtras() != null) {

            intentFrom = getIntent().getStringExtra("intentfrom");
            token = getIntent().getStringExtra("token");
            distance = getIntent().getStringExtra("distance");
            userMessage = getIntent().getStringExtra("User_Message");

        }

        getPreLandingPageData();

        // Pressing submit before any entry has been picked does nothing and shows no message.
        submitButton.setOnClickListener(view -> {

            if (selectedIndex >= 0) {

                submitPreLandingPageData();

            }

        });

    }

    private void getPreLandingPageData() {

        try {

            // Made new on each fetch, so names from an earlier load are not kept.
            landingNames = new ArrayList();

            progressDialog = new ProgressDialog(PreLandingPageActivity.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            Call<ArrayList<PreLandingPageResponse>> call = RetrofitClient.getInstance().getMyApi().getPreLandingPage(AllUserData.token, AllUserData.deviceImeNo);

            call.enqueue(new Callback<ArrayList<PreLandingPageResponse>>() {
                @Override
                public void onResponse(Call<ArrayList<PreLandingPageResponse>> call, Response<ArrayList<PreLandingPageResponse>> response) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // A reply without a body closes the dialog but leaves the spinner empty and
                    // shows no message.
                    if (response.body() != null) {

                        Log.e("Response Data: ", " " + response.body());

                        landingResponses = response.body();

                        // Takes only the display name of each entry; the ID is read later from
                        // landingResponses using the same index.
                        for (int i = 0; i < landingResponses.size(); i++) {

                            landingNames.add(landingResponses.get(i).getDataName());

                        }

                        setLanding_listIntoAdapter();

                    }
                }

                @Override
                public void onFailure(Call<ArrayList<PreLandingPageResponse>> call, Throwable t) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(PreLandingPageActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void navigateToNavigationSliderScreen() {

        Intent intent = new Intent();

        intent.setClass(PreLandingPageActivity.this, NavigationSliderMainActivity.class);
        intent.putExtra("intentfrom", intentFrom);
        intent.putExtra("token", token);
        intent.putExtra("distance", distance);
        // The second put for "intentfrom" replaces the one set above, so the main screen receives
        // "SplashScreen".
        intent.putExtra(SplashScreen.prefopenFrom, "authentication_screen");
        intent.putExtra("intentfrom", "SplashScreen");
        // NEW_TASK with CLEAR_TASK empties the back stack, so this screen cannot be reached again
        // with back.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void setLanding_listIntoAdapter() {

        landingAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, landingNames);
        landingAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        landingSpinner.setAdapter(landingAdapter);

        // Selects the first entry before the listener below is attached.
        landingSpinner.setSelection(0);

        landingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                try {

                    Utility.hideKeyboard(PreLandingPageActivity.this, landingSpinner);

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // The position picked in the spinner is kept as the index into landingResponses
                // used when submitting.
                selectedIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void submitPreLandingPageData() {

        try {

            progressDialog = new ProgressDialog(PreLandingPageActivity.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();


            // Sends the ID and the name of the entry at the picked position, both as strings.
            Call<JsonObject> call = RetrofitClient.getInstance().getMyApi().sendPreLandingPage
                    (AllUserData.token, AllUserData.deviceImeNo, String.valueOf(landingResponses.get(selectedIndex).getDataID()),
                            String.valueOf(landingResponses.get(selectedIndex).getDataName()));

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    if (response.body() != null) {


                        Log.e("Pre landing Response: ", " " + response.body());

                        // get returns a JSON element whose text keeps JSON form, so the number 1
                        // becomes "1" and the string "1" becomes "\"1\""; a missing key becomes
                        // "null".
                        String status = String.valueOf(response.body().get("status"));

                        // Either JSON form of 1 counts as success; any other status leaves the
                        // user on this screen without a message.
                        if (status != null && (status.equals("1") || status.equals("\"1\""))) {

                            AllUserData.listBasedPreLandingPage = "false";
                            navigateToNavigationSliderScreen();

                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {

                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Toast.makeText(PreLandingPageActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
