/*
 * Binds a list of DeliveryHistoryModel orders to list rows. For each row it inflates the my_orders
 * layout and fills it from the order, using the caption texts held in AllUserData. The cameFrom
 * string given at construction decides which action buttons a row shows, and whether the map and
 * next-leg handlers do anything. Most buttons start another activity with the order's fields as
 * intent extras, or open the phone dialer. Delete runs a chain: a confirm dialog, then DeleteOrder
 * sends the request, then ResponseDialog shows the first entry of CommonValues.arrayListMessage
 * and leads back to DeliverySummary.
 */
package com.bririnix.adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnix.Activities.DeliverySummary;
import com.bririnix.Activities.NavigationSliderMainActivity;
import com.bririnix.Activities.OrderDistTrack;
import com.bririnix.Activities.Orderlater;
import com.bririnix.Activities.RouteTravelledDb;
import com.bririnix.Activities.ViewDeliveryOnMap;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.model.DeliveryHistoryModel;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.xmlparser.ParseResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Timer;

import org.apache.http.Header;

/**
 * The ListView drives this adapter by calling getCount for the number of rows and getView for each
 * visible one. Nothing is cached between calls, so every row's state is rebuilt from the current
 * order each time. The instance fields below are shared by every row this adapter builds and by
 * the dialogs those rows open. They therefore hold whatever the most recent action left in them,
 * not per-row values.
 */
public class CustomMyOrdersAdapter extends BaseAdapter {
    /**
     * The delete button sets this just before the confirm dialog opens, so after a tap it holds 15
     * and orderId holds the tapped order's id. The dialog and DeleteOrder receive their own copies
     * as arguments. These two fields only record which delete was started last and do not steer
     * the request.
     */
    int operation;
    String orderId;
    /**
     * Raw list of DeliveryHistoryModel items. Every read casts the element back, and the
     * constructor only accepts a list of that type. The adapter keeps the caller's list object
     * itself, not a copy. Rows and click handlers therefore see whatever the caller holds at each
     * index at the moment they run.
     */
    ArrayList orders;
    Context context;
    /**
     * A new progress dialog is created inside DeleteOrder and dismissed by whichever response
     * callback runs. Both callbacks read this field, not a local variable, when they close it.
     */
    private ProgressDialog pDialog;
    /**
     * Replaced with a new ParseResponse built on the adapter's context each time a delete response
     * arrives successfully.
     */
    ParseResponse parser;
    /**
     * Compared ignoring case against "View Map" and "Progress to next leg", in getView and in the
     * map and next-leg handlers. Any other value keeps the layout's default button visibility and
     * makes those two handlers only log. A null value makes getView throw at its first comparison;
     * its catch absorbs this, and the rest of that row stays unfilled.
     */
    String cameFrom;
    /**
     * Fetched once from the context in the constructor and reused by every getView call to inflate
     * my_orders.
     */
    private LayoutInflater inflater=null;

    /**
     * The context must not be null, because the inflater is fetched from it right here. The same
     * context later backs every dialog, resource lookup and startActivity call in this class. The
     * list and cameFrom are stored as given, with no check or copy.
     */
    public CustomMyOrdersAdapter(Context context, ArrayList<DeliveryHistoryModel> orders, String cameFrom) {

        this.orders=orders;
        this.context = context;
        this.cameFrom=cameFrom;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        notifyDataSetChanged();
    }

    /**
     * Groups the views of one row. getView makes a new Holder for every row it inflates and never
     * stores it on the view with setTag. The holder therefore lives on only through the click
     * listeners that capture it. The update, update-status and next-leg handlers read its custom
     * field layouts at tap time to decide which custom fields to forward.
     */
    public class Holder
    {
        TextView orderId;
        TextView delBoyUserId;
        TextView address;
        TextView customerPhone;
        TextView invoiceAmount;
        TextView vendorOrderNum;
        TextView status;
        TextView orderDate;
        TextView estDate;
        TextView delBoyName;
        TextView delBoyPhone;
        TextView distance;
        TextView estDelLabel;
        TextView orderType;
        TextView comments;
        TextView commentsLabel;
        TextView customerName;
        TextView prefPickDate;
        TextView prefPick;
        TextView prefDeliverDate;
        TextView prefDeliver;
        TextView mode;
        TextView customFieldName1;
        TextView customFieldName2;
        TextView customFieldName3;
        TextView customFieldValue1;
        TextView customFieldValue2;
        TextView customFieldValue3;
        TextView paymentLabel;
        TextView orderDateLabel;
        TextView amount;
        TextView customerNameLabel;
        TextView orderDetailsLabel;
        TextView invoiceNoLabel;
        TextView orderStatus;
        TextView customerPhoneLabel;
        TextView orderTypeLabel;
        TextView paymentMode;
        TextView addressLabel;
        TextView delay;
        Button deleteButton;
        Button nextLegButton;
        ImageView updateButton;
        ImageView showMapButton;
        ImageView updateStatusButton;
        ImageView orderDetailsButton;
        ImageView orderTypeImage;
        ImageView distTrackButton;
        ImageView routeButton;
        LinearLayout mapLayout;
        LinearLayout deferredLayout;
        LinearLayout customFieldLayout1;
        LinearLayout customFieldLayout2;
        LinearLayout customFieldLayout3;
        LinearLayout paymentLayout;
        LinearLayout delayLayout;
    }

   public static Handler handler1;
   public static Timer timer1;

