package com.bririnix.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.bririnix.Activities.interfaces.UpdateEstimates;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.RoundedTransformation;
import com.ncorti.slidetoact.SlideToActView;
import com.squareup.picasso.Picasso;
import java.util.StringTokenizer;

public class DeliveryFragment extends Fragment implements UpdateEstimates {

    public static Spinner spOrderStatus;

    public static TextView tvCustPhoneNum, tvOrdNum, et_customfieldname1, et_customfieldname2, et_customfieldname3,
            et_customfieldname4, et_customfieldname5, et_customfieldname6, et_labelNumVisitsReqd, et_labelNumVisitsDone, et_labelPaymentStatus, labelQuantity, et_labelQuantity, et_labelDiscount, et_labelServiceFee, et_payment, Tv_Prefdate, Tv_OrderPrefdate, Tv_customData, Tv_customData2, Tv_customData3, Tv_customData4;

    public static TextView tvDelAdd;

    public static TextView tvCount;

    public static SlideToActView slideToActView;

    public static TextView Tv_ordertype;

    public static TextView Tv_custmername;
    public static TextView secondDeliveryAddress, secondAddress;
    public static TextView tvAmount;
    public static LinearLayout LL_customfieldname1, LL_customfieldname2, LL_customfieldname3,
            LL_customfieldname4, LL_customfieldname5, LL_customfieldname6, LL_labelNumVisitsReqd, LL_labelNumVisitsDone, LL_labelPaymentStatus, LL_labelQuantity, LL_labelDiscount, LL_labelServiceFee, LL_payment, LL_feedback, LL_DBcollect, LL_DBcollect2, LL_DBcollect3, LL_DBcollect4, LL_DistanceTrack, LL_imagedata, LL_paymentnew;

    public static LinearLayout ll_OrderStatus, ll_btnUpdate, ll_swipe;
    public static ImageView CollectData, CollectData2, CollectData3, CollectData4;
    public static ImageView UpdateLocation, SecondNavigateLocation, SecondUpdateLocation;


    public static TextView tvVendorPhoneNum, tvVendorAdd, tvVendorName, tvOrderStatus, swipe_llOrderStatus, tvETDLabel, tvOrderTime;


    public static Button map;

    public static ArrayAdapter<String> ordertypeadapter;
    public static String orderStatus;


    public static Context context;

    public static TextView tvcomment, swipe_lvOrderStatus, Tv_paymentnew;
    public static TextView tvETD;

    public static LinearLayout LL_secondAddress;

    // Order status labels taken from the "|"-separated dropdown items
    String firstOrderStatus, secondOrderStatus, alternateOrderStatus, pendingSignaturePath, firstCancelOrderStatus, fifthOrderStatus;

    int orderIndex;

