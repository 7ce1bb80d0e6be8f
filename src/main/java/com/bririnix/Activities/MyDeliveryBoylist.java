/*
 * Lists the vendor's field executives in a RecyclerView, fetched from rest/delivery/mydelboys with
 * the token, the device number and status 1. A daemon Timer posts to a main-thread Handler, so
 * GetMyOrderDetails runs on the UI thread: once at start and then every
 * AllUserData.autoRefreshPeriod milliseconds. The refresh icon calls the same fetch. A reply
 * longer than 100 characters goes to ParseResponse, which fills the list. A shorter one opens a
 * dialog whose only button closes the screen, and onDestroy then stops the polling.
 */
package com.bririnix.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.xmlparser.ParseResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

public class MyDeliveryBoylist extends Activity {
    private RecyclerView recyclerView;
    Button viewOnMapButton;
    ImageView refreshIcon;
    public static Timer timer1;
    public static Handler handler1;
    /**
     * Sent as the status query parameter. It is set to 1 in onCreate and not changed anywhere in
     * this class.
     */
    int status=1;
    ParseResponse responseParser;
    TextView headerText;
    Context context;
   ProgressDialog progressDialog;
    ArrayList  deliveryBoyList = new ArrayList();
    /**
     * The timer thread only schedules the work; Myorderhandler runs the fetch on the thread that
     * created it.
     */
    private Timer timer;
    private Handler Myorderhandler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delboy_list);
        recyclerView = (RecyclerView) findViewById(R.id.rv_account_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setVisibility(View.VISIBLE);
        viewOnMapButton=findViewById(R.id.Btn_viewonmap);
        refreshIcon=findViewById(R.id.imageViewRefresh);
        headerText=findViewById(R.id.textViewHeader);
        headerText.setText("My field executives ");
        status=1;
        refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual refresh runs alongside the timer and does not reset its schedule.
                GetMyOrderDetails();
            }
        });
        context=this;

        viewOnMapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyDeliveryBoylist.this,MyDeliveryBoys.class);
                startActivity(intent);

            }
        });

        // Periodically refresh the list; an invalid period falls back to a single fetch
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                Myorderhandler.removeCallbacksAndMessages(null);
                // Created in onCreate on the main thread, the Handler binds to the main Looper.
                // Posted fetches can therefore show dialogs and touch views.
                Myorderhandler = new Handler();
                // A daemon timer thread does not keep the process alive on its own.
                timer = new Timer(true);
                TimerTask doAsynchronousTask = new TimerTask() {
                    @Override
                    public void run() {
                        Myorderhandler.post(new Runnable() {
                            public void run() {
                                try {
                                    GetMyOrderDetails();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    e.getMessage();
                                }
                            }
                        });
                    }
                };
                // The first run starts with no delay and the rest follow at the period in
                // milliseconds. For example, a period of 30000 fetches at 0 s, 30 s, 60 s and so
                // on.
                timer.schedule(doAsynchronousTask, 0, AllUserData.autoRefreshPeriod);
            } else {
                Myorderhandler = new Handler();
                timer = new Timer(true);
                TimerTask doAsynchronousTask = new TimerTask() {
                    @Override
                    public void run() {
                        Myorderhandler.post(new Runnable() {
                            public void run() {
                                try {
                                    GetMyOrderDetails();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    e.getMessage();
                                }
                            }
                        });
                    }
                };
                // Timer.schedule throws IllegalArgumentException when the period is zero or
                // negative. For example, a period of 0 lands in the catch below and fetches just
                // once, with no polling.
                timer.schedule(doAsynchronousTask, 0, AllUserData.autoRefreshPeriod);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            GetMyOrderDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }




    }

    @Override
    protected void onDestroy() {
        // Stop polling once the screen is gone.
        timer.cancel();
        // Passing null drops every runnable already posted but not yet run, so no fetch starts
        // after the screen is destroyed.
        Myorderhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Each call creates and shows a new cancelable progress dialog, and both callbacks dismiss it.
     * The request carries the token, the device number and the status.
     */
    private void GetMyOrderDetails() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("token", AllUserData.token);
        params.put("mobileorimeino", AllUserData.deviceImeNo);
        params.put("status", status);
        AsyncHttpClient client = new AsyncHttpClient();
        // The timeout is in milliseconds: 120 * 1000 is two minutes.
        client.setTimeout(120 * 1000);
        client.get(ApiConfig.BASE_API + "rest/delivery/mydelboys", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                progressDialog.dismiss();
                System.out.println("Get my order details Response failure");
            }

            @Override
            @SuppressLint("NewApi")
            public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
                String s = "";
                try {
                    // The body is decoded as UTF-8. If decoding throws, s stays empty and the
                    // reply is treated as holding no one.
                    s = new String(responseBody, StandardCharsets.UTF_8);
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                System.out.println("Get my order details Response" + s);
                // A reply that arrives after the screen was closed shows nothing.
                if (isFinishing()) {
                    return;
                }
                // A reply of 100 characters or fewer counts as no field executives. For example,
                // an empty body or a short message opens the no-data dialog.
                if (!s.isEmpty() && s.length() > 100) {
                    responseParser=new ParseResponse((MyDeliveryBoylist.this));
                    // The parser builds the rows from the reply and attaches them to recyclerView.
                    responseParser.ParseResponseForGetOnlineMyDeliveryBoy( s,context,recyclerView);
                    Log.e("Api Called","getdata");
                }
                else {
                    // Each short reply, including ones from later timer runs, opens this dialog.
                    openDialogForNoOrders();
                }
            }

        });
    }

    /**
     * Reuses the firstrun layout with only one visible button. Close dismisses the dialog and
     * finishes the activity, which triggers onDestroy and stops the timer.
     */
    private void openDialogForNoOrders() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.firstrun);
        // The animation style is set on the window before show, so the dialog opens with it.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView  textViewCategoryTitle = (TextView) dialog.getWindow().findViewById(R.id.textViewCategoryTitle);
        textViewCategoryTitle.setText("No DeliveryBoy Available.");
        Button yes = (Button) dialog.getWindow().findViewById(R.id.Yes);
        yes.setText("Close");
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        Button no = (Button) dialog.getWindow().findViewById(R.id.No);
        no.setVisibility(View.GONE);
        dialog.show();
    }

}