    //Delete order
    private void DeleteOrder(int operation, String OrderID) {

        // Sends a status change for one order and shows the outcome. A blocking progress dialog
        // appears first. Then a GET goes to rest/delivery/updateorderstatus under
        // ApiConfig.BASE_API, carrying the session token, device identifier, operation code and
        // order id. The response callbacks run later on the thread that created the handler, here
        // the UI thread, so they can touch dialogs directly. The only caller in this class is the
        // confirm dialog, which passes operation 15 from the delete button.
        try {

            // Not cancelable, so back presses and outside taps cannot close it. Only onFailure or
            // onSuccess dismiss it, so it stays up for exactly the life of the request.
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

            RequestParams params = new RequestParams();
            // Token and device identifier are read from the shared AllUserData state at call time,
            // so they must already be set when a delete starts. RequestParams turns the int
            // operation into its decimal text, so 15 goes out as "15".
            params.put("token", AllUserData.token);
            params.put("mobileorimeino",AllUserData.deviceImeNo);
            params.put("operation",operation);
            params.put("orderid",OrderID);

            AsyncHttpClient client = new AsyncHttpClient();
            // The timeout is in milliseconds. 120000 means the progress dialog can stay up for two
            // minutes before onFailure runs on a silent connection.
            client.setTimeout(120000);
            // With a GET, RequestParams are encoded into the query string of the URL. A new client
            // is made for every call, so no connection or setting is shared between two deletes.
            client.get(ApiConfig.BASE_API+"rest/delivery/updateorderstatus", params,
                    new AsyncHttpResponseHandler() {

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {

                            // Only the throwable is logged. The status code and any error body the
                            // server sent are not used on this path.
                            Log.e("exception", ""+error);
                            // On failure the progress dialog closes and a message is shown; the
                            // user stays on the list.
                            pDialog.dismiss();
                            Toast.makeText(context, "Unable to update the order. Please try again.", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              byte[] responseBody) {
                            // Starts empty so that the parser and dialog still run with an empty
                            // string if the body cannot be turned into text. For example, a null
                            // body makes the String constructor throw, and the catch below absorbs
                            // that.
                            String restring = "";
                            try {
                                restring = new String(responseBody, StandardCharsets.UTF_8);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            try {
                                restring = new String(responseBody, StandardCharsets.UTF_8);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // The progress dialog is closed before the body is printed and parsed
                            // and the result dialog opens, so the two dialogs are never on screen
                            // together.
                            pDialog.dismiss();
                            System.out.println(restring);
                            // ResponseDialog shows whatever is first in
                            // CommonValues.arrayListMessage when it runs. Parsing therefore has to
                            // come first for anything this response stores there to be shown. A
                            // fresh parser is built per response with the adapter's context.
                            parser = new ParseResponse(context);
                            parser.ParseResponseForUpdateStatus(restring,context);
                            ResponseDialog();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   //Response Dialog
    private void ResponseDialog()
    {
        // Shows a title-less confirmation dialog built from order_confirm with the DialogAnimation
        // window style. It opens only after a delete response, and its single button leads back to
        // DeliverySummary.
        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            //for tablet and other devices
            if((int) (context.getResources().getDisplayMetrics().density * 160.0F) < 250) {
                dialog.getWindow()
                        .setLayout(300, 220);

            }else {
                //for large devices
                Log.e("Large ", "Devices");
            }
            // Views are looked up through the dialog window after setContentView, which has to
            // come first or these lookups find nothing.
            final TextView tv=(TextView)dialog.getWindow().findViewById(R.id.textViewOrderPlaced);

            // Only the first message is shown, even when the list holds several. An empty list
            // falls back to a fixed text. A null list throws, which the catch absorbs, so no
            // dialog appears at all.
            if(CommonValues.arrayListMessage.size()>0){
                tv.setText(CommonValues.arrayListMessage.get(0));
            }else {
                tv.setText("No response from server");
            }

            //buttons on dialog box
            Button button = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            // close the dialog and go back to the delivery summary
            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent i=new Intent(context,DeliverySummary.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, if DeliverySummary is already in the task, the
                    // activities above it are finished instead of a new copy being stacked on top.
                    // Pressing back cancels the dialog without this navigation, since the dialog
                    // stays cancelable.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);

                }

            });

            // Shown only after its text and button listener are in place. An exception earlier in
            // this method is caught below, and the dialog then never appears.
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

 //orders details
    private void setOrderdetails(String data) {
      // Shows the order's detail text in a read-only dialog from the order_details layout. The
      // edit field is filled, disabled and dimmed. The save button is hidden, and the discard
      // button is relabelled OK and only closes the dialog, so nothing typed there leaves it. The
      // title is AllUserData.labelEntity followed by " details"; a null label yields "null
      // details" through string concatenation.
      try{
        Dialog dialog;
        final Button save, discard;
        final EditText et;
        final TextView tv1,tv12;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.order_details);
        dialog.setTitle(AllUserData.labelEntity  + " details");
        dialog.getWindow().setTitleColor(context.getResources().getColor(R.color.White));
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);



        et=(EditText)dialog.findViewById(R.id.etorderdetails);
        save=(Button)dialog.findViewById(R.id.Btnsave);
        tv1=(TextView)dialog.findViewById(R.id.Tv1);
        tv12=(TextView)dialog.findViewById(R.id.Tv12);
        // The save button is hidden, while the two text views Tv1 and Tv12 are made visible
        // whatever the layout declares for them.
        save.setVisibility(View.GONE);
        tv1.setVisibility(View.VISIBLE);
        tv12.setVisibility(View.VISIBLE);
        discard=(Button)dialog.findViewById(R.id.Btndiscard);
        discard.setText("OK");

        // The text is set before the field is disabled. A null details string leaves the field
        // empty, because a TextView shows null text as empty.
        et.setText(data);
        et.setEnabled(false);
        et.setAlpha((float) 0.5);

        save.setAlpha((float) 0.5);
        save.setEnabled(false);
        // OK only closes the dialog; nothing is passed back to the row or to the list.
        discard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }catch (Exception e){
        e.printStackTrace();
    }

    }

    //to delete on order
    public void OrderDeleteConfirmDialog(String orderId, int operation,String msg)    //for confirm dialog box
    {
        // Shows a title-less yes/no dialog from close_connfirm_dialog with msg as its whole text,
        // drawn in white. The view with id buttonBackInEditPrefs acts as Yes and
        // buttonBackAndDoneInEditPrefs as No. Only Yes leads to a request. The delete button is
        // the one caller shown here.
        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.close_connfirm_dialog);

            TextView tv = (TextView) dialog.findViewById(R.id.textViewCategoryTitle);
            Button buttonYes = (Button) dialog.findViewById(R.id.buttonBackInEditPrefs);
            Button buttonNo = (Button) dialog.findViewById(R.id.buttonBackAndDoneInEditPrefs);

            tv.setTextColor(Color.WHITE);
            tv.setText(msg);
            buttonYes.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The listener captures the orderId and operation arguments when it is
                    // created. A later change to the adapter's fields of the same names does not
                    // alter what this dialog sends. The dialog closes before the request starts,
                    // so the progress dialog replaces it on screen.
                    DeleteOrder(operation, orderId);
                }
            });

            buttonNo.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No only closes the dialog. Nothing is sent, and the adapter fields set by
                    // the delete button keep their values.
                    dialog.dismiss();

                }
            });


            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        // The row count is the list's current size, so the list must not be null. The ListView
        // only picks up a change in size after the owner calls notifyDataSetChanged.
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the order. Any caller of getItem gets an Integer and
        // must index orders itself to reach the DeliveryHistoryModel.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id names a row slot rather than a particular order.
        // After the list changes, the same id can belong to a different order.
        return position;
    }

    /**
     * Builds one complete row in this order: background, captions, optional sections, order
     * values, status texts, then a click handler for each button. Every handler calls
     * orders.get(position) when tapped, not when bound. It therefore acts on whatever the list
     * holds at that index at tap time.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row and Holder are made on every call, and convertView is not used. Every
        // visibility set below therefore starts from the layout's defaults, not from a previous
        // order's row. Passing null as the root means the layout parameters on the XML root
        // element are not applied through a parent.
        final Holder holder=new Holder();
        View rowView;
        rowView = inflater.inflate(R.layout.my_orders, null);

        // One try covers the whole build. An exception anywhere stops every remaining step,
        // including attaching the click handlers; a null status, type, mode or deferred string on
        // the order is one cause. The partly built row is still returned at the end.
        try{
            // set Alternate item background color
            if(position%2==1){
                rowView.setBackgroundColor(Color.parseColor("#424242"));
            }
            else{
                rowView.setBackgroundColor(Color.parseColor("#676767"));
            }

            // Every id looked up here must exist in my_orders. A missing one returns null, and the
            // first setText or setVisibility on it throws into the catch, ending the row build.
            holder.comments=(TextView)rowView.findViewById(R.id.Tv_comments);
            holder.orderDetailsButton=(ImageView)rowView.findViewById(R.id.Imageorderdetails);
            holder.paymentLayout=(LinearLayout)rowView.findViewById(R.id.LL_payment);
            holder.paymentLabel=(TextView)rowView.findViewById(R.id.Tv_payment);
            holder.paymentMode=(TextView)rowView.findViewById(R.id.et_Payment);
            holder.customerName=(TextView)rowView.findViewById(R.id.Tv_custname);
            holder.orderTypeImage=(ImageView)rowView.findViewById(R.id.imageviewOrdertype);
            holder.distTrackButton=(ImageView)rowView.findViewById(R.id.Btn_OrderDistTrack);
            holder.routeButton=(ImageView)rowView.findViewById(R.id.Btn_showroute);
            holder.orderId=(TextView)rowView.findViewById(R.id.textViewOrderID);
            holder.delBoyUserId=(TextView)rowView.findViewById(R.id.textViewDelBoyUserID);
            holder.address=(TextView)rowView.findViewById(R.id.textViewAddress);
            holder.customerPhone=(TextView)rowView.findViewById(R.id.textViewCustPhoneNum);
            holder.invoiceAmount=(TextView)rowView.findViewById(R.id.textViewInvAmt);
            holder.deferredLayout=(LinearLayout)rowView.findViewById(R.id.LL_deferred);
            holder.prefPickDate=(TextView)rowView.findViewById(R.id.Tv_Pref_pick_date);
            holder.prefPick=(TextView)rowView.findViewById(R.id.Tv_Pref_pick);
            holder.prefDeliver=(TextView)rowView.findViewById(R.id.Tv_Pref_deliver);
            holder.prefDeliverDate=(TextView)rowView.findViewById(R.id.Tv_Pref_deliver_date);
            holder.mode=(TextView)rowView.findViewById(R.id.Tv_mode);
            holder.vendorOrderNum=(TextView)rowView.findViewById(R.id.textViewVendorOrdNum);
            holder.status=(TextView)rowView.findViewById(R.id.textViewStatus);
            holder.orderType=(TextView)rowView.findViewById(R.id.textViewOrdertype);
            holder.orderDate=(TextView)rowView.findViewById(R.id.textViewOrderDate);
            holder.estDate=(TextView)rowView.findViewById(R.id.textViewDeliverOrEstDate);
            holder.delBoyName=(TextView)rowView.findViewById(R.id.textViewDelBoyName);
            holder.delBoyPhone=(TextView)rowView.findViewById(R.id.textViewDelBoyPhone);
            holder.distance=(TextView)rowView.findViewById(R.id.textViewDistance);
            holder.estDelLabel=(TextView)rowView.findViewById(R.id.estdDelLabel);
            holder.showMapButton=(ImageView)rowView.findViewById(R.id.buttonShowMap);
            holder.updateButton=(ImageView)rowView.findViewById(R.id.Btn_Update);
            holder.deleteButton=(Button)rowView.findViewById(R.id.Btn_Delete);
            holder.updateStatusButton=(ImageView)rowView.findViewById(R.id.Btn_UpdateStatus);
            holder.mapLayout=(LinearLayout)rowView.findViewById(R.id.LL_Map);
            holder.nextLegButton=(Button)rowView.findViewById(R.id.NextLegbuttonShowMap);
            holder.customFieldLayout1=(LinearLayout)rowView.findViewById(R.id.LL_customfieldname1);
            holder.customFieldLayout2=(LinearLayout)rowView.findViewById(R.id.LL_customfieldname2);
            holder.customFieldLayout3=(LinearLayout)rowView.findViewById(R.id.LL_customfieldname3);
            holder.customFieldName1=(TextView)rowView.findViewById(R.id.customfieldname1);
            holder.customFieldName2=(TextView)rowView.findViewById(R.id.customfieldname2);
            holder.customFieldName3=(TextView)rowView.findViewById(R.id.customfieldname3);
            holder.customFieldValue1=(TextView)rowView.findViewById(R.id.et_customfieldname1);
            holder.customFieldValue2=(TextView)rowView.findViewById(R.id.et_customfieldname2);
            holder.customFieldValue3=(TextView)rowView.findViewById(R.id.et_customfieldname3);

            //Order Date Label
            holder.orderDateLabel=(TextView)rowView.findViewById(R.id.OrderDate);
            // Caption rule used from here on: the layout's own text stays unless AllUserData holds
            // a non-null, non-empty replacement for that caption.
            if(AllUserData.labelOrderDate!=null && !AllUserData.labelOrderDate.isEmpty())
            {
                holder.orderDateLabel.setText(AllUserData.labelOrderDate);
            }

            //Payment mode label
            if(AllUserData.labelPaymentMode!=null && !AllUserData.labelPaymentMode.isEmpty())
            {
                if(AllUserData.showPaymentMode.equalsIgnoreCase("true")) {
                    holder.paymentLabel.setText(AllUserData.labelPaymentMode);
                    holder.paymentLayout.setVisibility(View.VISIBLE);
                }
                else {
                    holder.paymentLayout.setVisibility(View.GONE);
                }
            }
            else {
                holder.paymentLayout.setVisibility(View.GONE);
            }
            //Amount Label
            holder.amount=(TextView)rowView.findViewById(R.id.Tv_amount);
            // The amount, status, comments, customer name, phone, details, invoice number, order
            // type and address captions below all follow the same rule. Each is replaced only by a
            // non-empty AllUserData value; otherwise the layout text stays.
            if(AllUserData.labelAmount!=null && !AllUserData.labelAmount.isEmpty())
            {
                holder.amount.setText(AllUserData.labelAmount);
            }
            //Order status Label
            holder.orderStatus=(TextView)rowView.findViewById(R.id.TVorderstatus);
            if(AllUserData.labelOrderStatus!=null && !AllUserData.labelOrderStatus.isEmpty())
            {
                holder.orderStatus.setText(AllUserData.labelOrderStatus);
            }
            //comments Label
            holder.commentsLabel=(TextView)rowView.findViewById(R.id.TvLab_comments);
            if(AllUserData.labelComments!=null && !AllUserData.labelComments.isEmpty())
            {
                holder.commentsLabel.setText(AllUserData.labelComments);
            }
            //Customer name Label
            holder.customerNameLabel=(TextView)rowView.findViewById(R.id.Tv_name);
            if(AllUserData.labelCustName!=null && !AllUserData.labelCustName.isEmpty())
            {
                holder.customerNameLabel.setText(AllUserData.labelCustName);
            }
            //Customer phone no Label
            holder.customerPhoneLabel=(TextView)rowView.findViewById(R.id.Tv_Customername);
            if(AllUserData.labelCustPhone!=null && !AllUserData.labelCustPhone.isEmpty())
            {
                holder.customerPhoneLabel.setText(AllUserData.labelCustPhone);
            }
            //Order details Label
            holder.orderDetailsLabel=(TextView)rowView.findViewById(R.id.Tv_orderdetails);
            if(AllUserData.labelDetails!=null && !AllUserData.labelDetails.isEmpty())
            {
                holder.orderDetailsLabel.setText(AllUserData.labelDetails);
            }
            //invoice no Label
            holder.invoiceNoLabel=(TextView)rowView.findViewById(R.id.Tv_ordernumber);
            if(AllUserData.labelInvoiceNo!=null && !AllUserData.labelInvoiceNo.isEmpty())
            {
                holder.invoiceNoLabel.setText(AllUserData.labelInvoiceNo);
            }
            //order type Label
            holder.orderTypeLabel=(TextView)rowView.findViewById(R.id.TVordertype);
            if(AllUserData.labelOrderType!=null && !AllUserData.labelOrderType.isEmpty())
            {
                holder.orderTypeLabel.setText(AllUserData.labelOrderType);
            }
            //Delay
            holder.delay=(TextView)rowView.findViewById(R.id.Et_delay);
            holder.delayLayout=(LinearLayout)rowView.findViewById(R.id.LL_delay);

            //address Label
            holder.addressLabel=(TextView)rowView.findViewById(R.id.address);
            if(AllUserData.labelustAddress!=null && !AllUserData.labelustAddress.isEmpty())
            {
                holder.addressLabel.setText(AllUserData.labelustAddress);
            }
            // getsDelayed must not be null. "true" in any case shows the serve time in red and any
            // other value in white. The delay section is made visible in both cases, so only the
            // colour differs.
            if (((DeliveryHistoryModel) orders.get(position)).getsDelayed().equalsIgnoreCase("true")) {
               holder.delayLayout.setVisibility(View.VISIBLE);
                holder.delay.setTextColor(Color.RED);

            } else {
                holder.delayLayout.setVisibility(View.VISIBLE);
                holder.delay.setTextColor(Color.WHITE);
            }
            holder.delay.setText(((DeliveryHistoryModel) orders.get(position)).getServe_time());
            // Each of the three custom field rows appears only when its name is non-null and
            // non-empty; the value is then copied as it is, even if empty. The update,
            // update-status and next-leg handlers read this visibility back to decide which custom
            // fields to forward. Example: name1 "Floor", name2 "" and name3 null show only row 1
            // and forward only customFieldName1 and customFieldValue1.
            if (((DeliveryHistoryModel) orders.get(position)).getCustomFieldName1() != null &&
                    !((DeliveryHistoryModel) orders.get(position)).getCustomFieldName1().isEmpty()) {
                holder.customFieldLayout1.setVisibility(View.VISIBLE);
                holder.customFieldName1.setText(((DeliveryHistoryModel) orders.get(position)).getCustomFieldName1());
                holder.customFieldValue1.setText(((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue1());
            } else {
                holder.customFieldLayout1.setVisibility(View.GONE);
            }

            if (((DeliveryHistoryModel) orders.get(position)).getCustomFieldName2() != null &&
                    !((DeliveryHistoryModel) orders.get(position)).getCustomFieldName2().isEmpty()) {
                holder.customFieldLayout2.setVisibility(View.VISIBLE);
                holder.customFieldName2.setText(((DeliveryHistoryModel) orders.get(position)).getCustomFieldName2());
                holder.customFieldValue2.setText(((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue2());
            } else {
                holder.customFieldLayout2.setVisibility(View.GONE);
            }

            // A non-empty payment mode on the order shows the section with that value, and an
            // empty or null one hides it. This overrides the caption-based choice above. With
            // showPaymentMode "false" but a mode of "Cash", the section still ends up visible,
            // with its caption left as the layout text.
            if (((DeliveryHistoryModel) orders.get(position)).getPaymentmode() != null &&
                    !((DeliveryHistoryModel) orders.get(position)).getPaymentmode().isEmpty()) {
                holder.paymentLayout.setVisibility(View.VISIBLE);
                holder.paymentMode.setText(((DeliveryHistoryModel) orders.get(position)).getPaymentmode());

            } else {
                holder.paymentLayout.setVisibility(View.GONE);
            }

            if (((DeliveryHistoryModel) orders.get(position)).getCustomFieldName3() != null &&
                    !((DeliveryHistoryModel) orders.get(position)).getCustomFieldName3().isEmpty()) {
                holder.customFieldLayout3.setVisibility(View.VISIBLE);
                holder.customFieldName3.setText(((DeliveryHistoryModel) orders.get(position)).getCustomFieldName3());
                holder.customFieldValue3.setText(((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue3());
            } else {
                holder.customFieldLayout3.setVisibility(View.GONE);
            }

            if (((DeliveryHistoryModel) orders.get(position)).getEnableOrderDistTrack() != null &&
                    ((DeliveryHistoryModel) orders.get(position)).getEnableOrderDistTrack() != "") {

                // Shown only when the order's tracking flag reads "true" ignoring case. Any other
                // text, as well as a null flag, hides the button.
                if (((DeliveryHistoryModel) orders.get(position)).getEnableOrderDistTrack().equalsIgnoreCase("true")) {
                    holder.distTrackButton.setVisibility(View.VISIBLE);

                } else {
                    Log.e("Feedback is False", "or not aval");
                    holder.distTrackButton.setVisibility(View.GONE);
                }
            } else {
                holder.distTrackButton.setVisibility(View.GONE);
            }

            // Chooses the button set for the screen that built the adapter. "View Map" shows the
            // map section and the update-status, update, map and delete buttons, and hides next
            // leg. "Progress to next leg" shows next leg and hides the map section, update-status,
            // update and delete.
            if(cameFrom.equalsIgnoreCase("View Map")) {

                    holder.nextLegButton.setVisibility(View.GONE);
                    holder.mapLayout.setVisibility(View.VISIBLE);
                    holder.updateStatusButton.setVisibility(View.VISIBLE);
                    holder.updateButton.setVisibility(View.VISIBLE);
                    holder.showMapButton.setVisibility(View.VISIBLE);
                    holder.deleteButton.setVisibility(View.VISIBLE);

            }
            else if (cameFrom.equalsIgnoreCase("Progress to next leg")) {

                    Log.e("Camefrom", "Processtonext");
                    holder.nextLegButton.setVisibility(View.VISIBLE);
                    holder.updateStatusButton.setVisibility(View.GONE);
                    holder.mapLayout.setVisibility(View.GONE);
                    holder.updateButton.setVisibility(View.GONE);
                    holder.deleteButton.setVisibility(View.GONE);

            }
            else {
                    // With any other cameFrom, including an empty string, the buttons keep their
                    // layout visibility and only this log line marks the case. The map and
                    // next-leg handlers below then only log when tapped.
                    Log.e("Commefrom", "Can't find");
               }

            // Comments and customer name are copied as they come. A null value shows as an empty
            // field, since a TextView treats null text as empty.
            holder.comments.setText(((DeliveryHistoryModel) orders.get(position)).getComments());

            holder.customerName.setText(((DeliveryHistoryModel) orders.get(position)).getCustomername());

            // Mode "0" shows "Auto". Every other value, including "" and "1", shows "Manual". A
            // null mode throws here and ends the row build.
            if(!(((DeliveryHistoryModel) orders.get(position)).getMode()).equalsIgnoreCase("0")) {
             holder.mode.setText("Manual");
            }
            else {
                holder.mode.setText("Auto");
            }

            // Both branches of the user type check do the same thing. The deferred section, with
            // the preferred pickup and delivery dates, appears only when deferred equals "1" and
            // is hidden otherwise. User type and deferred must both be non-null.
            if(!(((DeliveryHistoryModel) orders.get(position)).getUsertype()).equalsIgnoreCase("1")) {
                if(!(((DeliveryHistoryModel) orders.get(position)).getDeferred()).equalsIgnoreCase("1")) {
                    holder.deferredLayout.setVisibility(View.GONE);
                }
                else {
                    holder.deferredLayout.setVisibility(View.VISIBLE);
                    holder.prefPickDate.setText(((DeliveryHistoryModel) orders.get(position)).getCustprefpickupdate());
                    holder.prefDeliverDate.setText(((DeliveryHistoryModel) orders.get(position)).getCustprefdeliverydate());
                }
            }
            else {
                if(!(((DeliveryHistoryModel) orders.get(position)).getDeferred()).equalsIgnoreCase("1")) {
                    holder.deferredLayout.setVisibility(View.GONE);
                }
                else {
                    holder.deferredLayout.setVisibility(View.VISIBLE);
                    holder.prefPickDate.setText(((DeliveryHistoryModel) orders.get(position)).getCustprefpickupdate());
                    holder.prefDeliverDate.setText(((DeliveryHistoryModel) orders.get(position)).getCustprefdeliverydate());
                }
            }

            // The plain order values that follow are copied without formatting. Ids, address,
            // amounts, dates and distance appear exactly as the order model returns them.
            holder.orderId.setText(((DeliveryHistoryModel) orders.get(position)).getStrOrderID());

            holder.delBoyUserId.setText(((DeliveryHistoryModel) orders.get(position)).getStrDelBoyUserId());

            holder.address.setText(((DeliveryHistoryModel) orders.get(position)).getStrDelAddress());

            holder.customerPhone.setText(((DeliveryHistoryModel) orders.get(position)).getStrCustPhoneNum());
            // Underlined to mark it as tappable; its listener further down opens the dialer with
            // this number.
            holder.customerPhone.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            holder.invoiceAmount.setText(((DeliveryHistoryModel) orders.get(position)).getStrInvoiceAmount());

            holder.vendorOrderNum.setText(((DeliveryHistoryModel) orders.get(position)).getStrVendorOrdNum());

            holder.orderDate.setText(((DeliveryHistoryModel) orders.get(position)).getStrOrderDate());

            // The estimate date copied here can be replaced further down. Code "1" turns it into
            // "NA". Codes "0" and "17" clear it for every order type, and "13" clears it for
            // pickup orders only.
            holder.estDate.setText(((DeliveryHistoryModel) orders.get(position)).getStrDelOrderEstDate());

            holder.delBoyName.setText(((DeliveryHistoryModel) orders.get(position)).getStrDelBoyName());

            // Any order type other than "Delivery" ignoring case gets the left arrow, including
            // "Pickup" and an empty string. Only "Delivery" gets the right arrow.
            if(!(((DeliveryHistoryModel) orders.get(position)).getOrdertype()).equalsIgnoreCase("Delivery"))
            {
                holder.orderTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.left_arrow));
            }else {
                holder.orderTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.right_arrow));
            }

            holder.orderType.setText(((DeliveryHistoryModel) orders.get(position)).getOrdertype());

            holder.delBoyPhone.setText(((DeliveryHistoryModel) orders.get(position)).getStrDelBoyPhoneNum());
            holder.delBoyPhone.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

            holder.distance.setText(((DeliveryHistoryModel) orders.get(position)).getStrDistance());



            // The route button appears only for codes 4, 34, 35 and 36, matched exactly as
            // strings, whatever the order type. The code's own comments name these delivered,
            // picked, delivered to vendor and processed. A null status throws here and ends the
            // row build.
            if(((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("4") ||
                    ((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("34") ||
                    ((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("35") ||
                    ((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("36")){
                holder.routeButton.setVisibility(View.VISIBLE);
            }else {
                holder.routeButton.setVisibility(View.GONE);
            }


            // First of two passes over the status code. This pass sets only the estimate caption
            // and the estimate date colour, and it ignores the order type. The second pass below
            // sets the status text and colour, and for many codes it rewrites the caption.
            // Example: pickup code "2" gets "Est. pickup time" here and "Est. pickup time: "
            // below. Codes 35, 25, 50 and 51 set no colour, and 17 or any unlisted code clears the
            // caption.
            if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("1") || ((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("2"))
                //assigned
            {
                holder.estDelLabel.setText("Est. pickup time");
                holder.estDate.setTextColor(Color.parseColor("#FF0000"));

            } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("3"))
                // In transit
            {
                holder.estDelLabel.setText("Est. delivery time");
                holder.estDate.setTextColor(Color.parseColor("#FFFF00"));


            } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("4"))
                //delivered
            {
                holder.estDelLabel.setText("Delivered");
                holder.estDate.setTextColor(Color.parseColor("#00fd00"));

            } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("32"))
                //Assigned pick
            {
                holder.estDelLabel.setText("Est. pickup time");
                holder.estDate.setTextColor(Color.parseColor("#FF0000"));

            } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("33"))
                //In transit pick
            {
                holder.estDelLabel.setText("Est. pickup time");
                holder.estDate.setTextColor(Color.parseColor("#FFFF00"));

            } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("34"))
                //Picked
            {
                holder.estDelLabel.setText("Picked from customer");
                holder.estDate.setTextColor(Color.parseColor("#00fd00"));

            } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("35"))
                //Deliverd to back
            {
                holder.estDelLabel.setText("Delivered to vender");

            } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("36"))
                //Processed
            {
                holder.estDelLabel.setText("Processed time");
                holder.estDate.setTextColor(Color.parseColor("#0000FF"));

            } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("25"))
                //self drop
            {
                holder.estDelLabel.setText("Delivered to vender");

            } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("50"))
                //Deleted
            {
                holder.estDelLabel.setText("Deleted");
            } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("51"))
                //Closed
            {
                holder.estDelLabel.setText("Closed");
            } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("17"))
                //revive
            {
                holder.estDelLabel.setText("");
            } else {
                holder.estDelLabel.setText("");
            }


            // Second pass, split by order type. "Pickup" ignoring case takes this chain; every
            // other type, including an empty one, takes the delivery chain. Pickup also knows
            // codes 32 to 36, 25 and 5. Example: a delivery order with code 34 keeps the caption
            // "Picked from customer" from the first pass but shows "Status not available".
            if (((DeliveryHistoryModel) orders.get(position)).getOrdertype().equalsIgnoreCase("Pickup")) {
                //pickup

                if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("32"))
                //Assigned pick
                {
                    holder.status.setText("Executive assigned");
                    holder.estDelLabel.setText("Est. pickup time");
                    holder.status.setTextColor(Color.parseColor("#FF0000"));

                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("33"))
                    //In transit pick
                {
                    holder.status.setText("In transit ");
                    holder.estDelLabel.setText("Est. pickup time");
                    holder.status.setTextColor(Color.parseColor("#FFFF00"));

                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("34"))
                    //Picked
                {
                    holder.status.setText("Picked from customer ");
                    holder.estDelLabel.setText("Picked from customer");
                    holder.status.setTextColor(Color.GREEN);

                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("35"))
                    //Deliverd to back
                {
                    holder.status.setText("Delivered to vendor");
                    holder.estDelLabel.setText("Delivered to vendor: ");

                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("36"))
                    //Processed
                {
                    holder.status.setText("Processed");
                    holder.estDelLabel.setText("Processed time");
                    holder.status.setTextColor(Color.parseColor("#0000FF"));

                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("25"))
                    // selfdrop
                {
                    holder.status.setText("Self-drop");
                    holder.estDelLabel.setText(" ");
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("1")) {
                    holder.status.setText("Executive not yet assigned");
                    holder.status.setTextColor(Color.parseColor("#FFA500"));
                    holder.estDate.setText("NA");
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("2")) {
                    holder.estDelLabel.setText("Est. pickup time: ");
                    holder.status.setText("Executive assigned");
                    holder.status.setTextColor(Color.RED);
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("3")) {
                    holder.estDelLabel.setText("Est. delivery time: ");
                    holder.status.setText("In transit");
                    holder.status.setTextColor(Color.YELLOW);
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("4")) {
                    holder.estDelLabel.setText("Delivered ");
                    holder.status.setText("Delivered");
                    holder.status.setTextColor(Color.GREEN);
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("5")) {
                    // Code 5 appears only in this pickup chain, giving the caption "Delivered "
                    // and the status "Closed". A delivery order with code 5 shows "Status not
                    // available" and keeps the empty caption the first pass gave it.
                    holder.estDelLabel.setText("Delivered ");
                    holder.status.setText("Closed");
                    holder.status.setTextColor(Color.GREEN);
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("13")) {
                    holder.status.setText("Timed Out");
                    holder.estDate.setText("");
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("0")) {
                    holder.status.setText("Executive unavailable");
                    holder.estDate.setText("");
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("11")) {
                    holder.status.setText("Free");
                    holder.estDelLabel.setText("Free: ");
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("12")) {
                    holder.status.setText("Cancel");
                    holder.estDelLabel.setText("Cancel: ");
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("50")) {
                    holder.status.setText("Deleted");
                    holder.estDelLabel.setText("Deleted: ");
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("51")) {
                    holder.status.setText("Closed");
                    holder.estDelLabel.setText("Closed: ");
                } else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("17")) {
                    holder.status.setText("Deferred");
                    holder.estDate.setText("");
                } else {
                    holder.status.setText("Status not available");
                }
            }
                else {
                //delivery
                    if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("1")) {
                        holder.status.setText("Executive not yet assigned");
                        holder.status.setTextColor(Color.parseColor("#FFA500"));
                        holder.estDate.setText("NA");
                    }
                    else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("2")) {
                        holder.status.setText("Executive assigned");
                        holder.status.setTextColor(Color.parseColor("#FF0000"));
                    }
                    else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("3")) {
                        holder.status.setText("In transit");
                        holder.status.setTextColor(Color.parseColor("#FFFF00"));

                    }
                    else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("4")) {
                        holder.status.setText("Delivered");
                        holder.status.setTextColor(Color.GREEN);
                    }
                    else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("13")) {
                        holder.status.setText("Timed Out");
                    }
                    else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("0")) {
                        holder.status.setText("Executive unavailable");
                        holder.estDate.setText("");
                    }
                    else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("11")) {
                        holder.status.setText("Free");
                        holder.estDelLabel.setText("Free: ");
                    }
                    else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("12")) {
                        holder.status.setText("Cancel");
                        holder.estDelLabel.setText("Cancel: ");
                    }
                    else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("50")) {
                        holder.status.setText("Deleted");
                        holder.estDelLabel.setText("Deleted: ");
                    }
                    else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("51")) {
                        holder.status.setText("Closed");
                        holder.estDelLabel.setText("Closed: ");
                    }
                    else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("17")) {
                        holder.status.setText("Deferred");
                        holder.estDate.setText("");
                    }
                    else {
                        holder.status.setText("Status not available");
                    }

                    }

            //dial customer phone
            holder.customerPhone.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed. The stored number is trimmed and placed after "tel:+".
                    // A null number, or a device with no dialer, throws; the catch absorbs it, so
                    // the tap does nothing.
                    try {
                        Intent i = new Intent(Intent.ACTION_DIAL);
                        i.setData(Uri.parse("tel:+"	+ ((DeliveryHistoryModel) orders.get(position)).getStrCustPhoneNum().trim()));
                        context.startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            //order details
            holder.orderDetailsButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Opens the read-only details dialog for this order. A row without details
                        // opens it with an empty field.
                        setOrderdetails(((DeliveryHistoryModel) orders.get(position)).getOrderdetails());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });


            //Delivery boy phone
            holder.delBoyPhone.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(Intent.ACTION_DIAL);
                        // Same dial flow as the customer number, using the delivery executive's
                        // phone from the order.
                        i.setData(Uri.parse("tel:+"	+ ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyPhoneNum().trim()));
                        context.startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            holder.routeButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Opens RouteTravelledDb for this order, passing only the order id under
                        // the key "OrderID".
                        Intent i = new Intent(context,RouteTravelledDb.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("OrderID", ((DeliveryHistoryModel) orders.get(position)).getStrOrderID());
                        i.putExtras(bundle);
                        context.startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            holder.distTrackButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Before OrderDistTrack opens, four shared lists in CommonValues are
                        // rebuilt from every order in the adapter, in list order. Entry j of each
                        // list therefore belongs to list position j, and the tapped position goes
                        // along as "index" to select its entry. Example: tapping row 2 of a
                        // five-order list leaves each list holding five entries and sends index 2.
                        // The lists are rebuilt on each tap, so they mirror the list at that
                        // moment.
                        Intent i = new Intent(context,OrderDistTrack.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("OrderID", ((DeliveryHistoryModel) orders.get(position)).getStrOrderID());
                        bundle.putInt("index", position);
                        CommonValues.arrayListstartdist=new ArrayList<>();
                        CommonValues.arrayListstartdistimageurl=new ArrayList<>();
                        CommonValues.arrayListenddist=new ArrayList<>();
                        CommonValues.arrayListenddistimageurl=new ArrayList<>();

                        for (int j=0;j<orders.size();j++ )
                        {
                            CommonValues.arrayListstartdist.add(((DeliveryHistoryModel) orders.get(j)).getStartdist());
                            CommonValues.arrayListstartdistimageurl.add(((DeliveryHistoryModel) orders.get(j)).getStartdistimageurl());
                            CommonValues.arrayListenddist.add(((DeliveryHistoryModel) orders.get(j)).getEnddist());
                            CommonValues.arrayListenddistimageurl.add(((DeliveryHistoryModel) orders.get(j)).getEnddistimageurl());
                        }

                        Log.e("OrderID"+ ((DeliveryHistoryModel) orders.get(position)).getStrOrderID(), "Startdis:" +CommonValues.arrayListstartdist.size());


                        i.putExtras(bundle);
                        context.startActivity(i);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            //deleting the orders
            holder.deleteButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // 15 is the operation value this adapter sends for a delete. The id and
                        // code are stored on the adapter and also passed straight to the confirm
                        // dialog, which is what actually uses them.
                        operation=15;
                        orderId=((DeliveryHistoryModel) orders.get(position)).getStrOrderID();

                        OrderDeleteConfirmDialog(orderId,operation, "Do you want delete order ?");

                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }

            });

            // update Status
            holder.updateStatusButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // Routes on the deferred flag: "1" opens Orderlater with the preferred
                        // dates, and anything else opens NavigationSliderMainActivity. Both routes
                        // send "Camefrom" "UpdateStatus". Unlike the update button, this handler
                        // sends "OrderStatus" as a word derived from the code and order type, not
                        // the raw code.
                        if(((DeliveryHistoryModel) orders.get(position)).getDeferred().equalsIgnoreCase("1"))
                        {
                            Intent i=new Intent(context,Orderlater.class);
                            Bundle  bundle=new Bundle();
                            bundle.putString("Camefrom", "UpdateStatus");
                            bundle.putString("deferred", ((DeliveryHistoryModel) orders.get(position)).getDeferred());
                            bundle.putString("Usertype", ((DeliveryHistoryModel) orders.get(position)).getUsertype());
                            // User type "1" gets only the preferred delivery date. Every other
                            // user type gets both the pickup and delivery dates, in the forms that
                            // include the year.
                            if (((DeliveryHistoryModel) orders.get(position)).getUsertype().equalsIgnoreCase("1")) {
                                if (((DeliveryHistoryModel) orders.get(position)).getDeferred().equalsIgnoreCase("1")) {
                                    bundle.putString("Pref_deliver_date", ((DeliveryHistoryModel) orders.get(position)).getCustprefdeliverydatewithYear());

                                }
                            }
                            else {
                                if(((DeliveryHistoryModel) orders.get(position)).getDeferred().equalsIgnoreCase("1"))
                                {
                                    bundle.putString("Pref_pick_date", ((DeliveryHistoryModel) orders.get(position)).getCustprefpickupdatewithYear());
                                    bundle.putString("Pref_deliver_date", ((DeliveryHistoryModel) orders.get(position)).getCustprefdeliverydatewithYear());
                                }
                            }
                            bundle.putString("DeliveryAddress", ((DeliveryHistoryModel) orders.get(position)).getStrDelAddress());
                            bundle.putString("DelBoyUserID",((DeliveryHistoryModel) orders.get(position)).getStrDelBoyUserId());
                            bundle.putString("DelBoyName", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyName());
                            bundle.putString("DelBoyPhone", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyPhoneNum());
                            bundle.putString("InvAmount",  ((DeliveryHistoryModel) orders.get(position)).getStrInvoiceAmount());
                            bundle.putString("OrderID",((DeliveryHistoryModel) orders.get(position)).getStrOrderID());

                            // Pickup codes map to words such as "Assigned" for 32 and "Picked" for
                            // 34. Delivery codes map to words such as "In transit del" for 3 and
                            // "Delivered cust" for 4. Any code missing from the chain for its type
                            // sends "Status not available". Example: a delivery order with code
                            // "1" has no entry and sends that fallback.
                            if ((((DeliveryHistoryModel) orders.get(position)).getOrdertype()).equalsIgnoreCase("Pickup")) {
                                //pick up
                                if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("32"))
                                //Assigned pick
                                    bundle.putString("OrderStatus", "Assigned");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("33"))
                                    //In transit pick
                                    bundle.putString("OrderStatus", "In transit pick");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("34"))
                                    //Picked
                                    bundle.putString("OrderStatus", "Picked");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("35"))
                                    //Deliverd to back
                                    bundle.putString("OrderStatus", "Delivered vend");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("36"))
                                    //Processed
                                    bundle.putString("OrderStatus", "Processed");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("25"))
                                    // selfdrop
                                    bundle.putString("OrderStatus", "Self-drop");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("51"))
                                    // closed
                                    bundle.putString("OrderStatus", "Closed");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("13"))
                                    // timed out
                                    bundle.putString("OrderStatus", "Timed out");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("50"))
                                    // deleted
                                    bundle.putString("OrderStatus", "Deleted");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("17"))
                                    // revive
                                    bundle.putString("OrderStatus", "Revive");

                                else
                                    bundle.putString("OrderStatus", "Status not available");

                            } else {
                                //delivery
                                if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("2"))
                                    bundle.putString("OrderStatus", "Assigned");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("3"))
                                    //In transit
                                    bundle.putString("OrderStatus", "In transit del");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("4"))
                                    //Delivered customer
                                    bundle.putString("OrderStatus", "Delivered cust");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("13"))
                                    // timed out
                                    bundle.putString("OrderStatus", "Timed out");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("51"))
                                    // closed
                                    bundle.putString("OrderStatus", "Closed");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("50"))
                                    // deleted
                                    bundle.putString("OrderStatus", "Deleted");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("17"))
                                    // revive
                                    bundle.putString("OrderStatus", "Revive");

                                else
                                    bundle.putString("OrderStatus", "Status not available");


                            }
                            // Type, estimated date, order date, customer phone and vendor order
                            // number are sent raw, in both routes of this handler.
                            bundle.putString("Ordertype", ((DeliveryHistoryModel) orders.get(position)).getOrdertype());
                            bundle.putString("ETD", ((DeliveryHistoryModel) orders.get(position)).getStrDelOrderEstDate());
                            bundle.putString("OrderDate",((DeliveryHistoryModel) orders.get(position)).getStrOrderDate());
                            bundle.putString("CustomerPhoneNum",((DeliveryHistoryModel) orders.get(position)).getStrCustPhoneNum());
                            bundle.putString("VendorOrderNumber",((DeliveryHistoryModel) orders.get(position)).getStrVendorOrdNum());
                            // Some fields go straight onto the intent and others into the bundle.
                            // putExtras below merges the bundle into the same extras, so the
                            // receiver sees all keys together. That includes the payment mode,
                            // sent under the key "paymantmode" with that spelling.
                            i.putExtra("mode",((DeliveryHistoryModel) orders.get(position)).getMode());
                            i.putExtra("customername",((DeliveryHistoryModel) orders.get(position)).getCustomername());
                            i.putExtra("comments",((DeliveryHistoryModel) orders.get(position)).getComments());
                            i.putExtra("paymantmode",((DeliveryHistoryModel) orders.get(position)).getPaymentmode());
                            i.putExtra("orderdetails",((DeliveryHistoryModel) orders.get(position)).getOrderdetails());
                            // A custom field is forwarded only when getView made its row visible,
                            // that is, when the order has a non-empty name for it. Otherwise both
                            // of its keys are absent from the extras.
                            if (holder.customFieldLayout1.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue1());
                                bundle.putString("customFieldName1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName1());
                            }
                            if (holder.customFieldLayout2.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue2());
                                bundle.putString("customFieldName2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName2());
                            }
                            if (holder.customFieldLayout3.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue3());
                                bundle.putString("customFieldName3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName3());
                            }
                            // Merging after all the puts brings the bundle keys and the direct
                            // putExtra keys into one set of extras before the activity starts.
                            i.putExtras(bundle);
                            context.startActivity(i);

                        }
                        else {
                            // Immediate orders take this route. It uses the same extras and status
                            // words as the deferred route, but without "deferred", "Usertype" or
                            // any preferred date.
                            Intent i=new Intent(context,NavigationSliderMainActivity.class);
                            Bundle  bundle=new Bundle();
                            bundle.putString("Camefrom", "UpdateStatus");
                            bundle.putString("DeliveryAddress", ((DeliveryHistoryModel) orders.get(position)).getStrDelAddress());
                            bundle.putString("DelBoyUserID",((DeliveryHistoryModel) orders.get(position)).getStrDelBoyUserId());
                            bundle.putString("DelBoyName", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyName());
                            bundle.putString("DelBoyPhone", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyPhoneNum());
                            bundle.putString("InvAmount",  ((DeliveryHistoryModel) orders.get(position)).getStrInvoiceAmount());
                            bundle.putString("OrderID", ((DeliveryHistoryModel) orders.get(position)).getStrOrderID());
                            if ((((DeliveryHistoryModel) orders.get(position)).getOrdertype()).equalsIgnoreCase("Pickup")) {
                                //pick up
                                if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("32"))
                                //Assigned pick
                                    bundle.putString("OrderStatus", "Assigned");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("33"))
                                    //In transit pick
                                    bundle.putString("OrderStatus", "In transit pick");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("34"))
                                    //Picked
                                    bundle.putString("OrderStatus", "Picked");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("35"))
                                    //Deliverd to back
                                    bundle.putString("OrderStatus", "Delivered vend");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("36"))
                                    //Processed
                                    bundle.putString("OrderStatus", "Processed");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("25"))
                                    // selfdrop
                                    bundle.putString("OrderStatus", "Self-drop");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("51"))
                                    // closed
                                    bundle.putString("OrderStatus", "Closed");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("13"))
                                    // timed out
                                    bundle.putString("OrderStatus", "Timed out");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("50"))
                                    // deleted
                                    bundle.putString("OrderStatus", "Deleted");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("17"))
                                    // revive
                                    bundle.putString("OrderStatus", "Revive");

                                else
                                    bundle.putString("OrderStatus", "Status not available");

                            } else {
                                //delivery
                                if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("2"))
                                    bundle.putString("OrderStatus", "Assigned");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("3"))
                                    //In transit
                                    bundle.putString("OrderStatus", "In transit del");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("4"))
                                    //Delivered customer
                                    bundle.putString("OrderStatus", "Delivered cust");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("13"))
                                    // timed out
                                    bundle.putString("OrderStatus", "Timed out");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("51"))
                                    // closed
                                    bundle.putString("OrderStatus", "Closed");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("50"))
                                    // deleted
                                    bundle.putString("OrderStatus", "Deleted");

                                else if (((DeliveryHistoryModel) orders.get(position)).getStrStatus().equals("17"))
                                    // revive
                                    bundle.putString("OrderStatus", "Revive");

                                else
                                    bundle.putString("OrderStatus", "Status not available");


                            }
                            bundle.putString("Ordertype", ((DeliveryHistoryModel) orders.get(position)).getOrdertype());
                            bundle.putString("ETD", ((DeliveryHistoryModel) orders.get(position)).getStrDelOrderEstDate());
                            bundle.putString("OrderDate",((DeliveryHistoryModel) orders.get(position)).getStrOrderDate());
                            bundle.putString("CustomerPhoneNum",((DeliveryHistoryModel) orders.get(position)).getStrCustPhoneNum());
                            bundle.putString("VendorOrderNumber",((DeliveryHistoryModel) orders.get(position)).getStrVendorOrdNum());
                            i.putExtra("mode",((DeliveryHistoryModel) orders.get(position)).getMode());
                            i.putExtra("customername",((DeliveryHistoryModel) orders.get(position)).getCustomername());
                            i.putExtra("comments",((DeliveryHistoryModel) orders.get(position)).getComments());
                            i.putExtra("paymantmode",((DeliveryHistoryModel) orders.get(position)).getPaymentmode());
                            i.putExtra("orderdetails",((DeliveryHistoryModel) orders.get(position)).getOrderdetails());
                            if (holder.customFieldLayout1.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue1());
                                bundle.putString("customFieldName1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName1());
                            }
                            if (holder.customFieldLayout2.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue2());
                                bundle.putString("customFieldName2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName2());
                            }
                            if (holder.customFieldLayout3.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue3());
                                bundle.putString("customFieldName3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName3());
                            }
                            i.putExtras(bundle);
                            context.startActivity(i);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            });

            //update order
            holder.updateButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        // Same routing as the update-status handler: Orderlater for deferred "1"
                        // and the main activity otherwise. Here "Camefrom" is "Update".
                        if(((DeliveryHistoryModel) orders.get(position)).getDeferred().equalsIgnoreCase("1"))
                        {
                            Intent i=new Intent(context,Orderlater.class);
                            Bundle  bundle=new Bundle();
                            bundle.putString("Camefrom", "Update");
                            bundle.putString("deferred", ((DeliveryHistoryModel) orders.get(position)).getDeferred());
                            bundle.putString("Usertype", ((DeliveryHistoryModel) orders.get(position)).getUsertype());
                            if (((DeliveryHistoryModel) orders.get(position)).getUsertype().equalsIgnoreCase("1")) {
                                if (((DeliveryHistoryModel) orders.get(position)).getDeferred().equalsIgnoreCase("1")) {
                                    bundle.putString("Pref_deliver_date", ((DeliveryHistoryModel) orders.get(position)).getCustprefdeliverydatewithYear());

                                }
                            }
                            else {
                                if(((DeliveryHistoryModel) orders.get(position)).getDeferred().equalsIgnoreCase("1"))
                                {
                                    bundle.putString("Pref_pick_date", ((DeliveryHistoryModel) orders.get(position)).getCustprefpickupdatewithYear());
                                    bundle.putString("Pref_deliver_date", ((DeliveryHistoryModel) orders.get(position)).getCustprefdeliverydatewithYear());
                                }
                            }
                            bundle.putString("DeliveryAddress", ((DeliveryHistoryModel) orders.get(position)).getStrDelAddress());
                            bundle.putString("DelBoyUserID", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyUserId());
                            bundle.putString("DelBoyName",  ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyName());
                            bundle.putString("DelBoyPhone", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyPhoneNum());
                            bundle.putString("InvAmount", ((DeliveryHistoryModel) orders.get(position)).getStrInvoiceAmount());
                            bundle.putString("OrderID", ((DeliveryHistoryModel) orders.get(position)).getStrOrderID());
                            // Unlike the update-status handler, the raw status code goes out here.
                            // For example, a pickup order with code "34" sends "34" rather than
                            // "Picked".
                            bundle.putString("OrderStatus", ((DeliveryHistoryModel) orders.get(position)).getStrStatus());
                            bundle.putString("Ordertype", ((DeliveryHistoryModel) orders.get(position)).getOrdertype());
                            bundle.putString("ETD", ((DeliveryHistoryModel) orders.get(position)).getStrDelOrderEstDate());
                            bundle.putString("OrderDate",((DeliveryHistoryModel) orders.get(position)).getStrOrderDate());
                            bundle.putString("CustomerPhoneNum",((DeliveryHistoryModel) orders.get(position)).getStrCustPhoneNum());
                            bundle.putString("VendorOrderNumber",((DeliveryHistoryModel) orders.get(position)).getStrVendorOrdNum());
                            i.putExtra("mode",((DeliveryHistoryModel) orders.get(position)).getMode());
                            i.putExtra("customername",((DeliveryHistoryModel) orders.get(position)).getCustomername());
                            i.putExtra("comments",((DeliveryHistoryModel) orders.get(position)).getComments());
                            i.putExtra("paymantmode",((DeliveryHistoryModel) orders.get(position)).getPaymentmode());
                            i.putExtra("orderdetails",((DeliveryHistoryModel) orders.get(position)).getOrderdetails());
                            if (holder.customFieldLayout1.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue1());
                                bundle.putString("customFieldName1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName1());
                            }
                            if (holder.customFieldLayout2.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue2());
                                bundle.putString("customFieldName2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName2());
                            }
                            if (holder.customFieldLayout3.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue3());
                                bundle.putString("customFieldName3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName3());
                            }
                            i.putExtras(bundle);
                            context.startActivity(i);
                        }
                        else {

                            // The immediate-order route sends the same keys as the deferred route,
                            // minus "deferred", "Usertype" and the preferred dates.
                            Intent i=new Intent(context,NavigationSliderMainActivity.class);
                            Bundle  bundle=new Bundle();
                            bundle.putString("Camefrom", "Update");
                            bundle.putString("DeliveryAddress", ((DeliveryHistoryModel) orders.get(position)).getStrDelAddress());
                            bundle.putString("DelBoyUserID", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyUserId());
                            bundle.putString("DelBoyName",  ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyName());
                            bundle.putString("DelBoyPhone", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyPhoneNum());
                            bundle.putString("InvAmount", ((DeliveryHistoryModel) orders.get(position)).getStrInvoiceAmount());
                            bundle.putString("OrderID", ((DeliveryHistoryModel) orders.get(position)).getStrOrderID());
                            bundle.putString("OrderStatus", ((DeliveryHistoryModel) orders.get(position)).getStrStatus());
                            bundle.putString("Ordertype", ((DeliveryHistoryModel) orders.get(position)).getOrdertype());
                            bundle.putString("ETD", ((DeliveryHistoryModel) orders.get(position)).getStrDelOrderEstDate());
                            bundle.putString("OrderDate",((DeliveryHistoryModel) orders.get(position)).getStrOrderDate());
                            bundle.putString("CustomerPhoneNum",((DeliveryHistoryModel) orders.get(position)).getStrCustPhoneNum());
                            bundle.putString("VendorOrderNumber",((DeliveryHistoryModel) orders.get(position)).getStrVendorOrdNum());
                            i.putExtra("mode",((DeliveryHistoryModel) orders.get(position)).getMode());
                            i.putExtra("customername",((DeliveryHistoryModel) orders.get(position)).getCustomername());
                            i.putExtra("comments",((DeliveryHistoryModel) orders.get(position)).getComments());
                            i.putExtra("paymantmode",((DeliveryHistoryModel) orders.get(position)).getPaymentmode());
                            i.putExtra("orderdetails",((DeliveryHistoryModel) orders.get(position)).getOrderdetails());
                            if (holder.customFieldLayout1.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue1());
                                bundle.putString("customFieldName1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName1());
                            }
                            if (holder.customFieldLayout2.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue2());
                                bundle.putString("customFieldName2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName2());
                            }
                            if (holder.customFieldLayout3.getVisibility() == View.VISIBLE) {
                                bundle.putString("customFieldValue3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue3());
                                bundle.putString("customFieldName3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName3());
                            }
                            i.putExtras(bundle);
                            context.startActivity(i);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            //Next Leg process
            holder.nextLegButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Acts only when the adapter was built with "Progress to next leg" in any
                        // letter case; otherwise it only logs. In that mode getView is also what
                        // makes this button visible.
                        if (!(cameFrom.equalsIgnoreCase("")) && cameFrom.equalsIgnoreCase("Progress to next leg")) {


                                // Deferred orders go to Orderlater with "Camefrom" "Process next
                                // leg". The custom fields are put directly on the intent here
                                // instead of in the bundle, and they end up in the same extras
                                // either way.
                                if (((DeliveryHistoryModel) orders.get(position)).getDeferred().equalsIgnoreCase("1")) {
                                    Intent i = new Intent(context, Orderlater.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Camefrom", "Process next leg");
                                    bundle.putString("deferred", ((DeliveryHistoryModel) orders.get(position)).getDeferred());
                                    bundle.putString("Usertype", ((DeliveryHistoryModel) orders.get(position)).getUsertype());
                                    if (((DeliveryHistoryModel) orders.get(position)).getUsertype().equalsIgnoreCase("1")) {
                                        if (((DeliveryHistoryModel) orders.get(position)).getDeferred().equalsIgnoreCase("1")) {
                                            bundle.putString("Pref_deliver_date", ((DeliveryHistoryModel) orders.get(position)).getCustprefdeliverydatewithYear());

                                        }
                                    } else {
                                        if (((DeliveryHistoryModel) orders.get(position)).getDeferred().equalsIgnoreCase("1")) {
                                            bundle.putString("Pref_pick_date", ((DeliveryHistoryModel) orders.get(position)).getCustprefpickupdatewithYear());
                                            bundle.putString("Pref_deliver_date", ((DeliveryHistoryModel) orders.get(position)).getCustprefdeliverydatewithYear());
                                        }
                                    }
                                    bundle.putString("DeliveryAddress", ((DeliveryHistoryModel) orders.get(position)).getStrDelAddress());
                                    bundle.putString("DelBoyUserID", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyUserId());
                                    bundle.putString("DelBoyName", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyName());
                                    bundle.putString("DelBoyPhone", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyPhoneNum());
                                    bundle.putString("InvAmount", ((DeliveryHistoryModel) orders.get(position)).getStrInvoiceAmount());
                                    bundle.putString("OrderID", ((DeliveryHistoryModel) orders.get(position)).getStrOrderID());
                                    bundle.putString("OrderStatus", ((DeliveryHistoryModel) orders.get(position)).getStrStatus());
                                    bundle.putString("Ordertype", ((DeliveryHistoryModel) orders.get(position)).getOrdertype());
                                    bundle.putString("ETD", ((DeliveryHistoryModel) orders.get(position)).getStrDelOrderEstDate());
                                    bundle.putString("OrderDate", ((DeliveryHistoryModel) orders.get(position)).getStrOrderDate());
                                    bundle.putString("CustomerPhoneNum", ((DeliveryHistoryModel) orders.get(position)).getStrCustPhoneNum());
                                    bundle.putString("VendorOrderNumber", ((DeliveryHistoryModel) orders.get(position)).getStrVendorOrdNum());
                                    i.putExtra("mode", ((DeliveryHistoryModel) orders.get(position)).getMode());
                                    i.putExtra("customername", ((DeliveryHistoryModel) orders.get(position)).getCustomername());
                                    i.putExtra("comments", ((DeliveryHistoryModel) orders.get(position)).getComments());
                                    i.putExtra("paymantmode", ((DeliveryHistoryModel) orders.get(position)).getPaymentmode());
                                    i.putExtra("orderdetails", ((DeliveryHistoryModel) orders.get(position)).getOrderdetails());
                                    if (holder.customFieldLayout1.getVisibility() == View.VISIBLE) {
                                        i.putExtra("customFieldValue1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue1());
                                        i.putExtra("customFieldName1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName1());
                                    }
                                    if (holder.customFieldLayout2.getVisibility() == View.VISIBLE) {
                                        i.putExtra("customFieldValue2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue2());
                                        i.putExtra("customFieldName2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName2());
                                    }
                                    if (holder.customFieldLayout3.getVisibility() == View.VISIBLE) {
                                        i.putExtra("customFieldValue3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue3());
                                        i.putExtra("customFieldName3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName3());
                                    }
                                    i.putExtras(bundle);
                                    context.startActivity(i);

                                } else {
                                    // Immediate orders go to the main activity with "Camefrom" set
                                    // to the adapter's own cameFrom string. The receiver therefore
                                    // gets it in whatever letter case the adapter was built with.
                                    Intent i = new Intent(context, NavigationSliderMainActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("Camefrom", cameFrom);
                                    bundle.putString("DeliveryAddress", ((DeliveryHistoryModel) orders.get(position)).getStrDelAddress());
                                    bundle.putString("DelBoyUserID", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyUserId());
                                    bundle.putString("DelBoyName", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyName());
                                    bundle.putString("DelBoyPhone", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyPhoneNum());
                                    bundle.putString("InvAmount", ((DeliveryHistoryModel) orders.get(position)).getStrInvoiceAmount());
                                    bundle.putString("OrderID", ((DeliveryHistoryModel) orders.get(position)).getStrOrderID());
                                    bundle.putString("OrderStatus", ((DeliveryHistoryModel) orders.get(position)).getStrStatus());
                                    bundle.putString("Ordertype", ((DeliveryHistoryModel) orders.get(position)).getOrdertype());
                                    bundle.putString("ETD", ((DeliveryHistoryModel) orders.get(position)).getStrDelOrderEstDate());
                                    bundle.putString("OrderDate", ((DeliveryHistoryModel) orders.get(position)).getStrOrderDate());
                                    bundle.putString("CustomerPhoneNum", ((DeliveryHistoryModel) orders.get(position)).getStrCustPhoneNum());
                                    bundle.putString("VendorOrderNumber", ((DeliveryHistoryModel) orders.get(position)).getStrVendorOrdNum());
                                    i.putExtra("mode", ((DeliveryHistoryModel) orders.get(position)).getMode());
                                    i.putExtra("customername", ((DeliveryHistoryModel) orders.get(position)).getCustomername());
                                    i.putExtra("comments", ((DeliveryHistoryModel) orders.get(position)).getComments());
                                    i.putExtra("paymantmode", ((DeliveryHistoryModel) orders.get(position)).getPaymentmode());
                                    i.putExtra("orderdetails", ((DeliveryHistoryModel) orders.get(position)).getOrderdetails());
                                    if (holder.customFieldLayout1.getVisibility() == View.VISIBLE) {
                                        bundle.putString("customFieldValue1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue1());
                                        bundle.putString("customFieldName1", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName1());
                                    }
                                    if (holder.customFieldLayout2.getVisibility() == View.VISIBLE) {
                                        bundle.putString("customFieldValue2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue2());
                                        bundle.putString("customFieldName2", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName2());
                                    }
                                    if (holder.customFieldLayout3.getVisibility() == View.VISIBLE) {
                                        bundle.putString("customFieldValue3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldValue3());
                                        bundle.putString("customFieldName3", ((DeliveryHistoryModel) orders.get(position)).getCustomFieldName3());
                                    }
                                    i.putExtras(bundle);
                                    context.startActivity(i);
                                }

                        } else {
                            Log.e("Process to next", "Not Fond");
                        }
                    } catch(Exception e){
                        e.printStackTrace();
                    }


                }
            });

            //showmap
            holder.showMapButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // Acts only in "View Map" mode. It opens ViewDeliveryOnMap with "Camefrom"
                        // "Summary" and, as extras, the order's address, both latitude and
                        // longitude strings, executive details and order fields.
                        if (!(cameFrom.equalsIgnoreCase("")) && cameFrom.equalsIgnoreCase("View Map")) {

                                Intent i = new Intent(context, ViewDeliveryOnMap.class);

                                i.putExtra("Camefrom", "Summary");
                                i.putExtra("DeliveryAddress", ((DeliveryHistoryModel) orders.get(position)).getStrDelAddress());
                                i.putExtra("DeliveryLatLong", ((DeliveryHistoryModel) orders.get(position)).getDeliverylatlong());
                                i.putExtra("DeliveryBoyLatLong", ((DeliveryHistoryModel) orders.get(position)).getDeliveryBoylatlong());
                                i.putExtra("DelBoyUserID", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyUserId());
                                i.putExtra("DelBoyName", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyName());
                                i.putExtra("DelBoyPhone", ((DeliveryHistoryModel) orders.get(position)).getStrDelBoyPhoneNum());
                                i.putExtra("InvAmount", ((DeliveryHistoryModel) orders.get(position)).getStrInvoiceAmount());
                                i.putExtra("OrderID", ((DeliveryHistoryModel) orders.get(position)).getStrOrderID());
                                i.putExtra("OrderStatus", ((DeliveryHistoryModel) orders.get(position)).getStrStatus());
                                i.putExtra("Ordertype", ((DeliveryHistoryModel) orders.get(position)).getOrdertype());
                                i.putExtra("ETD", ((DeliveryHistoryModel) orders.get(position)).getStrDelOrderEstDate());
                                i.putExtra("OrderDate", ((DeliveryHistoryModel) orders.get(position)).getStrOrderDate());
                                i.putExtra("CustomerName", ((DeliveryHistoryModel) orders.get(position)).getCustomername());
                                i.putExtra("CustomerPhoneNum", ((DeliveryHistoryModel) orders.get(position)).getStrCustPhoneNum());
                                i.putExtra("VendorOrderNumber", ((DeliveryHistoryModel) orders.get(position)).getStrVendorOrdNum());

                                // For deferred orders, "arrListcustprefdate" carries a single
                                // preferred date. It is the delivery date when the type is
                                // "Delivery" ignoring case, and the pickup date for any other
                                // type. Immediate orders send "Deferred" "0" and no date.
                                if(((DeliveryHistoryModel) orders.get(position)).getDeferred().equalsIgnoreCase("1"))
                                {
                                    i.putExtra("Deferred",((DeliveryHistoryModel) orders.get(position)).getDeferred());
                                    if (((DeliveryHistoryModel) orders.get(position)).getOrdertype().equalsIgnoreCase("Delivery")) {
                                        //delivery
                                        i.putExtra("arrListcustprefdate", ((DeliveryHistoryModel) orders.get(position)).getCustprefdeliverydate());
                                    } else {
                                        //pickup
                                        i.putExtra("arrListcustprefdate", ((DeliveryHistoryModel) orders.get(position)).getCustprefpickupdate());
                                    }
                                }else {
                                    Log.e("Placed from", "Order now");
                                    i.putExtra("Deferred", "0");
                                }
                                context.startActivity(i);

                        } else {
                            Log.e("view on map", "Not Fond");
                        }

                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // The row gets its own listener that does nothing. With a click listener attached, the
            // row view handles taps itself, so the ListView item-click callback does not fire for
            // these rows.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });


       }catch(Exception e){
           e.printStackTrace();
        }

        // The row is returned even after a failure, carrying whatever was set before the
        // exception.
        return rowView;
    }
}
