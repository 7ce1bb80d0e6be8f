/*
 * Screen that lists cash collections for a date range. onCreate sets the layout and init binds the
 * views, then reads the fromDate and toDate extras in epoch milliseconds. getOrderHistory then
 * fetches records asynchronously through the Retrofit API, sending the token, device number,
 * current "lat,lng" and both bounds as strings. A modal progress dialog stays up until the call
 * answers. A null or empty body shows the no-orders text; otherwise MycashCollectionAdapter fills
 * the list and is also handed the deposited and collected total views.
 */
package com.bririnix.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnix.Retrofit_ApiCalling.RetrofitClient;
import com.bririnix.adapters.MycashCollectionAdapter;
import com.bririnix.delivery.R;
import com.bririnix.model.Mycashcollection;
import com.bririnix.util.AllUserData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionList extends Activity {
    ProgressDialog progressDialog;
    ListView listView;
    private TextView tv_deposited, tv_collected, textViewHeader, textViewNoOrder;
    private Context context;
    /**
     * Range bounds in epoch milliseconds, as DeliveryHistory puts them into the intent.
     */
    long fromDate, toDate;
    long defaultTime;

    /**
     * UI Initialization
     */
    private void init() {
        tv_collected = (TextView) findViewById(R.id.tv_collected);
        tv_deposited = (TextView) findViewById(R.id.tv_deposited);
        textViewNoOrder = (TextView) findViewById(R.id.textViewNoOrder);
        textViewHeader = (TextView) findViewById(R.id.textViewHeader);
        textViewHeader.setText(AllUserData.labelmenuMyCollections);
        listView = (ListView) findViewById(R.id.list_collected);
        context = this;
        // Fallback used when an extra is missing. currentTimeMillis() is the current time in
        // epoch milliseconds.
        defaultTime = System.currentTimeMillis();
        // A missing extra falls back to the current instant, so a launch with no extras asks for a
        // zero-length range at now.
        fromDate = getIntent().getLongExtra("fromDate", defaultTime);
        toDate = getIntent().getLongExtra("toDate", defaultTime);
        getOrderHistory(fromDate, toDate);
    }

    private void getOrderHistory(long fromDate, long toDate) {
        try {
            // The dialog is not cancelable, so it stays until onResponse, onFailure or the inner
            // catch dismisses it.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();


            try {

                // CurrentMyLocation must be set before this screen opens; a null location throws
                // here and lands in the catch below, which dismisses the dialog and shows the
                // message.
                Call<List<Mycashcollection>> repos =
                        RetrofitClient
                                .getInstance()
                                .getMyApi()
                                .getCollectionData(AllUserData.token,
                                        AllUserData.deviceImeNo,
                                        AllUserData.CurrentMyLocation.getLatitude() + ","
                                                + AllUserData.CurrentMyLocation.getLongitude(),
                                        fromDate + "", toDate + "");
                repos.enqueue(new Callback<List<Mycashcollection>>() {
                    @Override
                    public void onResponse(Call<List<Mycashcollection>> call, Response<List<Mycashcollection>> response) {
                        // Retrofit on Android delivers this callback on the main thread, so the
                        // views can be changed directly.
                        progressDialog.dismiss();
                        // body() is null for a non-2xx response, so a server error also ends up
                        // showing the no-orders text.
                        List<Mycashcollection> repoList = response.body();
                        if (repoList==null || repoList.size()==0) {
                            textViewNoOrder.setVisibility(View.VISIBLE);
                            return;
                        } else {
                            BaseAdapter baseAdapter = new MycashCollectionAdapter(CollectionList.this, repoList, tv_deposited, tv_collected);
                            listView.setAdapter(baseAdapter);
                            baseAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<Mycashcollection>> call, Throwable t) {
                        progressDialog.dismiss();
                        // Network and conversion errors reach the user only as a short toast of
                        // the throwable's message.
                        Toast.makeText(CollectionList.this, t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });


            } catch (Exception e) {
                e.printStackTrace();
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.collection_list);
        init();

    }
}
