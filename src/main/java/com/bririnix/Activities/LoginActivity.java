/*
 * A four-digit PIN screen that checks the typed digits against AllUserData.loginPIN, where "-1"
 * means no PIN has been set. On a match it opens NavigationSliderMainActivity, passes on the
 * extras this screen was launched with, and finishes. Each digit box moves focus forward once it
 * holds a character, and the last box hides the keyboard. Two underlined labels open
 * PinSetupActivity in "Setup" or "Forgot" mode. onCreate also asks for fine location permission
 * and replaces the thread's StrictMode policy.
 */
package com.bririnix.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.Utility;
import com.google.android.material.snackbar.Snackbar;

public class LoginActivity extends Activity {
    EditText pinDigit1,pinDigit2,pinDigit3,pinDigit4;
    Button loginButton;
    TextView setPinLabel, forgotPinLabel, headerText;
    /**
     * Copied from the launching intent in onCreate and forwarded unchanged on a successful login.
     * They stay null when the intent carried no extras.
     */
    String token, intentFrom, distance,userMessage;
    /**
     * Request code passed with the fine location permission request.
     */
    private static final int REQUEST_LOCATION = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.quick_pin);
        pinDigit1 = findViewById(R.id.et_1);
        pinDigit2 = findViewById(R.id.et_2);
        pinDigit3 = findViewById(R.id.et_3);
        pinDigit4 = findViewById(R.id.et_4);
        loginButton = findViewById(R.id.btn_Login);
        setPinLabel = findViewById(R.id.tv_setpin);
        forgotPinLabel = findViewById(R.id.tv_forgotPin);
        headerText = findViewById(R.id.textViewHeader);
        setPinLabel.setPaintFlags(setPinLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        forgotPinLabel.setPaintFlags(forgotPinLabel.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Without extras the user only sees a toast. The screen stays usable, and a later login
        // forwards null values.
        if (getIntent().getExtras() != null) {
            intentFrom = getIntent().getStringExtra("intentfrom");
            token = getIntent().getStringExtra("token");
            distance = getIntent().getStringExtra("distance");
            userMessage = getIntent().getStringExtra("User_Message");
    }
    else {
            Toast.makeText(LoginActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
    }
        setPinLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A PIN counts as set when it is exactly four characters long and not "-1". For
                // example, "1234" shows the toast, while "-1" opens setup.
                if((AllUserData.loginPIN.length()==4)&&(!AllUserData.loginPIN.equalsIgnoreCase("-1")))
                {
                    Toast.makeText(LoginActivity.this, "You have already setup pin.", Toast.LENGTH_SHORT).show();
                }

                else {
                    Intent intent=new Intent(LoginActivity.this,PinSetupActivity.class);
                    intent.putExtra("intentfrom","Setup");
                    startActivity(intent);
                }
            }
        });

        // Forgot opens PinSetupActivity in "Forgot" mode without checking whether a PIN exists.
        forgotPinLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,PinSetupActivity.class);
                intent.putExtra("intentfrom","Forgot");
                startActivity(intent);
            }
        });

        // afterTextChanged runs after each edit. One character moves focus to the next box.
        // Deleting leaves the box empty (length 0), so focus stays where it is.
        pinDigit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()==1){
                    pinDigit2.requestFocus();
                }
            }
        });
        pinDigit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()==1){
                    pinDigit3.requestFocus();
                }
            }
        });

        pinDigit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                if(s.length()==1){
                    pinDigit4.requestFocus();
                }
            }
        });

        pinDigit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
             // The last box has no next box to move to, so it hides the keyboard instead.
             if(s.length()==1){
                 Utility.hideKeyboard(LoginActivity.this,pinDigit4);
             }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Hiding the keyboard is wrapped so that a failure there does not stop the PIN
                // check below.
                try
                {
                    Utility.hideKeyboard(LoginActivity.this,loginButton);
                }
                catch (Exception e)
                {
                 e.printStackTrace();
                }

                // Checks the raw text, so a box holding only a space passes here. That case is
                // rejected further down, after trimming.
                if (pinDigit1.getText().toString().equals("") ||
                        pinDigit2.getText().toString().equals("") ||
                        pinDigit3.getText().toString().equals("") ||
                        pinDigit4.getText().toString().equals("")) {

                    Toast.makeText(LoginActivity.this, "Please enter 4 digit pin.", Toast.LENGTH_SHORT).show();
                }


                else {
                    // "-1" means no PIN has been set up, so no comparison is made.
                    if(AllUserData.loginPIN.equalsIgnoreCase("-1"))
                    {
                        Toast.makeText(LoginActivity.this,"You don't have set up pin yet, please setup",Toast.LENGTH_SHORT).show();

                    }
                    else {
                        // Each box is trimmed, then the four are joined. For example,
                        // "1","2","3","4" gives "1234", while a box with " " gives a
                        // three-character string.
                        String enteredPin=pinDigit1.getText().toString().trim()+pinDigit2.getText().toString().trim()+
                                pinDigit3.getText().toString().trim()+pinDigit4.getText().toString().trim();

                        // The length test is what turns away short input. In the example above,
                        // three characters fall through to the "enter 4 digit pin" toast.
                        if (enteredPin!=null&&enteredPin!="" && enteredPin.length()==4){
                            // For digit strings, ignoring case gives the same result as an exact
                            // comparison.
                            if (AllUserData.loginPIN.equalsIgnoreCase(enteredPin)){
                                Log.e("Entered pin: ",""+enteredPin);
                                Intent intent = new Intent();
                                intent.setClass(LoginActivity.this, NavigationSliderMainActivity.class);
                                intent.putExtra("intentfrom", intentFrom);
                                intent.putExtra("token", token);
                                intent.putExtra("distance", distance);
                                // Tags the launch as coming from authentication_screen, under the
                                // key defined by SplashScreen.
                                intent.putExtra(SplashScreen.prefopenFrom,"authentication_screen");
                                // Shows the message that arrived in the launching intent's
                                // User_Message extra.
                                Toast.makeText(getApplicationContext(), userMessage, Toast.LENGTH_LONG).show();
                                // CLEAR_TOP removes any activities above an existing main screen
                                // in the task. finish() then removes this screen, so Back does not
                                // return to the PIN entry.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                            else  {
                                Toast.makeText(LoginActivity.this,"Please enter correct pin",Toast.LENGTH_SHORT).show();
                            }
                        }
                        else   {
                            Toast.makeText(LoginActivity.this,"Please enter 4 digit pin.",Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                }
        });
        // Runs on every onCreate, so the permission flow starts each time this screen is created.
        accessLocationPermission();

        // permitAll turns off StrictMode's thread checks for the main thread, so disk and network
        // work on it is no longer reported or penalised from here on.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

    }
    /**
     * When a rationale is due, the Snackbar stays on screen until Ok is tapped, and only then is
     * the permission requested. Otherwise the request is made at once.
     */
    private void accessLocationPermission() {
        try {

            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                // Provide an additional rationale to the user.  This would happen if the user denied the
                // ACCESS_FINE_LOCATION permission previously, but didn't check the "Don't ask again" checkbox

                Snackbar.make(findViewById(android.R.id.content),
                        "Location Permission granted??",
                        Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityCompat.requestPermissions(LoginActivity.this,
                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                REQUEST_LOCATION);
                    }
                }).show();
            } else {

                // Request the ACCESS_FINE_LOCATION permission directly.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        REQUEST_LOCATION);
            }
        } catch (Exception e) {
            // Any exception from the permission flow is only logged, and the screen carries on.
            e.printStackTrace();
        }
    }
}
