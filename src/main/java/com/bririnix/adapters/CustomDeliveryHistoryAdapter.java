/*
 * Turns a list of DeliveryHistoryModel records into rows of a delivery history list. Each freshly
 * inflated del_hist_my_orders row is filled from one record plus the label overrides held in
 * AllUserData. getView maps numeric status codes to text, captions and colors, shows or hides
 * optional field groups, and attaches listeners that open other screens with the row's data as
 * intent extras. Deleting runs in a fixed order: the delete button, a confirm dialog, an
 * asynchronous GET to updateorderstatus, parsing of the reply, then a result dialog whose close
 * button reopens DeliveryHistoryList with the same date range. Shared state lives in static
 * AllUserData and CommonValues fields.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririnix.Activities.DeliveryHistoryList;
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
 * Each getView call inflates and binds a brand-new row, so nothing from an earlier row carries
 * into a later one. The price is one inflation and about a hundred findViewById lookups per row
 * shown. The Context given to the constructor has to be an Activity. It is used to show Dialog
 * windows, which need an Activity's window token, and startActivity here never adds
 * FLAG_ACTIVITY_NEW_TASK.
 */
public class CustomDeliveryHistoryAdapter extends BaseAdapter {
   String emptyValue ="";

    /**
     * Stored by reference from the constructor, not copied, so the caller's later edits to the
     * same ArrayList appear in getCount and getView once notifyDataSetChanged is called. Every
     * position is used directly as an index into it. The click listeners read it again at tap
     * time, so a list that shrank in between throws IndexOutOfBounds, which their try blocks
     * print.
     */
    ArrayList<DeliveryHistoryModel> deliveryHistoryList;
    /**
     * Used for inflating, for every Dialog built here and as the source of every startActivity
     * call.
     */
    Context context;
    /**
     * Each instance keeps its own inflater, built from the context passed to its constructor.
     */
    private LayoutInflater inflater = null;
    /**
     * Set to 15 by the delete button just before the confirm dialog opens; that value ends up as
     * the server's operation parameter.
     */
    int operation;
    /**
     * Holds the id of the order most recently chosen for deletion; each delete tap overwrites it.
     */
    String orderId = null;
    /**
     * Date range handed in by the caller and forwarded as "fromDate"/"toDate" extras on the
     * status, update and reload intents. Because these are boxed Long values, Intent.putExtra
     * resolves to its Serializable overload. A null range is therefore passed through as null
     * instead of failing on unboxing.
     */
    Long fromDate,toDate;
    /**
     * The map button opens ViewDeliveryOnMap only while this equals "View Map" ignoring case; the
     * initial value passes that test.
     */
    String mapButtonLabel = "View Map";
    public static Handler handler1;
    public static Timer timer1;
    /**
     * Created anew in DeleteOrder and closed by whichever of its callbacks runs.
     */
    private ProgressDialog pDialog;
    /**
     * Rebuilt for each successful reply and given the Context along with the body.
     */
    ParseResponse parseResponse;
    /**
     * Keeps the list and the range and fetches the LayoutInflater once from the given Context's
     * system services, so getView never looks it up again.
     */
    public CustomDeliveryHistoryAdapter(Context context2, ArrayList<DeliveryHistoryModel> deliveryHistoryList,Long fDate,Long tDate) {
        context = context2;
        this.deliveryHistoryList = deliveryHistoryList;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.fromDate=fDate;
        this.toDate=tDate;
        this.notifyDataSetChanged();

    }

    /**
     * Sends a status change for one order and returns at once; the outcome arrives later in the
     * callbacks below. It first shows a modal spinner, then builds the token, IMEI, operation and
     * order id parameters, then issues a GET to ApiConfig.BASE_API plus
     * "rest/delivery/updateorderstatus". When called from the delete flow, operation2 is 15. An
     * exception while setting up the request is printed.
     */
    private void DeleteOrder(int operation2,String orderId2) {
        try {
            pDialog = new ProgressDialog(context);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            // Not cancelable, so back press or an outside touch cannot close the spinner while the
            // request is open; only onSuccess or onFailure dismisses it.
            pDialog.setCancelable(false);
            pDialog.show();
            RequestParams params = new RequestParams();
            // Token and device id are read from static AllUserData at call time, so they must
            // already be filled in, for example by login, before a delete is attempted.
            params.put("token",AllUserData.token);
            params.put("mobileorimeino",AllUserData.deviceImeNo);
            // The int overload of RequestParams.put sends the number as its decimal text, so 15
            // travels as "15".
            params.put("operation", operation2);
            params.put("orderid",orderId2);


            AsyncHttpClient client = new AsyncHttpClient();
            // 60000 ms, that is 60 seconds, for connecting and for reading. When it elapses the
            // request ends in onFailure.
            client.setTimeout(60000);
            // A GET, so the parameters are appended as a query string. The handler is created on
            // the main thread during a click, and the library delivers callbacks on the thread
            // that created the handler, so the dialogs below are touched from the main thread.
            client.get(ApiConfig.BASE_API +"rest/delivery/updateorderstatus", params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            // Starts as an empty string so that, if decoding fails, the parser and
                            // the println still get a non-null value.
                            String Response = "";
                            try {
                                // Bytes are decoded as UTF-8 whatever charset the response headers
                                // name.
                                Response = new String(responseBody, StandardCharsets.UTF_8);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                Response = new String(responseBody, StandardCharsets.UTF_8);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The spinner closes before the reply is parsed and the result dialog
                            // opens, so the two dialogs do not stack.
                            pDialog.dismiss();
                            System.out.println(Response);
                            // ResponseDialog reads its text from CommonValues.arrayListMessage
                            // right after this call, so parsing has to come before it; swapping
                            // the two calls would show whatever message was there before.
                            parseResponse =new ParseResponse(context);
                            parseResponse.ParseResponseForUpdateStatus(Response,context);
                            ResponseDialog();

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            // On failure, the call is logged, the spinner closed and a message
                            // shown. The list is not reloaded, so the row keeps its old status.
                            Log.e("exception", ""+error);
                            pDialog.dismiss();
                            // Uses the generic message dialog, which only dismisses and does not
                            // navigate anywhere.
                            openDialog("Unable to update the order. Please try again.");
                        }
                    }
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the first server message after an update and, on close, returns to the history list.
     * density times 160 gives the screen's dots per inch. Density 1.5 gives 240, which is under
     * 250, so the window is forced to 300 by 220 pixels. Density 2.0 gives 320, so the layout's
     * own size stays and only a log line is written.
     */
    private void ResponseDialog() {
        try{
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            // Set on the window's live attributes before show, so both opening and closing use the
            // DialogAnimation style.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            int sizeOfScreen = (int) (context.getResources().getDisplayMetrics().density * 160);
            if (sizeOfScreen < 250) {
                dialog.getWindow().setLayout(300, 220);
            } else {
                Log.e("Large ", "Devices");
            }

            TextView textViewOrderPlaced=(TextView)dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            String sMessage;
            // An empty message list gives the fallback text. A null list would throw into the
            // catch below, and then no dialog appears.
            if(CommonValues.arrayListMessage.size()>0) {
                sMessage=CommonValues.arrayListMessage.get(0);
            }else {
                sMessage="No response from server";
            }
            textViewOrderPlaced.setText(sMessage);

            final Button buttonClose=(Button)dialog.getWindow().findViewById(R.id.buttonClose);

            // Closes the dialog first, then starts DeliveryHistoryList with the same fromDate and
            // toDate, so the reopened list covers the same range.
            buttonClose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    dialog.dismiss();
                    Intent i = new Intent(context, DeliveryHistoryList.class);
                i.putExtra("fromDate",fromDate);
                i.putExtra("toDate",toDate);
                    // With CLEAR_TOP, if a DeliveryHistoryList already sits in the task, the
                    // activities above it are finished and the list is started again with these
                    // new extras, instead of a second list being stacked on top.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);

                }

            });
            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a plain message with one close button, as used on the failure path. Its window is
     * fixed at 500 by 300 pixels whatever the screen density, while ResponseDialog picks its size
     * from the density.
     */
    private void openDialog(String s) {

        try{
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setLayout(500, 300);

            TextView textViewOrderPlaced=(TextView)dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
            textViewOrderPlaced.setText(s);

            final Button buttonClose=(Button)dialog.getWindow().findViewById(R.id.buttonClose);
            buttonClose.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    dialog.dismiss();

                }

            });

