/*
 * Shows a cart of services kept in static CommonValues lists and writes the chosen service names
 * back into AllUserData.OrderDetails for the order screens to read. onCreate wires the add and
 * confirm buttons and then calls init. onNewIntent calls init again, so an instance brought back
 * to the front re-reads its extras. init may pre-select services from the stored order text, then
 * gives the shared AddToCard_servicePojo list itself to AddToCardAdapter. Confirm joins the names,
 * closes the screen and then has the delivery fragment or one of the order screens refresh.
 */
package com.bririnix.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bririnix.adapters.AddToCardAdapter;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.fragments.DeliveryFragment;
import com.bririnix.fragments.Ordernow;
import com.bririnix.model.ServicePojo;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ConstantData;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Cart screen over the shared CommonValues lists. init() keeps exactly one trailing placeholder
 * entry, and leaving by back or confirm removes one trailing entry, so the list length stays
 * balanced.
 */
public class AddToCardDetailsActivity extends AppCompatActivity {

    ListView cardList;
    AddToCardAdapter cardListAdapter;
    TextView detailsText, headerText;
    /**
     * comeFrom decides whether the add button and the adapter's buttons show; isDefaulted set to
     * true skips rebuilding the selection from OrderDetails. Both are read from the launching
     * intent in init.
     */
    boolean comeFrom = false, isDefaulted = false;
    ImageView addButton;
    /**
     * Static so other classes can reach the confirm bar; onCreate assigns it, so it holds the view
     * of the most recently created instance.
     */
    public static LinearLayout LL_confirm;
    /**
     * Position of the order this cart belongs to; it goes to EstimateActivity as an extra and into
     * AllUserData.Index when the screen is left.
     */
    int index;

