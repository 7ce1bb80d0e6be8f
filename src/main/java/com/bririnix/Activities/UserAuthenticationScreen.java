package com.bririnix.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.bririnix.delivery.R;

/**
 * Shown when the server does not know this device (checkuser status not OK): the server's message
 * and the device id to give the administrator. Retry starts the account check again.
 */
public class UserAuthenticationScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_authentication);
        TextView messageText = findViewById(R.id.textViewMessage);
        TextView deviceIdText = findViewById(R.id.textViewDeviceId);
        Button retryButton = findViewById(R.id.buttonRetry);

        messageText.setText(getIntent().getStringExtra("message"));
        deviceIdText.setText(getString(R.string.device_id, getIntent().getStringExtra("imeino")));
        retryButton.setOnClickListener(view -> {
            startActivity(new Intent(this, SplashScreen.class));
            finish();
        });
    }
}