    /**
     * Fills the order screen for position id. Every CommonValues list is read at that position, so
     * all of them must have at least id + 1 entries. An IndexOutOfBoundsException from any list
     * jumps to the catch at the end. Views set before the failure keep their new values, and only
     * the status colours are reset. Other exceptions, such as NoSuchElementException from the
     * tokenizer below, are not caught here.
     */
    private void SetOrderDetails(int id) {
        try {
            // Exactly one control is shown for changing status. The slider is shown when
            // statusChangeBySlider is "true" in any case. Otherwise the spinner and update button
            // are shown.
            if (AllUserData.statusChangeBySlider.equalsIgnoreCase("true")) {
                ll_OrderStatus.setVisibility(View.GONE);
                ll_btnUpdate.setVisibility(View.GONE);
                ll_swipe.setVisibility(View.VISIBLE);
            } else {
                ll_OrderStatus.setVisibility(View.VISIBLE);
                ll_btnUpdate.setVisibility(View.VISIBLE);
                ll_swipe.setVisibility(View.GONE);
            }

            Log.e("Order size: ", " " + CommonValues.arrListOrderID.size());
            // Opened from a message notification, the sections that read orderIndex show the last
            // entry of arrListCustPhoneNum. The order fields further down always read id.
            if (AllUserData.MessageNotification.equalsIgnoreCase("MessageNotification")) {
                orderIndex = CommonValues.arrListCustPhoneNum.size() - 1;
            } else {
                orderIndex = id;
            }
            // The second address needs both a configured label and an entry other than "false"
            // (any case). The same entry is checked again at 420 using id.
            if (!AllUserData.labelSecondaryAddress.equals("")) {
                if (!CommonValues.deliveryaddress2.get(orderIndex).equalsIgnoreCase("false")) {
                    LL_secondAddress.setVisibility(View.VISIBLE);
                    secondAddress.setText(AllUserData.labelSecondaryAddress);
                    secondDeliveryAddress.setText(CommonValues.deliveryaddress2.get(orderIndex));

                } else {
                    LL_secondAddress.setVisibility(View.GONE);
                }

            } else {
                LL_secondAddress.setVisibility(View.GONE);
            }

            // The size check only guards an empty list. A non-empty list shorter than orderIndex +
            // 1 still throws.
            if (CommonValues.arrayListfeedback.size() > 0) {
                if (CommonValues.arrayListfeedback.get(orderIndex).equalsIgnoreCase("true")) {

                    LL_feedback.setVisibility(View.VISIBLE);
                } else {
                    Log.e("Feedback is False", "or not aval");
                    LL_feedback.setVisibility(View.GONE);
                }
            } else {
                LL_feedback.setVisibility(View.GONE);
            }


            if (CommonValues.collectCustomData.size() > 0) {
                if (CommonValues.collectCustomData.get(orderIndex).equalsIgnoreCase("true")) {
                    LL_DBcollect.setVisibility(View.VISIBLE);
                    LL_DBcollect2.setVisibility(View.VISIBLE);
                    LL_DBcollect3.setVisibility(View.VISIBLE);
                    LL_DBcollect4.setVisibility(View.VISIBLE);
                    // Labels and icon URLs are paired by position in two "|"-separated strings.
                    // Each of the four blocks below takes one token from both tokenizers, so block
                    // order decides which label and icon land in which row. Example: labels "A|B"
                    // with icons "u1" give row 1 = A with icon u1 and row 2 = B with no icon
                    // loaded. Rows 3 and 4 are hidden.
                    StringTokenizer st = new StringTokenizer(AllUserData.labelCustomData, "|");
                    StringTokenizer st1 = new StringTokenizer(AllUserData.customDataIcons, "|");

                    try {
                        if (st.hasMoreTokens()) {
                            LL_DBcollect.setVisibility(View.VISIBLE);
                            Tv_customData.setText(st.nextToken());
                            try {
                                if (st1.hasMoreTokens()) {
                                    Picasso.with(context)

                                            .load(st1.nextToken())
                                            .error(R.drawable.customform)
                                            .into(CollectData);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // With no label tokens at all, all four rows are hidden, and the first
                            // row's text gets the whole label string.
                            LL_DBcollect.setVisibility(View.GONE);
                            Tv_customData.setText(AllUserData.labelCustomData);
                            LL_DBcollect2.setVisibility(View.GONE);
                            LL_DBcollect3.setVisibility(View.GONE);
                            LL_DBcollect4.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        if (st.hasMoreTokens()) {
                            Tv_customData2.setText(st.nextToken());
                            LL_DBcollect2.setVisibility(View.VISIBLE);
                            try {
                                if (st1.hasMoreTokens()) {
                                    Picasso.with(context)

                                            .load(st1.nextToken())
                                            .error(R.drawable.customform)


                                            .into(CollectData2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Tv_customData2.setText(AllUserData.labelCustomData);
                            LL_DBcollect2.setVisibility(View.GONE);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    try {
                        if (st.hasMoreTokens()) {
                            Tv_customData3.setText(st.nextToken());
                            LL_DBcollect3.setVisibility(View.VISIBLE);
                            try {
                                if (st1.hasMoreTokens()) {
                                    Picasso.with(context)

                                            .load(st1.nextToken())
                                            .error(R.drawable.customform)
                                            .into(CollectData3);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Tv_customData3.setText(AllUserData.labelCustomData);
                            LL_DBcollect3.setVisibility(View.GONE);


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        if (st.hasMoreTokens()) {
                            Tv_customData4.setText(st.nextToken());
                            LL_DBcollect4.setVisibility(View.VISIBLE);
                            try {
                                if (st1.hasMoreTokens()) {
                                    // Only the fourth icon gets the rounded, resized,
                                    // centre-cropped treatment.
                                    Picasso.with(context)

                                            .load(st1.nextToken())
                                            .error(R.drawable.customform)

                                            .transform(new RoundedTransformation(90, 0))
                                            .resizeDimen(50, 50)
                                            .centerCrop()
                                            .into(CollectData4);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Tv_customData4.setText(AllUserData.labelCustomData);
                            LL_DBcollect4.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    Log.e("LL_DBcollect is False", "or not aval");
                    LL_DBcollect.setVisibility(View.GONE);
                    LL_DBcollect2.setVisibility(View.GONE);
                    LL_DBcollect3.setVisibility(View.GONE);
                    LL_DBcollect4.setVisibility(View.GONE);


                }
            } else {
                LL_DBcollect.setVisibility(View.GONE);
                LL_DBcollect2.setVisibility(View.GONE);
                LL_DBcollect3.setVisibility(View.GONE);
                LL_DBcollect4.setVisibility(View.GONE);
            }
            // The distance row needs both the per-order flag "true" and a non-empty odometer
            // label.
            if (CommonValues.enableOrderDistTrack.get(orderIndex) != null && CommonValues.enableOrderDistTrack.get(orderIndex) != "") {
                if (CommonValues.enableOrderDistTrack.get(orderIndex).equalsIgnoreCase("true")) {
                    if (!AllUserData.labelOdometer.equals("")) {
                        LL_DistanceTrack.setVisibility(View.VISIBLE);

                    } else {
                        LL_DistanceTrack.setVisibility(View.GONE);

                    }
                } else {
                    Log.e("Feedback is False", "or not aval");
                    LL_DistanceTrack.setVisibility(View.GONE);
                }
            } else {
                LL_DistanceTrack.setVisibility(View.GONE);
            }
            if (CommonValues.arraycaptureImage.get(orderIndex) != null && CommonValues.arraycaptureImage.get(orderIndex) != "") {
                if (CommonValues.arraycaptureImage.get(orderIndex).equalsIgnoreCase("true")) {
                    LL_imagedata.setVisibility(View.VISIBLE);
                } else {
                    Log.e("Feedback is False", "or not aval");
                    LL_imagedata.setVisibility(View.GONE);
                }
            } else {
                LL_imagedata.setVisibility(View.GONE);
            }
            // The cash payment label is replaced only when a label is configured. Otherwise the
            // view keeps its previous text.
            if (CommonValues.arrListshowCashPayment.get(orderIndex).equalsIgnoreCase("true")) {
                LL_paymentnew.setVisibility(View.VISIBLE);
                if (AllUserData.labelmenuDBPaymentCollect != null) {

                    Tv_paymentnew.setText(AllUserData.labelmenuDBPaymentCollect);
                }
            } else {
                Log.e("Feedback is False", "or not aval");
                LL_paymentnew.setVisibility(View.GONE);
            }

            // With no orders, the count reads "No active <labelEntity>". The controls are hidden
            // and the method returns before the status and detail fields are touched. The sections
            // above have already read their lists by then.
            if (CommonValues.arrListCustPhoneNum.size() <= 0) {

                tvCount.setText("No active " + AllUserData.labelEntity);
                spOrderStatus.setVisibility(View.INVISIBLE);
                map.setVisibility(View.INVISIBLE);
                UpdateLocation.setVisibility(View.INVISIBLE);
                SecondNavigateLocation.setVisibility(View.INVISIBLE);
                SecondUpdateLocation.setVisibility(View.INVISIBLE);

                return;
            } else {
                spOrderStatus.setVisibility(View.VISIBLE);
                slideToActView.setLocked(false);

                map.setVisibility(View.VISIBLE);
                UpdateLocation.setVisibility(View.VISIBLE);
                SecondNavigateLocation.setVisibility(View.VISIBLE);
                SecondUpdateLocation.setVisibility(View.VISIBLE);
            }

            // Status labels are parsed once per fragment instance, and a null firstOrderStatus
            // marks "not yet parsed". The dropdown string needs at least two "|"-separated items,
            // or nextToken throws. The third item goes to pendingSignaturePath. The fourth and
            // fifth are kept unless they read "Completed". Example:
            // "Assigned|Started|Sign|Completed" gives first=Assigned, second=Started,
            // pendingSignaturePath=Sign, firstCancelOrderStatus stays null, and
            // alternate=Completed.
            if (firstOrderStatus == null) {

                StringTokenizer orderToken = new StringTokenizer(AllUserData.labelOrderStatusDropdownItems, "|");
                firstOrderStatus = orderToken.nextToken();
                secondOrderStatus = orderToken.nextToken();
                if (orderToken.hasMoreElements())
                    pendingSignaturePath = orderToken.nextToken();
                if (orderToken.hasMoreElements()) {
                    String temp = orderToken.nextToken();
                    if (!"Completed".equalsIgnoreCase(temp)) {
                        firstCancelOrderStatus = temp;
                    }
                }
                if (orderToken.hasMoreElements()) {
                    String temp = orderToken.nextToken();
                    if (!"Completed".equalsIgnoreCase(temp)) {
                        fifthOrderStatus = temp;
                    }
                }
                // The last dropdown item is kept as the alternate status
                StringTokenizer alternateOrderToken = new StringTokenizer(AllUserData.labelOrderStatusDropdownItems, "|");
                while (alternateOrderToken.hasMoreElements()) {
                    alternateOrderStatus = alternateOrderToken.nextToken();

                }

                // The dropdown's working status is taken from the first order's entry, whatever id
                // is.
                orderStatus = CommonValues.arrListOrderStatus.get(0);


            }

            if (CommonValues.arrListOrderStatus.size() > 0) {

                // The spinner is positioned on the first order's status as found in the adapter.
                int spinnerPosition = ordertypeadapter.getPosition(CommonValues.arrListOrderStatus.get(0));
                spOrderStatus.setSelection(spinnerPosition);
            }
            ordertypeadapter.notifyDataSetChanged();

            spOrderStatus.setVisibility(View.VISIBLE);
            slideToActView.setLocked(false);


            // TemparrOrderStatus is filled only while empty, so it holds a copy of the dropdown
            // items. If the first dropdown item is later null, the list is refilled from that copy
            // before the switch indexes into it.
            if (AllUserData.TemparrOrderStatus.size() == 0) {

                AllUserData.TemparrOrderStatus.addAll(CommonValues.arrayList_labelOrderStatusDropdownItems);

            }
            if (CommonValues.arrayList_labelOrderStatusDropdownItems.get(0) == null) {
                CommonValues.arrayList_labelOrderStatusDropdownItems.clear();

                CommonValues.arrayList_labelOrderStatusDropdownItems.addAll(AllUserData.TemparrOrderStatus);
            }


            // Maps the numeric status code to dropdown positions. The current label uses one index
            // and the slider offers the next: "2"→0/1, "3"→1/2, "65"→2/3, "66"→3/4, "67"→4/5. For
            // "67" the dropdown list needs at least six entries. "4" sets only the current label
            // and leaves the slider text as it was. An unknown code shows a toast and changes
            // neither text.
            switch (CommonValues.arrListOrderStatusValue.get(id)) {
                case "2":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(0));
                    slideToActView.setText("Slide to " + CommonValues.arrayList_labelOrderStatusDropdownItems.get(1));

                    break;
                case "3":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(1));
                    slideToActView.setText("Slide to " + CommonValues.arrayList_labelOrderStatusDropdownItems.get(2));

                    break;
                case "4":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(2));

                    break;
                case "65":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(2));

                    slideToActView.setText("Slide to " + CommonValues.arrayList_labelOrderStatusDropdownItems.get(3));
                    break;
                case "66":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(3));

                    slideToActView.setText("Slide to " + CommonValues.arrayList_labelOrderStatusDropdownItems.get(4));
                    break;
                case "67":
                    swipe_lvOrderStatus.setText(CommonValues.arrayList_labelOrderStatusDropdownItems.get(4));

                    slideToActView.setText("Slide to " + CommonValues.arrayList_labelOrderStatusDropdownItems.get(5));
                    break;
                default:
                    Toast.makeText(context, "Order status not found", Toast.LENGTH_SHORT).show();
                    break;
            }


            map.setVisibility(View.VISIBLE);
            UpdateLocation.setVisibility(View.VISIBLE);


            // From here on the fields read the caller's id, not orderIndex.
            Tv_custmername.setText((CommonValues.arrListCustName.get(id)));
            tvCustPhoneNum.setText(CommonValues.arrListCustPhoneNum.get(id));
            tvDelAdd.setText((CommonValues.arrListDelAddress.get(id)));
            tvOrdNum.setText(CommonValues.arrListVendorOrdNum.get(id));
            tvAmount.setText(CommonValues.arrListOrderAmount.get(id));
            Tv_ordertype.setText(CommonValues.arrListOrdertype.get(id));

            tvOrderTime.setText(CommonValues.arrListOrderDate.get(id));
            tvETD.setText((CommonValues.arrListETD.get(id)));

            tvVendorPhoneNum.setText((CommonValues.arrListVendorPhoneNum.get(id)));
            tvVendorAdd.setText((CommonValues.arrListVendorAddress.get(id)));
            tvVendorName.setText((CommonValues.arrListVendorName.get(id)));

            tvcomment.setText((CommonValues.ListComments.get(id)));
            AllUserData.OrderDetails = CommonValues.details.get(id);

            if (!CommonValues.deliveryaddress2.get(id).equalsIgnoreCase("false")) {
                LL_secondAddress.setVisibility(View.VISIBLE);
                secondDeliveryAddress.setText(CommonValues.deliveryaddress2.get(id));

            } else {
                LL_secondAddress.setVisibility(View.GONE);
            }

            // Each optional field has its own try, so one failing list does not skip the rest.
            // These rows are only ever made visible here and never hidden. A row shown for one
            // order stays visible when a later order has no value.
            try {
                if (CommonValues.customFieldValue1.get(id) != "") {

                    LL_customfieldname1.setVisibility(View.VISIBLE);
                    et_customfieldname1.setText(CommonValues.customFieldValue1.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (CommonValues.customFieldValue2.get(id) != "") {

                    LL_customfieldname2.setVisibility(View.VISIBLE);
                    et_customfieldname2.setText(CommonValues.customFieldValue2.get(id));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (CommonValues.customFieldValue3.get(id) != "") {
                    LL_customfieldname3.setVisibility(View.VISIBLE);
                    et_customfieldname3.setText(CommonValues.customFieldValue3.get(id));


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                if (CommonValues.customFieldValue4.get(id) != "") {
                    LL_customfieldname4.setVisibility(View.VISIBLE);
                    et_customfieldname4.setText(CommonValues.customFieldValue4.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (CommonValues.customFieldValue5.get(id) != "") {

                    LL_customfieldname5.setVisibility(View.VISIBLE);
                    et_customfieldname5.setText(CommonValues.customFieldValue5.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (CommonValues.customFieldValue6.get(id) != "") {
                    LL_customfieldname6.setVisibility(View.VISIBLE);
                    et_customfieldname6.setText(CommonValues.customFieldValue6.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (CommonValues.labelNumVisitsReqdValue.get(id) != "") {
                    LL_labelNumVisitsReqd.setVisibility(View.VISIBLE);
                    et_labelNumVisitsReqd.setText(CommonValues.labelNumVisitsReqdValue.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (CommonValues.labelNumVisitsDoneValue.get(id) != "") {
                    LL_labelNumVisitsDone.setVisibility(View.VISIBLE);
                    et_labelNumVisitsDone.setText(CommonValues.labelNumVisitsDoneValue.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (CommonValues.labelPaymentStatusValue.get(id) != "") {
                    LL_labelPaymentStatus.setVisibility(View.VISIBLE);
                    et_labelPaymentStatus.setText(CommonValues.labelPaymentStatusValue.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Quantity visibility follows the global label, not whether this order has a
                // quantity value.
                if (AllUserData.labelQuantity != null && AllUserData.labelQuantity != "") {
                    LL_labelQuantity.setVisibility(View.VISIBLE);
                    et_labelQuantity.setText(CommonValues.labelQuantityValue.get(id));
                } else {
                    LL_labelQuantity.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (CommonValues.labelDiscountValue.get(id) != "") {
                    LL_labelDiscount.setVisibility(View.VISIBLE);
                    et_labelDiscount.setText(CommonValues.labelDiscountValue.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (CommonValues.labelServiceFeeValue.get(id) != "") {
                    LL_labelServiceFee.setVisibility(View.VISIBLE);
                    et_labelServiceFee.setText(CommonValues.labelServiceFeeValue.get(id));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (CommonValues.payment.size() > 0)
                if (CommonValues.payment.get(id) != "" && CommonValues.payment.get(id) != "NoValue") {
                    LL_payment.setVisibility(View.VISIBLE);
                    et_payment.setText(CommonValues.payment.get(id));
                } else {
                    LL_payment.setVisibility(View.GONE);
                }
            else {
                LL_payment.setVisibility(View.GONE);
            }

            // A preferred date is shown only for deferred orders ("1"). Only an order type of
            // exactly "Delivery" gets the delivery wording, and every other type gets the pick
            // wording.
            if (CommonValues.arrListdeferred.get(id).equalsIgnoreCase("1")) {
                Tv_Prefdate.setVisibility(View.VISIBLE);
                Tv_OrderPrefdate.setVisibility(View.VISIBLE);
                if (CommonValues.arrListOrdertype.get(id).equals("Delivery")) {
                    Tv_Prefdate.setText("Pref deliver date: ");
                    Tv_OrderPrefdate.setText(CommonValues.arrListcustprefdate.get(id));
                } else {
                    Tv_Prefdate.setText("Pref pick date: ");
                    Tv_OrderPrefdate.setText(CommonValues.arrListcustprefdate.get(id));
                }

            } else {
                Tv_Prefdate.setVisibility(View.GONE);
                Tv_OrderPrefdate.setVisibility(View.GONE);
            }


            // id is zero-based. For example, id 0 with three orders shows "<labelEntity> 1 of 3".
            tvCount.setText(AllUserData.labelEntity + " " + (id + 1) + " of " + CommonValues.arrListCustPhoneNum.size());


            // orderIndex is read when the view is tapped, so a later call to this method changes
            // which number is dialled. A "+" is put in front of the trimmed stored number.
            tvCustPhoneNum.setOnClickListener(v -> {
                Intent CustnumIntent = new Intent(Intent.ACTION_DIAL);
                CustnumIntent.setData(Uri.parse("tel:+" + CommonValues.arrListCustPhoneNum.get(orderIndex).trim()));
                startActivity(CustnumIntent);

            });

            Tv_custmername.setOnClickListener(v -> {
                Intent CustnumIntent = new Intent(Intent.ACTION_DIAL);
                CustnumIntent.setData(Uri.parse("tel:+" + CommonValues.arrListCustPhoneNum.get(orderIndex).trim()));
                startActivity(CustnumIntent);


            });

            tvVendorPhoneNum.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent VendornumIntent = new Intent(Intent.ACTION_DIAL);
                    VendornumIntent.setData(Uri.parse("tel:+" + CommonValues.arrListVendorPhoneNum.get(orderIndex).trim()));
                    startActivity(VendornumIntent);

                }
            });

            // Status colour rules. The first dropdown item is red with "ETA". The second is yellow
            // with labelEtd. The last item is green with "NA". "Picked" is green. Anything else is
            // white. Only the order's status is trimmed, not the parsed labels, so labels with
            // surrounding spaces never match.
            if (CommonValues.arrListCustPhoneNum.size() > 0) {

                if (CommonValues.arrListOrderStatus.get(id).trim().equals(firstOrderStatus)) {
                    tvETDLabel.setText("ETA");

                    tvETDLabel.setTextColor(Color.RED);
                    tvOrderStatus.setTextColor(Color.RED);
                    swipe_llOrderStatus.setTextColor(Color.RED);
                } else if (CommonValues.arrListOrderStatus.get(id).trim().equals(secondOrderStatus)) {
                    tvETDLabel.setText(AllUserData.labelEtd);

                    tvETDLabel.setTextColor(Color.YELLOW);
                    tvOrderStatus.setTextColor(Color.YELLOW);
                    swipe_llOrderStatus.setTextColor(Color.YELLOW);
                } else if (CommonValues.arrListOrderStatus.get(id).trim().equals(alternateOrderStatus)) {
                    tvETDLabel.setText("NA");
                    tvETDLabel.setTextColor(Color.GREEN);
                    tvOrderStatus.setTextColor(Color.GREEN);
                    swipe_llOrderStatus.setTextColor(Color.GREEN);
                } else if (CommonValues.arrListOrderStatus.get(id).trim().equals(secondOrderStatus)) {
                    tvETDLabel.setText("ETA");
                    tvETDLabel.setTextColor(Color.YELLOW);
                    tvOrderStatus.setTextColor(Color.YELLOW);
                    swipe_llOrderStatus.setTextColor(Color.YELLOW);
                } else if (CommonValues.arrListOrderStatus.get(id).trim().equals("Picked")) {
                    tvETDLabel.setText("Picked");
                    tvETDLabel.setTextColor(Color.GREEN);
                    tvOrderStatus.setTextColor(Color.GREEN);
                    swipe_llOrderStatus.setTextColor(Color.GREEN);
                } else {
                    tvETDLabel.setTextColor(Color.WHITE);
                    tvOrderStatus.setTextColor(Color.WHITE);
                    swipe_llOrderStatus.setTextColor(Color.WHITE);
                }
            } else {
                tvETDLabel.setTextColor(Color.WHITE);
                tvOrderStatus.setTextColor(Color.WHITE);
                swipe_llOrderStatus.setTextColor(Color.WHITE);
            }


        } catch (
                IndexOutOfBoundsException e) {
            e.printStackTrace();
            tvETDLabel.setTextColor(Color.WHITE);
            tvOrderStatus.setTextColor(Color.WHITE);
            Log.e("Error while fetch", "" + e.getMessage());
        }
    }
}