            dialog.show();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Shows the order details text read-only. The editor holds the text but is disabled, the save
     * button is hidden, and the discard button is relabelled OK and only dismisses. The parameter
     * shares the method's name but is simply the text to show.
     */
    private void setOrderdetails(final String setOrderdetails) {

        try{
            final Dialog dialogLoc = new Dialog(context);
            dialogLoc.setContentView(R.layout.order_details);
            // String concatenation turns a null labelEntity into the title "null details".
            dialogLoc.setTitle(AllUserData.labelEntity+" details");
            dialogLoc.getWindow().setTitleColor(context.getResources().getColor(R.color.White));
            // Title color and background come from app resources, so changes to the look belong in
            // those resources.
            dialogLoc.getWindow().setBackgroundDrawableResource(R.drawable.button_grayish_green);

            //Dialog widgets
            final EditText etorderdetails =(EditText)dialogLoc.findViewById(R.id.etorderdetails);
            final Button Btnsave =(Button)dialogLoc.findViewById(R.id.Btnsave);
            final TextView  Tv1 =(TextView)dialogLoc.findViewById(R.id.Tv1);
            final TextView  Tv2 =(TextView)dialogLoc.findViewById(R.id.Tv12);
            Btnsave.setVisibility(View.GONE);
            Tv1.setVisibility(View.VISIBLE);
            Tv2.setVisibility(View.VISIBLE);
            final Button Btndiscard =(Button)dialogLoc.findViewById(R.id.Btndiscard);
            Btndiscard.setText("OK");

            etorderdetails.setText(setOrderdetails);
            // Disabled so the text can be read but not edited, and dimmed to half opacity; the
            // save button gets the same dimming and is disabled as well.
            etorderdetails.setEnabled(false);
            etorderdetails.setAlpha((float) 0.5);
            Btnsave.setAlpha((float) 0.5);
            Btnsave.setEnabled(false);

            Btndiscard.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogLoc.dismiss();
                }
            });
            dialogLoc.show();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    // Asks for confirmation before deleting an order
    public void OrderDeleteConfirmDialog(final String OrderId,final int Operation, final String confirm)
    {
        // Builds the confirm dialog for a delete, showing the confirm argument as its text. The
        // button bound to R.id.buttonBackInEditPrefs goes ahead and calls DeleteOrder. The one
        // bound to R.id.buttonBackAndDoneInEditPrefs only closes the dialog.
        try{
            final Dialog dialogust = new Dialog(context);
            dialogust.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogust.setContentView(R.layout.close_connfirm_dialog);

            TextView textViewCategoryTitle = (TextView)dialogust.findViewById(R.id.textViewCategoryTitle);

            Button buttonBackInConfirmDialog = (Button)dialogust.findViewById(R.id.buttonBackInEditPrefs);
            Button buttonBackAndDoneInConfirmDialog = (Button)dialogust.findViewById(R.id.buttonBackAndDoneInEditPrefs);


            // White is set in code, overriding whatever color the layout gives the title.
            textViewCategoryTitle.setTextColor(Color.WHITE);
            textViewCategoryTitle.setText(confirm);

            buttonBackInConfirmDialog.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Dismissed before DeleteOrder shows its spinner. The order id and operation
                    // come from this call's final parameters rather than the fields, so a later
                    // tap on another row cannot change what this dialog sends.
                    dialogust.dismiss();
                    DeleteOrder(Operation,OrderId);
                }
            });

            buttonBackAndDoneInConfirmDialog.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dialogust.dismiss();
                }
            });
            dialogust.show();
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Row count equals the list size; a null list would throw here.
        return deliveryHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the DeliveryHistoryModel, so code
        // calling getItem has to index deliveryHistoryList on its own.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they follow row order rather than order ids and shift when
        // rows are inserted or removed.
        return position;
    }

    /**
     * View references for one row. A new Holder is built in every getView call and captured by
     * that row's listeners; it is not kept as a view tag. The listeners therefore always see their
     * own row's views, which matters when the update buttons read custom-field visibility.
     */
    public class Holder
    {
        TextView textViewOrderID,textViewDelBoyUserID,textViewAddress,textViewCustPhoneNum,textViewInvAmt,tvOrderType,tvLabComments;
        TextView textViewVendorOrdNum,textViewStatus,textViewOrderDate,textViewDeliverOrEstDate,textViewDelBoyName,textViewDelBoyPhone,textViewDistance,estdDelLabel,tvComments,tvCustName;
        TextView tvPrefPickDate,tvPrefPick,tvPrefDeliverDate,tvPrefDeliver,tvMode;
        TextView tvCustomFieldName1,tvCustomFieldName2,tvCustomFieldName3,tvCustomFieldValue1,tvCustomFieldValue2,tvCustomFieldValue3;
        TextView tvPaymentLabel,tvDelay,tvOrderDateLabel,tvAmountLabel,tvCustNameLabel,tvOrderDetailsLabel,tvInvoiceNoLabel,tvOrderStatusLabel,tvCustPhoneLabel,tvOrderTypeLabel,tvPaymentMode,tvAddressLabel;
        TextView tvCustomFieldName4,tvCustomFieldValue4,tvCustomFieldName5,tvCustomFieldValue5,tvCustomFieldName6,tvCustomFieldValue6;
        TextView tvNumVisitsReqdName,tvNumVisitsReqdValue,tvNumVisitsDoneName,tvNumVisitsDoneValue,tvPaymentStatusName,tvPaymentStatusValue;
        TextView tvQuantityName,tvQuantityValue,tvDiscountName,tvDiscountValue,tvServiceFeeName,tvServiceFeeValue;
        TextView tvDobName,tvDobValue,tvGenderName,tvGenderValue,tvEmailName,tvEmailValue,tvAddInfoName,tvAddInfoValue;
        LinearLayout	llDeferred,llCustomField1,llCustomField2,llCustomField3,llPayment,llDelay,llCustomField4,llCustomField5,llCustomField6;
        LinearLayout	llNumVisitsReqd,llNumVisitsDone,llPaymentStatus,llQuantity,llDiscount,llServiceFee,llDob,llGender,llEmail,llAddInfo;
        Button btnDelete;
        ImageView btnUpdate,buttonShowMap,imageOrderDetails,btnUpdateStatus,imageOrderType,btnOrderDistTrack,btnShowRoute;
        LinearLayout llMap;
    }

    @Override
    public View getView(final int position, View vi, ViewGroup parent) {
        // Declared final so the anonymous listeners below can capture it.
        final Holder holder=new Holder();
        View rowView=null;
        // Inflated with no parent, so the layout root's own width and height parameters are not
        // resolved against the ListView; the list applies its defaults.
        rowView = inflater.inflate(R.layout.del_hist_my_orders, null);
        // All binding sits in one try block. Any exception, such as a null status string, is
        // printed and the partly filled row is still returned, so a bad record shows as a
        // half-bound row rather than stopping the app.
        try{
            // Alternating backgrounds: even positions 0, 2, 4 get #676767 and odd positions 1, 3,
            // 5 get #424242.
            if (position % 2 != 1) {
                rowView.setBackgroundColor(Color.parseColor("#676767"));
            } else {
                rowView.setBackgroundColor(Color.parseColor("#424242"));
            }
            // Views are looked up one by one in the fresh row. An id missing from
            // del_hist_my_orders leaves the matching holder field null, and its first use throws
            // into the outer catch.
            holder.tvLabComments = (TextView) rowView.findViewById(R.id.TvLab_comments);
            holder.imageOrderDetails=(ImageView)rowView.findViewById(R.id.Imageorderdetails);
            holder.imageOrderType=(ImageView)rowView.findViewById(R.id.imageviewOrdertype);
            holder.tvCustName = (TextView) rowView.findViewById(R.id.Tv_custname);
            holder.btnUpdateStatus=(ImageView)rowView.findViewById(R.id.Btn_UpdateStatus);
            holder.textViewOrderID = (TextView) rowView.findViewById(R.id.textViewOrderID);
            holder.textViewDelBoyUserID = (TextView) rowView.findViewById(R.id.textViewDelBoyUserID);
            holder.textViewAddress = (TextView) rowView.findViewById(R.id.textViewAddress);
            holder.textViewCustPhoneNum = (TextView) rowView.findViewById(R.id.textViewCustPhoneNum);
            holder.textViewInvAmt = (TextView) rowView.findViewById(R.id.textViewInvAmt);
            holder.tvOrderType = (TextView) rowView.findViewById(R.id.tvOrdertype);

            holder.llDeferred=(LinearLayout) rowView.findViewById(R.id.LL_deferred);
            holder.tvPrefPickDate=(TextView)rowView.findViewById(R.id.Tv_Pref_pick_date);
            holder.tvPrefPick = (TextView) rowView.findViewById(R.id.Tv_Pref_pick);
            holder.tvPrefDeliver = (TextView) rowView.findViewById(R.id.Tv_Pref_deliver);
            holder.tvMode = (TextView) rowView.findViewById(R.id.Tv_mode);
            holder.tvPrefDeliverDate=(TextView)rowView.findViewById(R.id.Tv_Pref_deliver_date);

            holder.btnOrderDistTrack=(ImageView)rowView.findViewById(R.id.Btn_OrderDistTrack);

            holder.textViewVendorOrdNum = (TextView) rowView.findViewById(R.id.textViewVendorOrdNum);
            holder.textViewStatus = (TextView) rowView.findViewById(R.id.textViewStatus);
            holder.textViewOrderDate = (TextView) rowView.findViewById(R.id.textViewOrderDate);
            holder.textViewDeliverOrEstDate = (TextView) rowView.findViewById(R.id.textViewDeliverOrEstDate);
            holder.textViewDelBoyName = (TextView) rowView.findViewById(R.id.textViewDelBoyName);
            holder.textViewDelBoyPhone = (TextView) rowView.findViewById(R.id.textViewDelBoyPhone);
            holder.textViewDistance = (TextView) rowView.findViewById(R.id.textViewDistance);
            holder.estdDelLabel  = (TextView) rowView.findViewById(R.id.estdDelLabel);
            holder.buttonShowMap=(ImageView)rowView.findViewById(R.id.buttonShowMap);
            holder.btnUpdate=(ImageView)rowView.findViewById(R.id.Btn_Update);
            holder.btnDelete=(Button)rowView.findViewById(R.id.Btn_Delete);
            holder.llMap=(LinearLayout)rowView.findViewById(R.id.LL_Map);
            holder.btnShowRoute=(ImageView)rowView.findViewById(R.id.Btn_showroute);
            holder.llCustomField1=(LinearLayout)rowView.findViewById(R.id.LL_customfieldname1);
            holder.llCustomField2=(LinearLayout)rowView.findViewById(R.id.LL_customfieldname2);
            holder.llCustomField3=(LinearLayout)rowView.findViewById(R.id.LL_customfieldname3);
            holder.tvCustomFieldName1 = (TextView) rowView.findViewById(R.id.customfieldname1);
            holder.tvCustomFieldName2 = (TextView) rowView.findViewById(R.id.customfieldname2);
            holder.tvCustomFieldName3 = (TextView) rowView.findViewById(R.id.customfieldname3);

            holder.tvCustomFieldValue1 = (TextView) rowView.findViewById(R.id.et_customfieldname1);
            holder.tvCustomFieldValue2= (TextView) rowView.findViewById(R.id.et_customfieldname2);
            holder.tvCustomFieldValue3 = (TextView) rowView.findViewById(R.id.et_customfieldname3);

            holder.llCustomField4=(LinearLayout)rowView.findViewById(R.id.LL_customfieldname4);
            holder.llCustomField5=(LinearLayout)rowView.findViewById(R.id.LL_customfieldname5);
            holder.llCustomField6=(LinearLayout)rowView.findViewById(R.id.LL_customfieldname6);
            holder.llNumVisitsReqd=(LinearLayout)rowView.findViewById(R.id.LL_labelNumVisitsReqd);
            holder.llNumVisitsDone=(LinearLayout)rowView.findViewById(R.id.LL_labelNumVisitsDone);
            holder.llPaymentStatus=(LinearLayout)rowView.findViewById(R.id.LL_labelPaymentStatus);
            holder.llQuantity=(LinearLayout)rowView.findViewById(R.id.LL_labelQuantity);
            holder.llDiscount=(LinearLayout)rowView.findViewById(R.id.LL_labelDiscount);
            holder.llServiceFee=(LinearLayout)rowView.findViewById(R.id.LL_labelServiceFee);

            holder.llDob =(LinearLayout) rowView.findViewById(R.id.LL_labelDOB);
            holder.llGender=(LinearLayout)rowView.findViewById(R.id.LL_labelGender);
            holder.llEmail=(LinearLayout)rowView.findViewById(R.id.LL_labelEmail);
            holder.llAddInfo=(LinearLayout)rowView.findViewById(R.id.LL_labelAddInfo);

            holder.tvCustomFieldName4 = (TextView) rowView.findViewById(R.id.customfieldname4);
            holder.tvCustomFieldName5 = (TextView) rowView.findViewById(R.id.customfieldname5);
            holder.tvCustomFieldName6 = (TextView) rowView.findViewById(R.id.customfieldname6);
            holder.tvNumVisitsReqdName= (TextView) rowView.findViewById(R.id.labelNumVisitsReqd);
            holder.tvNumVisitsDoneName = (TextView) rowView.findViewById(R.id.labelNumVisitsDone);
            holder.tvPaymentStatusName = (TextView) rowView.findViewById(R.id.labelPaymentStatus);
            holder.tvQuantityName= (TextView) rowView.findViewById(R.id.labelQuantity);
            holder.tvDiscountName = (TextView) rowView.findViewById(R.id.labelDiscount);
            holder.tvServiceFeeName = (TextView) rowView.findViewById(R.id.labelServiceFee);

            holder.tvDobName= (TextView) rowView.findViewById(R.id.labelDOB);
            holder.tvGenderName = (TextView) rowView.findViewById(R.id.labelGender);
            holder.tvEmailName = (TextView) rowView.findViewById(R.id.labelEmail);
            holder.tvAddInfoName = (TextView) rowView.findViewById(R.id.labelAddInfo);

            holder.tvCustomFieldValue4 = (TextView) rowView.findViewById(R.id.et_customfieldname4);
            holder.tvCustomFieldValue5= (TextView) rowView.findViewById(R.id.et_customfieldname5);
            holder.tvCustomFieldValue6 = (TextView) rowView.findViewById(R.id.et_customfieldname6);
            holder.tvNumVisitsReqdValue = (TextView) rowView.findViewById(R.id.et_labelNumVisitsReqd);
            holder.tvNumVisitsDoneValue= (TextView) rowView.findViewById(R.id.et_labelNumVisitsDone);
            holder.tvPaymentStatusValue = (TextView) rowView.findViewById(R.id.et_labelPaymentStatus);
            holder.tvQuantityValue = (TextView) rowView.findViewById(R.id.et_labelQuantity);
            holder.tvDiscountValue = (TextView) rowView.findViewById(R.id.et_labelDiscount);
            holder.tvServiceFeeValue  = (TextView) rowView.findViewById(R.id.et_labelServiceFee);

            holder.tvDobValue= (TextView) rowView.findViewById(R.id.et_labelDOB);
            holder.tvGenderValue = (TextView) rowView.findViewById(R.id.et_labelGender);
            holder.tvEmailValue = (TextView) rowView.findViewById(R.id.et_labelEmail);
            holder.tvAddInfoValue  = (TextView) rowView.findViewById(R.id.et_labelAddInfo);
            holder.llPayment=(LinearLayout)rowView.findViewById(R.id.LL_payment);
            holder.tvPaymentLabel=(TextView)rowView.findViewById(R.id.Tv_payment);
            holder.tvPaymentMode=(TextView)rowView.findViewById(R.id.et_Payment);

            holder.tvDelay=(TextView)rowView.findViewById(R.id.Et_delay);
            holder.llDelay=(LinearLayout)rowView.findViewById(R.id.LL_delay);
            // The delay row is made visible in both branches; the flag only picks the text color.
            // It is red when getsDelayed is "true" in any letter case and white otherwise. A null
            // flag throws here and ends binding through the outer catch.
            if(deliveryHistoryList.get(position).getsDelayed().equalsIgnoreCase("true")){
                holder.llDelay.setVisibility(View.VISIBLE);
                holder.tvDelay.setTextColor(Color.RED);
            }else{
                holder.tvDelay.setTextColor(Color.WHITE);
                holder.llDelay.setVisibility(View.VISIBLE);
            }
            //Set delay text
            holder.tvDelay.setText(deliveryHistoryList.get(position).getServe_time());

            // Set payment mode
            if(AllUserData.labelPaymentMode!=null && !"".equals(AllUserData.labelPaymentMode))
            {
                // The payment label text comes from AllUserData only when a non-empty label exists
                // and showPaymentMode is "true". With a label present, a null showPaymentMode
                // throws. The visibility chosen in this block is set again further down from the
                // row's own payment mode.
                if(AllUserData.showPaymentMode.equalsIgnoreCase("true")){
                    holder.tvPaymentLabel.setText(AllUserData.labelPaymentMode);
                    holder.llPayment.setVisibility(View.VISIBLE);
                } else {
                    holder.llPayment.setVisibility(View.GONE);
                }
            }else{
                holder.llPayment.setVisibility(View.GONE);
            }

            // Set field labels
            holder.tvOrderDateLabel=(TextView)rowView.findViewById(R.id.OrderDate);
            // Each label below keeps the layout's text unless AllUserData holds a non-null,
            // non-empty replacement; an empty string counts as no replacement.
            if(AllUserData.labelOrderDate!=null && !"".equals(AllUserData.labelOrderDate)){holder.tvOrderDateLabel.setText(AllUserData.labelOrderDate);}
            holder.tvAmountLabel=(TextView)rowView.findViewById(R.id.Tv_amount);
            if(AllUserData.labelAmount!=null && !"".equals(AllUserData.labelAmount)){holder.tvAmountLabel.setText(AllUserData.labelAmount);}
            holder.tvOrderStatusLabel=(TextView)rowView.findViewById(R.id.TVorderstatus);
            if(AllUserData.labelOrderStatus!=null && !"".equals(AllUserData.labelOrderStatus)){holder.tvOrderStatusLabel.setText(AllUserData.labelOrderStatus);}
            holder.tvComments=(TextView)rowView.findViewById(R.id.Tv_comments);
            // The comments label text goes to tvLabComments, bound earlier; tvComments, found on
            // the line above, holds the row's comment value.
            if(AllUserData.labelComments!=null && !"".equals(AllUserData.labelComments)){holder.tvLabComments.setText(AllUserData.labelComments);}
            holder.tvCustNameLabel=(TextView)rowView.findViewById(R.id.Tv_name);
            if(AllUserData.labelCustName!=null && !"".equals(AllUserData.labelCustName)){holder.tvCustNameLabel.setText(AllUserData.labelCustName);}
            holder.tvCustPhoneLabel=(TextView)rowView.findViewById(R.id.Tv_Customername);
            if(AllUserData.labelCustPhone!=null && !"".equals(AllUserData.labelCustPhone)){holder.tvCustPhoneLabel.setText(AllUserData.labelCustPhone);}
            holder.tvOrderDetailsLabel=(TextView)rowView.findViewById(R.id.Tv_orderdetails);
            if(AllUserData.labelDetails!=null && !"".equals(AllUserData.labelDetails)){holder.tvOrderDetailsLabel.setText(AllUserData.labelDetails);}
            holder.tvInvoiceNoLabel=(TextView)rowView.findViewById(R.id.Tv_ordernumber);
            if(AllUserData.labelInvoiceNo!=null && !"".equals(AllUserData.labelInvoiceNo)){holder.tvInvoiceNoLabel.setText(AllUserData.labelInvoiceNo);}
            holder.tvOrderTypeLabel=(TextView)rowView.findViewById(R.id.TVordertype);
            if(AllUserData.labelOrderType!=null && !"".equals(AllUserData.labelOrderType)){holder.tvOrderTypeLabel.setText(AllUserData.labelOrderType);}

            // Set address label
            holder.tvAddressLabel=(TextView)rowView.findViewById(R.id.address);
            if(AllUserData.labelustAddress!=null && !"".equals(AllUserData.labelustAddress)){holder.tvAddressLabel.setText(AllUserData.labelustAddress);}

            // If custom field 1 is available
            if((deliveryHistoryList.get(position).getCustomFieldName1()!=null)&&(!"".equals(deliveryHistoryList.get(position).getCustomFieldName1()))){
                // The same pattern covers each optional group that follows, apart from payment
                // mode: custom fields 1 to 6, visits required and done, payment status, quantity,
                // discount, service fee, date of birth, gender, email and additional info. A group
                // is shown only when its name is non-null and non-empty, and then name and value
                // are copied in; a null value shows as empty text. Otherwise the whole group is
                // hidden.
                holder.llCustomField1.setVisibility(View.VISIBLE);
                holder.tvCustomFieldName1.setText(deliveryHistoryList.get(position).getCustomFieldName1());
                holder.tvCustomFieldValue1.setText(deliveryHistoryList.get(position).getCustomFieldValue1());
            }else{holder.llCustomField1.setVisibility(View.GONE);}

            // If custom field 2 available
            if((deliveryHistoryList.get(position).getCustomFieldName2()!=null)&&(!"".equals(deliveryHistoryList.get(position).getCustomFieldName2()))){
                holder.llCustomField2.setVisibility(View.VISIBLE);
                holder.tvCustomFieldName2.setText(deliveryHistoryList.get(position).getCustomFieldName2());
                holder.tvCustomFieldValue2.setText(deliveryHistoryList.get(position).getCustomFieldValue2());
            }else{holder.llCustomField2.setVisibility(View.GONE);}

            // If payment mode available
            if((deliveryHistoryList.get(position).getPaymentmode()!=null)&&(!"".equals(deliveryHistoryList.get(position).getPaymentmode()))){
                // This sets llPayment's final visibility: shown whenever the row has a non-empty
                // payment mode, hidden otherwise, replacing what the AllUserData check above
                // chose. For example, showPaymentMode "false" with a row payment mode of "Cash"
                // still ends VISIBLE, with the label keeping its layout text.
                holder.llPayment.setVisibility(View.VISIBLE);
                holder.tvPaymentMode.setText(deliveryHistoryList.get(position).getPaymentmode());
            }else{holder.llPayment.setVisibility(View.GONE);}

            // If custom field 3 available
            if((deliveryHistoryList.get(position).getCustomFieldName3()!=null)&&(!"".equals(deliveryHistoryList.get(position).getCustomFieldName3()))){
                holder.llCustomField3.setVisibility(View.VISIBLE);
                holder.tvCustomFieldName3.setText(deliveryHistoryList.get(position).getCustomFieldName3());
                holder.tvCustomFieldValue3.setText(deliveryHistoryList.get(position).getCustomFieldValue3());
            }else{holder.llCustomField3.setVisibility(View.GONE);}

            // If custom field 4 available
            if((deliveryHistoryList.get(position).getCustomFieldName4()!=null)&&(!"".equals(deliveryHistoryList.get(position).getCustomFieldName4()))){
                holder.llCustomField4.setVisibility(View.VISIBLE);
                holder.tvCustomFieldName4.setText(deliveryHistoryList.get(position).getCustomFieldName4());
                holder.tvCustomFieldValue4.setText(deliveryHistoryList.get(position).getCustomFieldValue4());
            }else{holder.llCustomField4.setVisibility(View.GONE);}

            // If custom field5 available
            if((deliveryHistoryList.get(position).getCustomFieldName5()!=null)&&(!"".equals(deliveryHistoryList.get(position).getCustomFieldName5()))){
                holder.llCustomField5.setVisibility(View.VISIBLE);
                holder.tvCustomFieldName5.setText(deliveryHistoryList.get(position).getCustomFieldName5());
                holder.tvCustomFieldValue5.setText(deliveryHistoryList.get(position).getCustomFieldValue5());
            }else{holder.llCustomField5.setVisibility(View.GONE);}

            // If custom field6 available
            if((deliveryHistoryList.get(position).getCustomFieldName6()!=null)&&(!"".equals(deliveryHistoryList.get(position).getCustomFieldName6()))){
                holder.llCustomField6.setVisibility(View.VISIBLE);
                holder.tvCustomFieldName6.setText(deliveryHistoryList.get(position).getCustomFieldName6());
                holder.tvCustomFieldValue6.setText(deliveryHistoryList.get(position).getCustomFieldValue6());
            }else {holder.llCustomField6.setVisibility(View.GONE);}

            // If NumVisitsReqdName is available
            if((deliveryHistoryList.get(position).getNumVisitsReqdName()!=null)&&(!"".equals(deliveryHistoryList.get(position).getNumVisitsReqdName()))){
                holder.llNumVisitsReqd.setVisibility(View.VISIBLE);
                holder.tvNumVisitsReqdName.setText(deliveryHistoryList.get(position).getNumVisitsReqdName());
                holder.tvNumVisitsReqdValue.setText(deliveryHistoryList.get(position).getNumVisitsReqdValue());
            }else {holder.llNumVisitsReqd.setVisibility(View.GONE);}

            // If NumVisitsDoneName is available
            if((deliveryHistoryList.get(position).getNumVisitsDoneName()!=null)&&(!"".equals(deliveryHistoryList.get(position).getNumVisitsDoneName()))){
                holder.llNumVisitsDone.setVisibility(View.VISIBLE);
                holder.tvNumVisitsDoneName.setText(deliveryHistoryList.get(position).getNumVisitsDoneName());
                holder.tvNumVisitsDoneValue.setText(deliveryHistoryList.get(position).getNumVisitsDoneValue());
            }else{holder.llNumVisitsDone.setVisibility(View.GONE);}

            // If PaymentstatusName is available
            if((deliveryHistoryList.get(position).getPaymentstatusName()!=null)&&(!"".equals(deliveryHistoryList.get(position).getPaymentstatusName()))){
                holder.llPaymentStatus.setVisibility(View.VISIBLE);
                holder.tvPaymentStatusName.setText(deliveryHistoryList.get(position).getPaymentstatusName());
                holder.tvPaymentStatusValue.setText(deliveryHistoryList.get(position).getPaymentstatusValue());
            }else {holder.llPaymentStatus.setVisibility(View.GONE);}

            // If QuantityName is available
            if((deliveryHistoryList.get(position).getQuantityName()!=null)&&(!"".equals(deliveryHistoryList.get(position).getQuantityName()))){
                holder.llQuantity.setVisibility(View.VISIBLE);
                holder.tvQuantityName.setText(deliveryHistoryList.get(position).getQuantityName());
                holder.tvQuantityValue.setText(deliveryHistoryList.get(position).getQuantityValue());
            }else {holder.llQuantity.setVisibility(View.GONE);}

            // If DiscountName is available
            if((deliveryHistoryList.get(position).getDiscountName()!=null)&&(!"".equals(deliveryHistoryList.get(position).getDiscountName()))){
                holder.llDiscount.setVisibility(View.VISIBLE);
                holder.tvDiscountName.setText(deliveryHistoryList.get(position).getDiscountName());
                holder.tvDiscountValue.setText(deliveryHistoryList.get(position).getDiscountValue());
            }else{holder.llDiscount.setVisibility(View.GONE);}

            // If ServicechargesName is available
            if((deliveryHistoryList.get(position).getServicechargesName()!=null)&&(!"".equals(deliveryHistoryList.get(position).getServicechargesName()))){
                holder.llServiceFee.setVisibility(View.VISIBLE);
                holder.tvServiceFeeName.setText(deliveryHistoryList.get(position).getServicechargesName());
                holder.tvServiceFeeValue.setText(deliveryHistoryList.get(position).getServicechargesValue());
            }else{holder.llServiceFee.setVisibility(View.GONE);}

            // If DobName is available
            if((deliveryHistoryList.get(position).getDobName()!=null)&&(!"".equals(deliveryHistoryList.get(position).getDobName()))){
                holder.llDob.setVisibility(View.VISIBLE);
                holder.tvDobName.setText(deliveryHistoryList.get(position).getDobName());
                holder.tvDobValue.setText(deliveryHistoryList.get(position).getDobValue());}else{
                holder.llDob.setVisibility(View.GONE);}

            // If GenderName is available
            if((deliveryHistoryList.get(position).getGenderName()!=null)&&(!"".equals(deliveryHistoryList.get(position).getGenderName()))){
                holder.llGender.setVisibility(View.VISIBLE);
                holder.tvGenderName.setText(deliveryHistoryList.get(position).getGenderName());
                holder.tvGenderValue.setText(deliveryHistoryList.get(position).getGenderValue());
            }else{holder.llGender.setVisibility(View.GONE);}

            // If EmailName is available
            if((deliveryHistoryList.get(position).getEmailName()!=null)&&(!"".equals(deliveryHistoryList.get(position).getEmailName()))){
                holder.llEmail.setVisibility(View.VISIBLE);
                holder.tvEmailName.setText(deliveryHistoryList.get(position).getEmailName());
                holder.tvEmailValue.setText(deliveryHistoryList.get(position).getEmailValue());
            }else {holder.llEmail.setVisibility(View.GONE);}

            // If AddinfoName is available
            if((deliveryHistoryList.get(position).getAddinfoName()!=null)&&(!"".equals(deliveryHistoryList.get(position).getAddinfoName()))){
                holder.llAddInfo.setVisibility(View.VISIBLE);
                holder.tvAddInfoName.setText(deliveryHistoryList.get(position).getAddinfoName());
                holder.tvAddInfoValue.setText(deliveryHistoryList.get(position).getAddinfoValue());
            }else{holder.llAddInfo.setVisibility(View.GONE);}

            // Comment and customer name are copied without a null check; TextView shows a null as
            // empty text.
            holder.tvComments.setText(deliveryHistoryList.get(position).getComments());
            holder.tvCustName.setText(deliveryHistoryList.get(position).getCustomername());

            // The distance-tracking button appears only when getEnableOrderDistTrack is "true"
            // ignoring case; null or any other value hides it.
            if((deliveryHistoryList.get(position).getEnableOrderDistTrack()!=null)&&(deliveryHistoryList.get(position).getEnableOrderDistTrack()!="")){
                if(deliveryHistoryList.get(position).getEnableOrderDistTrack().equalsIgnoreCase("true")){
                    holder.btnOrderDistTrack.setVisibility(View.VISIBLE);
                }else{
                    Log.e("Feedback is False", "or not aval");
                    holder.btnOrderDistTrack.setVisibility(View.GONE);
                }
            }else{
                holder.btnOrderDistTrack.setVisibility(View.GONE);
            }

            // Mode "0" is shown as Auto, and every other value, such as "1", as Manual. A null
            // mode throws and ends binding.
            if(!deliveryHistoryList.get(position).getMode().equalsIgnoreCase("0")){
                holder.tvMode.setText("Manual");
            }else{
                holder.tvMode.setText( "Auto");
            }
            //Set order type
            if(!deliveryHistoryList.get(position).getOrdertype().equalsIgnoreCase("Delivery")){
                // Any order type other than "Delivery" (compared ignoring case), for example
                // "Pickup", gets the left arrow; "Delivery" gets the right arrow.
                holder.imageOrderType.setImageDrawable(context.getResources().getDrawable(R.drawable.left_arrow));
            }
            else{
                holder.imageOrderType.setImageDrawable(context.getResources().getDrawable(R.drawable.right_arrow));
            }
            // Both user types behave the same here: a deferred flag of "1" shows the preferred
            // pickup and delivery dates, and anything else hides that group. The user type matters
            // later, in which dates the update intents carry.
            if(deliveryHistoryList.get(position).getUsertype().equalsIgnoreCase("1")){
                if(deliveryHistoryList.get(position).getDeferred().equalsIgnoreCase("1")){
                    holder.llDeferred.setVisibility(View.VISIBLE);
                    holder.tvPrefPickDate.setText(deliveryHistoryList.get(position).getCustprefpickupdate());
                    holder.tvPrefDeliverDate.setText(deliveryHistoryList.get(position).getCustprefdeliverydate());
                }else{
                    holder.llDeferred.setVisibility(View.GONE);
                }
            }else{
                if(deliveryHistoryList.get(position).getDeferred().equalsIgnoreCase("1")){
                    holder.llDeferred.setVisibility(View.VISIBLE);
                    holder.tvPrefPickDate.setText(deliveryHistoryList.get(position).getCustprefpickupdate());
                    holder.tvPrefDeliverDate.setText(deliveryHistoryList.get(position).getCustprefdeliverydate());
                }else{
                    holder.llDeferred.setVisibility(View.GONE);
                }
            }

            holder.textViewOrderID.setText(deliveryHistoryList.get(position).getStrOrderID());
            holder.textViewDelBoyUserID.setText(deliveryHistoryList.get(position).getStrDelBoyUserId());
            holder.textViewAddress.setText(deliveryHistoryList.get(position).getStrDelAddress());
            holder.textViewCustPhoneNum.setText(deliveryHistoryList.get(position).getStrCustPhoneNum());
            // setPaintFlags replaces the paint flags with the underline flag alone. The underline
            // marks the number as tappable; its listener below opens the dialer.
            holder.textViewCustPhoneNum.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.textViewInvAmt.setText(deliveryHistoryList.get(position).getStrInvoiceAmount());
            holder.tvOrderType.setText(deliveryHistoryList.get(position).getOrdertype());
            holder.textViewVendorOrdNum.setText(deliveryHistoryList.get(position).getStrVendorOrdNum());
            holder.textViewOrderDate.setText(deliveryHistoryList.get(position).getStrOrderDate());
            holder.textViewDeliverOrEstDate.setText(deliveryHistoryList.get(position).getStrDelOrderEstDate());
            holder.textViewDelBoyName.setText(deliveryHistoryList.get(position).getStrDelBoyName());
            holder.textViewDelBoyPhone.setText(deliveryHistoryList.get(position).getStrDelBoyPhoneNum());
            holder.textViewDelBoyPhone.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.textViewDistance.setText(deliveryHistoryList.get(position).getStrDistance());
            // The travelled-route button shows only for status codes 4, 34, 35 and 36, compared as
            // exact strings. A value such as " 4" does not match, and a null status throws.
            if(deliveryHistoryList.get(position).getStrStatus().equals("4") || deliveryHistoryList.get(position).getStrStatus().equals("34") || deliveryHistoryList.get(position).getStrStatus().equals("35") || deliveryHistoryList.get(position).getStrStatus().equals("36")){
                holder.btnShowRoute.setVisibility(View.VISIBLE);
            }else{
                holder.btnShowRoute.setVisibility(View.GONE);
            }

           // First pass over the status code, for every order type. It sets the caption above the
           // date and, for some codes, the date's color. Codes 35, 25, 51 and 50 leave the color
           // as the freshly inflated layout gives it. The order-type blocks below may then
           // overwrite the caption: a pickup order with code "2" first gets "Est. pickup time"
           // here and ends with "Est. pickup time: ".
           if(deliveryHistoryList.get(position).getStrStatus().equals("1") || deliveryHistoryList.get(position).getStrStatus().equals("2")){
               holder.estdDelLabel.setText("Est. pickup time");
               holder.textViewDeliverOrEstDate.setTextColor(Color.parseColor("#FF0000"));
            }
            else if(deliveryHistoryList.get(position).getStrStatus().equals("3")){
               holder.estdDelLabel.setText("Est. delivery time");
               holder.textViewDeliverOrEstDate.setTextColor(Color.parseColor("#FFFF00"));
            }
            else if(deliveryHistoryList.get(position).getStrStatus().equals("4")){
               holder.estdDelLabel.setText("Delivered");
               holder.textViewDeliverOrEstDate.setTextColor(Color.parseColor("#00fd00"));
            }
            else if(deliveryHistoryList.get(position).getStrStatus().equals("32")){
               holder.estdDelLabel.setText("Est. pickup time");
               holder.textViewDeliverOrEstDate.setTextColor(Color.parseColor("#FF0000"));
            }
            else if(deliveryHistoryList.get(position).getStrStatus().equals("33")){
               holder.estdDelLabel.setText("Est. pickup time");
               holder.textViewDeliverOrEstDate.setTextColor(Color.parseColor("#FFFF00"));
            }
            else if(deliveryHistoryList.get(position).getStrStatus().equals("34")){
               holder.estdDelLabel.setText("Picked from customer");
               holder.textViewDeliverOrEstDate.setTextColor(Color.parseColor("#00fd00"));
            }
            else if(deliveryHistoryList.get(position).getStrStatus().equals("35")){
               holder.estdDelLabel.setText("Delivered to vender");
            }
            else if(deliveryHistoryList.get(position).getStrStatus().equals("36")){
               holder.estdDelLabel.setText("Processed");
               holder.textViewDeliverOrEstDate.setTextColor(Color.parseColor("#0000FF"));
            }
            else if(deliveryHistoryList.get(position).getStrStatus().equals("25")){
               holder.estdDelLabel.setText("Delivered to vender");
            }
            else if(deliveryHistoryList.get(position).getStrStatus().equals("51")){
               holder.estdDelLabel.setText("Closed");
            }
            else if(deliveryHistoryList.get(position).getStrStatus().equals("50")){
               holder.estdDelLabel.setText("Deleted");
            }
        	else if(deliveryHistoryList.get(position).getStrStatus().equals("17")){
              // Code 17 and any unknown code leave the caption empty.
              holder.estdDelLabel.setText("");
           }
            else {
               holder.estdDelLabel.setText("");
           }


            // Pickup orders know the pickup-only codes 32 to 36 and 25 as well as the shared ones.
            // A pickup with code "34" reads "Picked from customer: " in green and gets the
            // matching caption. Codes not listed show "Status not available".
            if(deliveryHistoryList.get(position).getOrdertype().equalsIgnoreCase("Pickup")){
                if(deliveryHistoryList.get(position).getStrStatus().equals("32")){
                    holder.textViewStatus.setText("Executive assigned");
                    holder.estdDelLabel.setText("Est. pickup time");
                    holder.textViewStatus.setTextColor(Color.parseColor("#FF0000"));
                }

                else if(deliveryHistoryList.get(position).getStrStatus().equals("33")){
                    holder.textViewStatus.setText("In transit ");
                    holder.estdDelLabel.setText("Est. pickup time");
                    holder.textViewStatus.setTextColor(Color.parseColor("#FFFF00"));
                }
                else if(deliveryHistoryList.get(position).getStrStatus().equals("34")){
                    holder.textViewStatus.setText("Picked from customer: ");
                    holder.estdDelLabel.setText("Picked from customer");
                    holder.textViewStatus.setTextColor(Color.GREEN);
                }
                else if(deliveryHistoryList.get(position).getStrStatus().equals("35")){
                    holder.textViewStatus.setText("Delivered to vendor");
                }
                else if(deliveryHistoryList.get(position).getStrStatus().equals("36")){
                    holder.textViewStatus.setText("Processed");
                    holder.estdDelLabel.setText("Processed time");
                    holder.textViewStatus.setTextColor(Color.parseColor("#0000FF"));
                }
                else if(deliveryHistoryList.get(position).getStrStatus().equals("25")){
                    holder.estdDelLabel.setText("Delivered to vendor: ");
                    holder.textViewStatus.setText("Self-drop");
                }
                else if(deliveryHistoryList.get(position).getStrStatus().equals("1")){
                    holder.textViewStatus.setText("Executive not yet assigned");
                    holder.textViewStatus.setTextColor(Color.parseColor("#FFA500"));
                    holder.textViewDeliverOrEstDate.setText("NA");
                }
                else if(deliveryHistoryList.get(position).getStrStatus().equals("2")){
                    holder.textViewStatus.setText("Executive assigned");
                    holder.estdDelLabel.setText("Est. pickup time: ");
                    holder.textViewStatus.setTextColor(Color.parseColor("#FF0000"));
                } else if(deliveryHistoryList.get(position).getStrStatus().equals("3")){
                    holder.textViewStatus.setText("In transit");
                    holder.estdDelLabel.setText("Est. delivery time: ");
                    holder.textViewStatus.setTextColor(Color.parseColor("#FFFF00"));
                } else if(deliveryHistoryList.get(position).getStrStatus().equals("4")){
                    holder.textViewStatus.setText("Delivered");
                    holder.estdDelLabel.setText("Delivered ");
                    holder.textViewStatus.setTextColor(Color.GREEN);
                } else if(deliveryHistoryList.get(position).getStrStatus().equals("13")){
                    holder.textViewStatus.setText("Timed Out");
                    holder.textViewDeliverOrEstDate.setText("");
                } else if(deliveryHistoryList.get(position).getStrStatus().equals("11")){
                    holder.textViewStatus.setText("Free");
                    holder.estdDelLabel.setText("Free: ");
                } else if(deliveryHistoryList.get(position).getStrStatus().equals("12")){
                    holder.textViewStatus.setText("Cancel");
                    holder.estdDelLabel.setText("Cancel: ");
                } else if(deliveryHistoryList.get(position).getStrStatus().equals("51")){
                    holder.textViewStatus.setText("Closed");
                    holder.estdDelLabel.setText("Closed: ");
                }else if(deliveryHistoryList.get(position).getStrStatus().equals("50")){
                    holder.textViewStatus.setText("Deleted");
                    holder.estdDelLabel.setText("Deleted: ");
                }else if(deliveryHistoryList.get(position).getStrStatus().equals("0")){
                    holder.textViewStatus.setText("Executive unavailable");
                    holder.textViewDeliverOrEstDate.setText("");
                }else if(deliveryHistoryList.get(position).getStrStatus().equals("17")){
                    holder.textViewStatus.setText("Deferred");
                    holder.textViewDeliverOrEstDate.setText("");
                }else {
                    holder.textViewStatus.setText("Status not available");
                }
            }

            else
            {
                // Every non-pickup order type comes here. A pickup-only code such as 34 falls to
                // "Status not available", while the first pass above has already set its caption
                // and the route check has shown the route button.
                if(deliveryHistoryList.get(position).getStrStatus().equals("1")){
                    holder.textViewStatus.setText("Executive not yet assigned");
                    holder.textViewStatus.setTextColor(Color.parseColor("#FFA500"));
                    holder.textViewDeliverOrEstDate.setText("NA");
                }
                else if(deliveryHistoryList.get(position).getStrStatus().equals("2")){
                    holder.textViewStatus.setText("Executive assigned");
                    holder.textViewStatus.setTextColor(Color.parseColor("#FF0000"));
                } else if(deliveryHistoryList.get(position).getStrStatus().equals("3")){
                    holder.textViewStatus.setText("In transit");
                    holder.textViewStatus.setTextColor(Color.parseColor("#FFFF00"));
                }
                else if(deliveryHistoryList.get(position).getStrStatus().equals("4")){
                    holder.textViewStatus.setText("Delivered");
                    holder.textViewStatus.setTextColor(Color.GREEN);
                } else if(deliveryHistoryList.get(position).getStrStatus().equals("13")){
                    holder.textViewStatus.setText("Timed Out");
                } else if(deliveryHistoryList.get(position).getStrStatus().equals("11")){
                    holder.textViewStatus.setText("Free");
                    holder.estdDelLabel.setText("Free: ");
                } else if(deliveryHistoryList.get(position).getStrStatus().equals("12")){
                    holder.textViewStatus.setText("Cancel");
                    holder.estdDelLabel.setText("Cancel: ");
                } else if(deliveryHistoryList.get(position).getStrStatus().equals("51")){
                    holder.textViewStatus.setText("Closed");
                    holder.estdDelLabel.setText("Closed: ");
                }
                else if(deliveryHistoryList.get(position).getStrStatus().equals("50")){
                    holder.textViewStatus.setText("Deleted");
                    holder.estdDelLabel.setText("Deleted: ");
                }else if(deliveryHistoryList.get(position).getStrStatus().equals("0")){
                    holder.textViewStatus.setText("Executive unavailable");
                    holder.textViewDeliverOrEstDate.setText("");
                }else if(deliveryHistoryList.get(position).getStrStatus().equals("17")){
                    holder.textViewStatus.setText("Deferred");
                    holder.textViewDeliverOrEstDate.setText("");
                }else {
                    holder.textViewStatus.setText("Status not available");
                }

            }

            // Distance tracking button
            holder.btnOrderDistTrack.setOnClickListener(new View.OnClickListener() {
                // Opens OrderDistTrack for this order. The four static CommonValues lists are
                // rebuilt from the whole list, one entry per row in list order, so their indices
                // line up with positions, and the "index" extra says which entry belongs to this
                // order. With five rows and a tap on position 2, each list gets five entries and
                // index is 2.
                @Override
                public void onClick(View view) {
                    try {
                        Intent i=new Intent(context,OrderDistTrack.class);
                        Bundle bundle =new Bundle();
                        bundle.putString("OrderID", deliveryHistoryList.get(position).getStrOrderID());
                        bundle.putInt("index", position);
                        // Fresh lists on each tap, so no entries from an earlier tap or an earlier
                        // list remain.
                        CommonValues.arrayListstartdist = new ArrayList<String>();
                        CommonValues.arrayListstartdistimageurl = new ArrayList<String>();
                        CommonValues.arrayListenddist = new ArrayList<String>();
                        CommonValues.arrayListenddistimageurl = new ArrayList<String>();

                        for(int i1=0;i1<deliveryHistoryList.size();i1++)
                        {
                            // Entries are added in row order, nulls included, so an index into
                            // these lists stays equal to the row position.
                            CommonValues.arrayListstartdist.add(deliveryHistoryList.get(i1).getStartdist());
                            CommonValues.arrayListstartdistimageurl.add(deliveryHistoryList.get(i1).getStartdistimageurl());
                            CommonValues.arrayListenddist.add(deliveryHistoryList.get(i1).getEnddist());
                            CommonValues.arrayListenddistimageurl.add(deliveryHistoryList.get(i1).getEnddistimageurl());
                        }
                        Log.e("OrderID"+deliveryHistoryList.get(position).getStrOrderID(), "Startdis:"+CommonValues.arrayListstartdist.size());

                        i.putExtras(bundle);
                        context.startActivity(i);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //Delete button
            holder.btnDelete.setOnClickListener(new View.OnClickListener() {
                // Records operation 15 and this row's order id in the fields, then asks for
                // confirmation; nothing is sent until the user confirms.
                @Override
                public void onClick(View view) {
                    try {
                        operation = 15;
                        orderId = deliveryHistoryList.get(position).getStrOrderID();
                        String confirmShow = "Do you want delete order ?";
                        OrderDeleteConfirmDialog(orderId, operation, confirmShow);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Update status button
            holder.btnUpdateStatus.setOnClickListener(new OnClickListener() {
                // Opens the status-update screen. Deferred orders (flag "1") go to Orderlater with
                // the deferred flag, user type and preferred dates; all others go to
                // NavigationSliderMainActivity. Both carry Camefrom "UpdateStatus", Goto
                // "History", the date range, the order fields and the status as a word.
                @Override
                public void onClick(View v) {
                    try{
                        if(deliveryHistoryList.get(position).getDeferred().equalsIgnoreCase("1")){
                            Intent UpdateStatus= new Intent(context, Orderlater.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("Camefrom", "UpdateStatus");
                            bundle.putString("Goto", "History");
                            // The range goes straight onto the Intent while most values go into
                            // the Bundle. putExtras later copies the Bundle into the same extras,
                            // so the receiver sees both sets together.
                            UpdateStatus.putExtra("fromDate",fromDate);
                            UpdateStatus.putExtra("toDate",toDate);
                            bundle.putString("deferred", deliveryHistoryList.get(position).getDeferred());
                            bundle.putString("Usertype", deliveryHistoryList.get(position).getUsertype());
                            // User type "1" gets only the preferred delivery date; other user
                            // types get both pickup and delivery dates. The withYear getters are
                            // used here rather than the short dates shown in the row.
                            if(deliveryHistoryList.get(position).getUsertype().equalsIgnoreCase("1")){
                                if(deliveryHistoryList.get(position).getDeferred().equalsIgnoreCase("1")){
                                    String sDate=deliveryHistoryList.get(position).getCustprefdeliverydatewithYear();
                                    bundle.putString("Pref_deliver_date", sDate);
                                }
                            }else{
                                if(deliveryHistoryList.get(position).getDeferred().equalsIgnoreCase("1")){
                                    bundle.putString("Pref_pick_date", deliveryHistoryList.get(position).getCustprefpickupdatewithYear());
                                    String sDate=deliveryHistoryList.get(position).getCustprefdeliverydatewithYear();
                                    bundle.putString("Pref_deliver_date", sDate);
                                }
                            }

                            bundle.putString("DeliveryAddress", deliveryHistoryList.get(position).getStrDelAddress());
                            bundle.putString("DelBoyUserID", deliveryHistoryList.get(position).getStrDelBoyUserId());
                            bundle.putString("DelBoyName", deliveryHistoryList.get(position).getStrDelBoyName());
                            bundle.putString("DelBoyPhone", deliveryHistoryList.get(position).getStrDelBoyPhoneNum());
                            bundle.putString("InvAmount", deliveryHistoryList.get(position).getStrInvoiceAmount());
                            bundle.putString("OrderID", deliveryHistoryList.get(position).getStrOrderID());
                            // The numeric status is sent as a word. Pickup orders: 32 Assigned, 33
                            // In transit pick, 34 Picked, 35 Delivered vend, 36 Processed, 25
                            // Self-drop, 51 Closed, 13 Timed out, 50 Deleted, 17 Revive. Other
                            // types: 2 Assigned, 3 In transit del, 4 Delivered cust, and 13, 50,
                            // 51 and 17 as above. Anything else, such as code 1 for either type,
                            // becomes "Status not available".
                            if(deliveryHistoryList.get(position).getOrdertype().equalsIgnoreCase("Pickup")) {
                                if(deliveryHistoryList.get(position).getStrStatus().equals("32")){
                                    bundle.putString("OrderStatus", "Assigned");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("33")){
                                    bundle.putString("OrderStatus", "In transit pick");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("34")){
                                    bundle.putString("OrderStatus", "Picked");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("35")){
                                    bundle.putString("OrderStatus", "Delivered vend");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("36")){
                                    bundle.putString("OrderStatus", "Processed");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("25")){
                                    bundle.putString("OrderStatus", "Self-drop");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("51")){
                                    bundle.putString("OrderStatus", "Closed");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("13")){
                                    bundle.putString("OrderStatus", "Timed out");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("50")){
                                    bundle.putString("OrderStatus", "Deleted");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("17")){
                                    bundle.putString("OrderStatus", "Revive");
                                }
                                else{
                                    bundle.putString("OrderStatus", "Status not available");
                                }

                            }else{
                                if(deliveryHistoryList.get(position).getStrStatus().equals("2")){
                                    bundle.putString("OrderStatus", "Assigned");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("3")) {
                                    bundle.putString("OrderStatus", "In transit del");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("4")){
                                    bundle.putString("OrderStatus", "Delivered cust");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("13")){
                                    bundle.putString("OrderStatus", "Timed out");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("50")){
                                    bundle.putString("OrderStatus", "Deleted");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("51")){
                                    bundle.putString("OrderStatus", "Closed");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("17")){
                                    bundle.putString("OrderStatus", "Revive");
                                }
                                else{
                                    bundle.putString("OrderStatus", "Status not available");
                                }
                            }
                            bundle.putString("Ordertype", deliveryHistoryList.get(position).getOrdertype());
                            bundle.putString("ETD", deliveryHistoryList.get(position).getStrDelOrderEstDate());
                            bundle.putString("OrderDate", deliveryHistoryList.get(position).getStrOrderDate());
                            bundle.putString("CustomerPhoneNum", deliveryHistoryList.get(position).getStrCustPhoneNum());
                            bundle.putString("VendorOrderNumber", deliveryHistoryList.get(position).getStrVendorOrdNum());
                            // These five values go straight on the Intent, not into the Bundle.
                            // The key "paymantmode" is spelled this way and has to match on the
                            // reading side.
                            UpdateStatus.putExtra("mode", deliveryHistoryList.get(position).getMode());
                            UpdateStatus.putExtra("customername", deliveryHistoryList.get(position).getCustomername());
                            UpdateStatus.putExtra("comments", deliveryHistoryList.get(position).getComments());
                            UpdateStatus.putExtra("paymantmode", deliveryHistoryList.get(position).getPaymentmode());
                            UpdateStatus.putExtra("orderdetails", deliveryHistoryList.get(position).getOrderdetails());
                            // Custom fields 1 to 3 are sent only when their group is visible in
                            // this row, which getView decided from a non-empty name. Custom fields
                            // 4 to 6 and the other optional groups are not sent.
                            if(holder.llCustomField1.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue1", deliveryHistoryList.get(position).getCustomFieldValue1());
                                bundle.putString("customFieldName1",deliveryHistoryList.get(position).getCustomFieldName1());
                            }
                            if(holder.llCustomField2.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue2", deliveryHistoryList.get(position).getCustomFieldValue2());
                                bundle.putString("customFieldName2", deliveryHistoryList.get(position).getCustomFieldName2());
                            }
                            if(holder.llCustomField3.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue3",deliveryHistoryList.get(position).getCustomFieldValue3());
                                bundle.putString("customFieldName3",deliveryHistoryList.get(position).getCustomFieldName3());
                            }
                            UpdateStatus.putExtras(bundle);
                            context.startActivity(UpdateStatus);
                        }else {
                            // Same extras as the deferred branch, minus the deferred flag, the
                            // user type and the preferred dates.
                            Intent UpdateStatus= new Intent(context, NavigationSliderMainActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("Camefrom", "UpdateStatus");
                            bundle.putString("Goto", "History");

                            UpdateStatus.putExtra("fromDate",fromDate);
                            UpdateStatus.putExtra("toDate",toDate);

                            bundle.putString("DeliveryAddress", deliveryHistoryList.get(position).getStrDelAddress());
                            bundle.putString("DelBoyUserID", deliveryHistoryList.get(position).getStrDelBoyUserId());
                            bundle.putString("DelBoyName", deliveryHistoryList.get(position).getStrDelBoyName());
                            bundle.putString("DelBoyPhone", deliveryHistoryList.get(position).getStrDelBoyPhoneNum());
                            bundle.putString("InvAmount", deliveryHistoryList.get(position).getStrInvoiceAmount());
                            bundle.putString("OrderID", deliveryHistoryList.get(position).getStrOrderID());
                            if(deliveryHistoryList.get(position).getOrdertype().equalsIgnoreCase("Pickup")) {
                                if(deliveryHistoryList.get(position).getStrStatus().equals("32")){
                                    bundle.putString("OrderStatus", "Assigned");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("33")){
                                    bundle.putString("OrderStatus", "In transit pick");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("34")){
                                    bundle.putString("OrderStatus", "Picked");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("35")){
                                    bundle.putString("OrderStatus", "Delivered vend");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("36")){
                                    bundle.putString("OrderStatus", "Processed");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("25")){
                                    bundle.putString("OrderStatus", "Self-drop");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("51")){
                                    bundle.putString("OrderStatus", "Closed");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("13")){
                                    bundle.putString("OrderStatus", "Timed out");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("50")){
                                    bundle.putString("OrderStatus", "Deleted");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("17")){
                                    bundle.putString("OrderStatus", "Revive");
                                }
                                else{
                                    bundle.putString("OrderStatus", "Status not available");
                                }

                            }else{
                                if(deliveryHistoryList.get(position).getStrStatus().equals("2")){
                                    bundle.putString("OrderStatus", "Assigned");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("3")) {
                                    bundle.putString("OrderStatus", "In transit del");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("4")){
                                    bundle.putString("OrderStatus", "Delivered cust");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("13")){
                                    bundle.putString("OrderStatus", "Timed out");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("51")){
                                    bundle.putString("OrderStatus", "Closed");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("50")){
                                    bundle.putString("OrderStatus", "Deleted");
                                }
                                else if(deliveryHistoryList.get(position).getStrStatus().equals("17")){
                                    bundle.putString("OrderStatus", "Revive");
                                }
                                else{
                                    bundle.putString("OrderStatus", "Status not available");
                                }
                            }
                            bundle.putString("Ordertype", deliveryHistoryList.get(position).getOrdertype());
                            bundle.putString("ETD", deliveryHistoryList.get(position).getStrDelOrderEstDate());
                            bundle.putString("OrderDate", deliveryHistoryList.get(position).getStrOrderDate());
                            bundle.putString("CustomerPhoneNum", deliveryHistoryList.get(position).getStrCustPhoneNum());
                            bundle.putString("VendorOrderNumber", deliveryHistoryList.get(position).getStrVendorOrdNum());
                            UpdateStatus.putExtra("mode", deliveryHistoryList.get(position).getMode());
                            UpdateStatus.putExtra("customername", deliveryHistoryList.get(position).getCustomername());
                            UpdateStatus.putExtra("comments", deliveryHistoryList.get(position).getComments());
                            UpdateStatus.putExtra("paymantmode", deliveryHistoryList.get(position).getPaymentmode());
                            UpdateStatus.putExtra("orderdetails", deliveryHistoryList.get(position).getOrderdetails());
                            if(holder.llCustomField1.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue1", deliveryHistoryList.get(position).getCustomFieldValue1());
                                bundle.putString("customFieldName1",deliveryHistoryList.get(position).getCustomFieldName1());
                            }
                            if(holder.llCustomField2.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue2", deliveryHistoryList.get(position).getCustomFieldValue2());
                                bundle.putString("customFieldName2", deliveryHistoryList.get(position).getCustomFieldName2());
                            }
                            if(holder.llCustomField3.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue3",deliveryHistoryList.get(position).getCustomFieldValue3());
                                bundle.putString("customFieldName3",deliveryHistoryList.get(position).getCustomFieldName3());
                            }
                            UpdateStatus.putExtras(bundle);
                            context.startActivity(UpdateStatus);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
            // Opens the same two screens as the status button, picked by the same deferred check.
            // It differs in sending Camefrom "Update" and an OrderStatus holding the raw code, for
            // example "34" rather than "Picked".
            holder.btnUpdate.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if(deliveryHistoryList.get(position).getDeferred().equalsIgnoreCase("1")){
                            Intent UpdateStatus= new Intent(context, Orderlater.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("Camefrom", "Update");
                            bundle.putString("Goto", "History");
                            UpdateStatus.putExtra("fromDate",fromDate);
                            UpdateStatus.putExtra("toDate",toDate);
                            bundle.putString("deferred", deliveryHistoryList.get(position).getDeferred());
                            bundle.putString("Usertype", deliveryHistoryList.get(position).getUsertype());
                            if(deliveryHistoryList.get(position).getUsertype().equalsIgnoreCase("1")){
                                if(deliveryHistoryList.get(position).getDeferred().equalsIgnoreCase("1")){
                                    String sDate=deliveryHistoryList.get(position).getCustprefdeliverydatewithYear();
                                    bundle.putString("Pref_deliver_date", sDate);
                                }
                            }else{
                                if(deliveryHistoryList.get(position).getDeferred().equalsIgnoreCase("1")){
                                    bundle.putString("Pref_pick_date", deliveryHistoryList.get(position).getCustprefpickupdatewithYear());
                                    String sDate=deliveryHistoryList.get(position).getCustprefdeliverydatewithYear();
                                    bundle.putString("Pref_deliver_date", sDate);
                                }
                            }

                            bundle.putString("DeliveryAddress", deliveryHistoryList.get(position).getStrDelAddress());
                            bundle.putString("DelBoyUserID", deliveryHistoryList.get(position).getStrDelBoyUserId());
                            bundle.putString("DelBoyName", deliveryHistoryList.get(position).getStrDelBoyName());
                            bundle.putString("DelBoyPhone", deliveryHistoryList.get(position).getStrDelBoyPhoneNum());
                            bundle.putString("InvAmount", deliveryHistoryList.get(position).getStrInvoiceAmount());
                            bundle.putString("OrderID", deliveryHistoryList.get(position).getStrOrderID());
                            // Raw status code, unlike the worded status that the status button
                            // sends.
                            bundle.putString("OrderStatus", deliveryHistoryList.get(position).getStrStatus());
                            bundle.putString("Ordertype", deliveryHistoryList.get(position).getOrdertype());
                            bundle.putString("ETD", deliveryHistoryList.get(position).getStrDelOrderEstDate());
                            bundle.putString("OrderDate", deliveryHistoryList.get(position).getStrOrderDate());
                            bundle.putString("CustomerPhoneNum", deliveryHistoryList.get(position).getStrCustPhoneNum());
                            bundle.putString("VendorOrderNumber", deliveryHistoryList.get(position).getStrVendorOrdNum());
                            UpdateStatus.putExtra("mode", deliveryHistoryList.get(position).getMode());
                            UpdateStatus.putExtra("customername", deliveryHistoryList.get(position).getCustomername());
                            UpdateStatus.putExtra("comments", deliveryHistoryList.get(position).getComments());
                            UpdateStatus.putExtra("paymantmode", deliveryHistoryList.get(position).getPaymentmode());
                            UpdateStatus.putExtra("orderdetails", deliveryHistoryList.get(position).getOrderdetails());
                            if(holder.llCustomField1.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue1", deliveryHistoryList.get(position).getCustomFieldValue1());
                                bundle.putString("customFieldName1",deliveryHistoryList.get(position).getCustomFieldName1());
                            }
                            if(holder.llCustomField2.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue2", deliveryHistoryList.get(position).getCustomFieldValue2());
                                bundle.putString("customFieldName2", deliveryHistoryList.get(position).getCustomFieldName2());
                            }
                            if(holder.llCustomField3.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue3",deliveryHistoryList.get(position).getCustomFieldValue3());
                                bundle.putString("customFieldName3",deliveryHistoryList.get(position).getCustomFieldName3());
                            }
                            UpdateStatus.putExtras(bundle);
                            context.startActivity(UpdateStatus);
                        }else {
                            Intent UpdateStatus= new Intent(context, NavigationSliderMainActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("Camefrom", "Update");
                            bundle.putString("Goto", "History");
                            UpdateStatus.putExtra("fromDate",fromDate);
                            UpdateStatus.putExtra("toDate",toDate);
                            bundle.putString("DeliveryAddress", deliveryHistoryList.get(position).getStrDelAddress());
                            bundle.putString("DelBoyUserID", deliveryHistoryList.get(position).getStrDelBoyUserId());
                            bundle.putString("DelBoyName", deliveryHistoryList.get(position).getStrDelBoyName());
                            bundle.putString("DelBoyPhone", deliveryHistoryList.get(position).getStrDelBoyPhoneNum());
                            bundle.putString("InvAmount", deliveryHistoryList.get(position).getStrInvoiceAmount());
                            bundle.putString("OrderID", deliveryHistoryList.get(position).getStrOrderID());
                            bundle.putString("OrderStatus", deliveryHistoryList.get(position).getStrStatus());
                            bundle.putString("Ordertype", deliveryHistoryList.get(position).getOrdertype());
                            bundle.putString("ETD", deliveryHistoryList.get(position).getStrDelOrderEstDate());
                            bundle.putString("OrderDate", deliveryHistoryList.get(position).getStrOrderDate());
                            bundle.putString("CustomerPhoneNum", deliveryHistoryList.get(position).getStrCustPhoneNum());
                            bundle.putString("VendorOrderNumber", deliveryHistoryList.get(position).getStrVendorOrdNum());
                            UpdateStatus.putExtra("mode", deliveryHistoryList.get(position).getMode());
                            UpdateStatus.putExtra("customername", deliveryHistoryList.get(position).getCustomername());
                            UpdateStatus.putExtra("comments", deliveryHistoryList.get(position).getComments());
                            UpdateStatus.putExtra("paymantmode", deliveryHistoryList.get(position).getPaymentmode());
                            UpdateStatus.putExtra("orderdetails", deliveryHistoryList.get(position).getOrderdetails());
                            if(holder.llCustomField1.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue1", deliveryHistoryList.get(position).getCustomFieldValue1());
                                bundle.putString("customFieldName1",deliveryHistoryList.get(position).getCustomFieldName1());
                            }
                            if(holder.llCustomField2.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue2", deliveryHistoryList.get(position).getCustomFieldValue2());
                                bundle.putString("customFieldName2", deliveryHistoryList.get(position).getCustomFieldName2());
                            }
                            if(holder.llCustomField3.getVisibility()==View.VISIBLE){
                                bundle.putString("customFieldValue3",deliveryHistoryList.get(position).getCustomFieldValue3());
                                bundle.putString("customFieldName3",deliveryHistoryList.get(position).getCustomFieldName3());
                            }
                            UpdateStatus.putExtras(bundle);
                            context.startActivity(UpdateStatus);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Track route button
            holder.btnShowRoute.setOnClickListener(new View.OnClickListener() {
                // Opens RouteTravelledDb with only the order id; getView shows this button only
                // for codes 4, 34, 35 and 36.
                @Override
                public void onClick(View view) {
                    try {
                        Intent i=new Intent(context,RouteTravelledDb.class);
                        Bundle bundle =new Bundle();
                        bundle.putString("OrderID", deliveryHistoryList.get(position).getStrOrderID());
                        i.putExtras(bundle);
                        context.startActivity(i);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //On Customer number clicked
            holder.textViewCustPhoneNum.setOnClickListener(new OnClickListener() {
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
                // call permission is needed. The number is trimmed and prefixed with "tel:+", so "
                // 441234 " becomes "tel:+441234". A null number throws and is printed.
                @Override
                public void onClick(View v) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:+"+ deliveryHistoryList.get(position).getStrCustPhoneNum().trim()));
                        context.startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //order_details click for details
            holder.imageOrderDetails.setOnClickListener(new OnClickListener() {
                // Shows this order's details text in the read-only dialog built by
                // setOrderdetails.
                @Override
                public void onClick(View v) {

                    try {
                        String DetailOrd=deliveryHistoryList.get(position).getOrderdetails();
                        setOrderdetails(DetailOrd);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // On delivery executive phone number clicked
            holder.textViewDelBoyPhone.setOnClickListener(new OnClickListener() {
                // Dials the delivery executive's phone the same way as the customer number:
                // trimmed, prefixed with "tel:+", dialer only.
                @Override
                public void onClick(View v) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_DIAL);
                        callIntent.setData(Uri.parse("tel:+"+ deliveryHistoryList.get(position).getStrDelBoyPhoneNum().trim()));
                        context.startActivity(callIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.buttonShowMap.setOnClickListener(new OnClickListener() {

                // Opens ViewDeliveryOnMap with the delivery address, both latitude-longitude
                // strings and the order fields, all as direct Intent extras with Camefrom
                // "History". For deferred orders the preferred date sent is the delivery date when
                // the order type is "Delivery" and the pickup date otherwise. Orders that are not
                // deferred send Deferred "0" and no date.
                @Override
                public void onClick(View v) {
                    try {
                        if(!(mapButtonLabel.equalsIgnoreCase("")) && mapButtonLabel.equalsIgnoreCase("View Map")){

                            Intent NewOrderForugot=new Intent(context,ViewDeliveryOnMap.class);
                            NewOrderForugot.putExtra("Camefrom", "History");
                            NewOrderForugot.putExtra("DeliveryAddress", deliveryHistoryList.get(position).getStrDelAddress());
                            NewOrderForugot.putExtra("DeliveryLatLong", deliveryHistoryList.get(position).getDeliverylatlong());
                            NewOrderForugot.putExtra("DeliveryBoyLatLong", deliveryHistoryList.get(position).getDeliveryBoylatlong());

                            NewOrderForugot.putExtra("DelBoyUserID", deliveryHistoryList.get(position).getStrDelBoyUserId());
                            NewOrderForugot.putExtra("DelBoyName", deliveryHistoryList.get(position).getStrDelBoyName());
                            NewOrderForugot.putExtra("DelBoyPhone", deliveryHistoryList.get(position).getStrDelBoyPhoneNum());
                            NewOrderForugot.putExtra("InvAmount", deliveryHistoryList.get(position).getStrInvoiceAmount());
                            NewOrderForugot.putExtra("OrderID", deliveryHistoryList.get(position).getStrOrderID());
                            NewOrderForugot.putExtra("OrderStatus", deliveryHistoryList.get(position).getStrStatus());
                            NewOrderForugot.putExtra("Ordertype", deliveryHistoryList.get(position).getOrdertype());
                            NewOrderForugot.putExtra("ETD", deliveryHistoryList.get(position).getStrDelOrderEstDate());
                            NewOrderForugot.putExtra("OrderDate", deliveryHistoryList.get(position).getStrOrderDate());
                            //Set Customer Name
                            NewOrderForugot.putExtra("CustomerName", deliveryHistoryList.get(position).getCustomername());
                            NewOrderForugot.putExtra("CustomerPhoneNum", deliveryHistoryList.get(position).getStrCustPhoneNum());
                            NewOrderForugot.putExtra("VendorOrderNumber", deliveryHistoryList.get(position).getStrVendorOrdNum());
                            //Set delivery prefference flag
                            if(deliveryHistoryList.get(position).getDeferred().equalsIgnoreCase("1")){
                                NewOrderForugot.putExtra("Deferred", deliveryHistoryList.get(position).getDeferred());
                                if(deliveryHistoryList.get(position).getOrdertype().equalsIgnoreCase("Delivery")) {
                                    NewOrderForugot.putExtra("arrListcustprefdate", deliveryHistoryList.get(position).getCustprefdeliverydate());
                                }else{
                                    NewOrderForugot.putExtra("arrListcustprefdate", deliveryHistoryList.get(position).getCustprefpickupdate());
                                }
                            }else{
                                Log.e("Placed from", "Order now");
                                NewOrderForugot.putExtra("Deferred","0");
                            }

                            context.startActivity(NewOrderForugot);

                        }else{
                            Log.e("view on map", "Not Fond");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
            // An empty listener still makes the row clickable, so the row takes taps itself and a
            // ListView item-click listener does not receive them; the buttons inside keep their
            // own listeners.
            rowView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }
        // Also returned when binding threw, so the list still gets a view for this position.
        return rowView;
    }




}
