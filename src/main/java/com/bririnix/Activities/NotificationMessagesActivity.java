/*
 * Shows the messages screen and marks every stored notification as read once it has been created.
 * onCreate styles the action bar, inflates the layout and binds a one-row adapter to the list,
 * then onPostCreate opens the notifications table, marks all rows read and closes it. Back
 * navigation returns to NavigationSliderMainActivity instead of the previous screen. Both
 * lifecycle steps catch any exception and post its message, with the stored device number and
 * token, to the feedback endpoint.
 */
package com.bririnix.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bririnix.adapters.NotificationMessagesAdapter;
import com.bririnix.asynctasks.SendFeedbackTask;
import com.bririnix.db.NotificationsTableAdapter;
import com.bririnix.delivery.R;
import com.bririnix.util.ApiConfig;

import java.util.HashMap;

public class NotificationMessagesActivity extends AppCompatActivity {

    /**
     * Built in onCreate with an "intentfrom" extra naming this screen, so a screen opened with it
     * can tell where it was reached from.
     */
    Intent navigationIntent;
    private ListView mapFilterList;
    /**
     * Shared across instances; onCreate sets it false as soon as this screen is built, so other
     * code reading it can tell the messages screen has been opened.
     */
    public static boolean intentfr = true;


    /**
     * CLEAR_TOP with SINGLE_TOP brings back an existing NavigationSliderMainActivity and drops
     * what lies above it, instead of stacking a second copy.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(), NavigationSliderMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowTitleEnabled(true);
        ab.setIcon(R.drawable.tomologo);
        ab.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_blue));

        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME, ActionBar.DISPLAY_SHOW_HOME);
        String htmlString = "<font color='#FFFFFF'>Messages </font>";
        ab.setTitle(Html.fromHtml(htmlString));

        try {
            intentfr = false;

            setContentView(R.layout.notif_message_view);

            mapFilterList = (ListView) findViewById(R.id.map_filter_listview);

            // A single empty entry gives the adapter exactly one row; what that row shows is
            // decided by NotificationMessagesAdapter.
            String[] osArray = {""};
          NotificationMessagesAdapter notifAdap = new NotificationMessagesAdapter(this, osArray);
            mapFilterList.setAdapter(notifAdap);


            navigationIntent = new Intent(getApplicationContext(), NavigationSliderMainActivity.class);
            navigationIntent.putExtra("intentfrom", "NotificationMessagesActivity");
            mapFilterList.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // Reports the failure through the feedback endpoint; the "imeino" and "token" values
            // come from the "login_prefs" store and are sent as null if they were never saved.
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("feedback", e.getMessage());
            SharedPreferences sharedPreferences1 = this.getSharedPreferences("login_prefs", MODE_PRIVATE);
            String token = sharedPreferences1.getString("token", null);
            map.put("mobileorimeino", sharedPreferences1.getString("imeino", null));
            map.put("token", token);
            new SendFeedbackTask(ApiConfig.BASE_API + "rest/user/feedback", map).execute();
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);

        try {

            // Runs after onCreate has finished, so the notifications are marked read only once the
            // screen has been set up; the table is opened and closed within this one step.
            NotificationsTableAdapter notifDBA = new NotificationsTableAdapter(this);
            notifDBA.open();

            notifDBA.markAllAsRead();

            notifDBA.close();
        } catch (Exception e) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("feedback", e.getMessage());
            SharedPreferences sharedPreferences1 = this.getSharedPreferences("login_prefs", MODE_PRIVATE);
            String token = sharedPreferences1.getString("token", null);
            map.put("mobileorimeino", sharedPreferences1.getString("imeino", null));
            map.put("token", token);
            new SendFeedbackTask(ApiConfig.BASE_API + "rest/user/feedback", map).execute();
            e.printStackTrace();
        }
    }

}