    /**
     * Records the order index and drops the last cart entry, the "Dummey" placeholder that init
     * appended, so the next init adds a fresh one.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AllUserData.Index = index;
        if (CommonValues.AddToCard_servicePojo.size() > 0){
            CommonValues.AddToCard_servicePojo.remove(CommonValues.AddToCard_servicePojo.size()-1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        {
            // requestWindowFeature has to run before setContentView; Android throws if a window
            // feature is requested after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.carditems);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        cardList = (ListView) findViewById(R.id.cardlist);
        headerText = (TextView) findViewById(R.id.textViewHeader);
        detailsText = (TextView) findViewById(R.id.tv_Details);
        addButton = (ImageView) findViewById(R.id.add);
        headerText.setText(AllUserData.labelmenuEstimate);

        Button  btnConfrim = (Button) findViewById(R.id.Btn_confirm);
        LL_confirm = (LinearLayout) findViewById(R.id.LL_confirm);

        // Copies the current cart, placeholder included, into a new AddDefaulted_servicePojo list
        // and reopens EstimateActivity. REORDER_TO_FRONT brings an existing instance forward
        // instead of stacking a new one. isShowConfirmBtn is one of the three conditions init
        // checks before showing the confirm bar.
        addButton.setOnClickListener(v -> {
            CommonValues.AddDefaulted_servicePojo = new ArrayList<>();
            CommonValues.AddDefaulted_servicePojo.addAll(CommonValues.AddToCard_servicePojo);
            AllUserData.isShowConfirmBtn = true;
            Intent addDefaultedService = new Intent(AddToCardDetailsActivity.this, EstimateActivity.class);
            addDefaultedService.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            addDefaultedService.putExtra("comeFrom", comeFrom);
            addDefaultedService.putExtra("index", index);
            startActivity(addDefaultedService);
        });

        btnConfrim.setOnClickListener(v -> {
            // Drop the trailing placeholder entry before building the order text
            if (CommonValues.AddToCard_servicePojo.size() > 0){
                CommonValues.AddToCard_servicePojo.remove(CommonValues.AddToCard_servicePojo.size()-1);
            }
            if (CommonValues.AddToCard_servicePojo.size() > 0){
                String str = "";
                // Names are joined with " | " and two newlines, so A, B, C becomes "A | \n\nB |
                // \n\nC"; init later splits this text on "|" and trims each piece. An empty cart
                // leaves OrderDetails unchanged.
                for (int i = 0; i < CommonValues.AddToCard_servicePojo.size(); i++) {
                    if (i == 0) {
                        str = CommonValues.AddToCard_servicePojo.get(i).getServiceName();
                    } else {
                        str = str + " | \n\n" + CommonValues.AddToCard_servicePojo.get(i).getServiceName();
                    }
                }
                AllUserData.OrderDetails = str;
                Log.e("Estimation ", " " + str);
            }

            AllUserData.Index = index;
            // Calling super directly skips this class's onBackPressed, which would otherwise drop
            // a second trailing entry after the one removed above.
            super.onBackPressed();
            // Passes true only when none of the edit, order-now-activity or order-later flags is
            // set. An order screen's estimate (isOrderEditFlow) belongs to no existing order yet.
            if (!AllUserData.isOrderEditFlow)
            new DeliveryFragment().updateOrder(index,(AllUserData.isOrderEditFlow || AllUserData.isOrderNowActivity || AllUserData.isOrderLater)?false:true);
           // In the edit flow the first flag that is set picks the screen to refresh, and a new
           // instance of that screen is created just to call updateOrderValues.
           if (AllUserData.isOrderEditFlow){
               if (AllUserData.isOrderNowFragment){
                   new Ordernow().updateOrderValues();
               }else if (AllUserData.isOrderNowActivity){
                   new ActivityOrderNow().updateOrderValues();
               }else if (AllUserData.isOrderLater){
                   new Orderlater().updateOrderValues();
               }
           }

        });
        init();
    }


    /**
     * Reads the extras, sets button visibility, may rebuild the selection from OrderDetails, makes
     * sure the placeholder is present, clears cached order-detail text and binds the adapter.
     */
    private void init() {

        Intent intent= getIntent();
        comeFrom = intent.getBooleanExtra("comeFrom", false);
        isDefaulted = intent.getBooleanExtra("isDefaulted", false);
        index= intent.getIntExtra("index",0);
        if (comeFrom) {
            addButton.setVisibility(View.VISIBLE);
            AllUserData.isShowAdapterBtn = true;
        } else {
            addButton.setVisibility(View.GONE);
            AllUserData.isShowAdapterBtn = false;
        }
        // The confirm bar shows only when all three flags are true; INVISIBLE keeps its layout
        // space, unlike GONE on the add button.
        if (AllUserData.isShowConfirmBtn && comeFrom && AllUserData.isDefaultModified) {
            LL_confirm.setVisibility(View.VISIBLE);
        } else LL_confirm.setVisibility(View.INVISIBLE);
        if (AllUserData.isEstimated && !isDefaulted) {
            if (!AllUserData.isShowConfirmBtn) {
                // Each "|" piece is cut at its first ':' and trimmed, then compared, ignoring
                // case, with the part of each estimated service name before ':'. For example
                // "\n\nWash: 2" becomes "Wash" and matches "wash:basic". Only the first match is
                // marked selected and queued in Defaulted_servicePojo.
                StringTokenizer order = new StringTokenizer(AllUserData.OrderDetails, "|");
                while (order.hasMoreElements()) {
                    String service = order.nextToken();
                    StringTokenizer st = new StringTokenizer(service, ":");
                    if (st.hasMoreElements()) service = st.nextToken();
                    for (ServicePojo pojo : CommonValues.Estimated_servicePojo) {
                        st = new StringTokenizer(pojo.getServiceName(), ":");
                        String s = st.nextToken();
                        if (s.equalsIgnoreCase(service.trim())) {
                            pojo.setSelected(true);
                            CommonValues.Defaulted_servicePojo.add(pojo);
                            break;
                        }
                    }
                }
            }
        }
        // Added unless a placeholder from an earlier init() (e.g. before onNewIntent) is already last.
        ServicePojo pojo1 = new ServicePojo();
        pojo1.setServiceName("Dummey");
        int lastIndex = CommonValues.AddToCard_servicePojo.size() - 1;
        if (lastIndex < 0 || !"Dummey".equals(CommonValues.AddToCard_servicePojo.get(lastIndex).getServiceName()))
            CommonValues.AddToCard_servicePojo.add(pojo1);

        // Each reset sits in its own try, so a failure on the first order screen does not skip the
        // second.
        ConstantData.Details = null;
        try {
            Ordernow.orderdetailsData = null;
            Ordernow.orderdetailsdialog.setText("");
        }catch (Exception e) {
            e.printStackTrace();
        }try {
            ActivityOrderNow.orderdetailsData = null;
            ActivityOrderNow.orderdetailsdialog.setText("");
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Pre-selected services replace the whole cart, with the same placeholder object appended
        // last. The staging list is then emptied so the next call starts clean.
        if (CommonValues.Defaulted_servicePojo.size() > 0) {
            CommonValues.AddToCard_servicePojo.clear();
            CommonValues.Defaulted_servicePojo.add(pojo1);
            CommonValues.AddToCard_servicePojo.addAll(CommonValues.Defaulted_servicePojo);
            CommonValues.Defaulted_servicePojo.clear();
            cardListAdapter = new AddToCardAdapter(this, CommonValues.AddToCard_servicePojo, detailsText);
        } else
            cardListAdapter = new AddToCardAdapter(this, CommonValues.AddToCard_servicePojo, detailsText);

        cardList.setAdapter(cardListAdapter);
    }

    /**
     * setIntent has to come before init, because init reads its extras through getIntent, which
     * would otherwise still return the first intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        init();
    }
}
