package com.bririnix.fragments;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.bririnix.Activities.ConfirmPayment;
import com.bririnix.Activities.FeedbackQuestions;
import com.bririnix.Activities.NavigationSliderMainActivity;
import com.bririnix.Activities.OrderDistTrack;
import com.bririnix.Activities.UploadFiles;
import com.bririnix.Activities.UploadImage;
import com.bririnix.Activities.interfaces.UpdateEstimates;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.Utility;
import com.google.gson.Gson;
import com.ncorti.slidetoact.SlideToActView;
import java.util.ArrayList;
import java.util.Objects;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows one order at a time from the parallel lists in CommonValues, indexed by orderIndex. The
 * view fields are public static, so each inflate overwrites them and they always point at the most
 * recently inflated layout.
 */
public class DeliveryFragment extends Fragment implements UpdateEstimates {
    public static Context context;
    public static Button previous, next, map;
    public static TextView tvETDLabel, tvOrdNum, tvAmount, tvCustPhoneNum, Tv_custmername, tvCount, tvDelAdd, tvOrderStatus, tvVendorAdd, tvVendorName, tvETD, tvOrderTime, Tv_OrderPrefdate,
            Tv_Prefdate, Tv_Odometer, Tv_ImageData, Tv_customData, Tv_customData2, Tv_customData3, Tv_payment, Tv_paymentnew,Tv_customData4, Tv_signature,Tv_feedback, Tv_ordertype, secondDeliveryAddress, secondAddress,swipe_llOrderStatus
            ,swipe_lvOrderStatus,customfieldname1,customfieldname2,customfieldname3,et_customfieldname1,et_customfieldname2,et_customfieldname3, labelNumVisitsReqd, labelNumVisitsDone, labelQuantity, labelDiscount, labelServiceFee, labelPaymentStatus,
            customfieldname4, customfieldname5, customfieldname6, et_customfieldname4, et_customfieldname5, et_customfieldname6, et_labelNumVisitsReqd, et_labelNumVisitsDone, et_labelPaymentStatus, et_labelQuantity, et_labelDiscount, et_labelServiceFee,et_payment, tv_file;
    public static ImageView UpdateLocation, CollectData,CollectData2,CollectData3, img_orderdetails,img_payment, Signature,CollectData4, Imgfeedback,barcode,ImgOrderDistTrack, collectorderimage, collectorderfile, SecondUpdateLocation,
             SecondNavigateLocation;
    public static Spinner spOrderStatus;
    public static ArrayAdapter<String> ordertypeadapter;
    public static String orderStatus, orderStatusOrdinalsValue;
    public static LinearLayout LL_imagedata,LL_filedata,LL_Signature, LL_secondAddress, ll_OrderStatus, ll_swipe, ll_btnUpdate, LL_barcode
            , LL_Vname, LL_vadd, LL_Vph, LL_orderType, LL_comments, LL_amount,LL_feedback, LL_Details, LL_Invoice
            ,LL_DBcollect,LL_DBcollect2,LL_DBcollect3, LL_payment,LL_paymentnew, LL_DBcollect4, LL_customfieldname1,LL_customfieldname2, LL_customfieldname3, LL_customfieldname4, LL_customfieldname5, LL_customfieldname6, LL_labelNumVisitsReqd, LL_labelNumVisitsDone,
            LL_labelPaymentStatus, LL_labelQuantity, LL_labelDiscount, LL_labelServiceFee, LL_labelDOB, LL_labelGender, LL_labelEmail, LL_labelAddInfo,LL_DistanceTrack, LL_DeliveryFragment;
    public static SlideToActView slideToActView;

    /**
     * onCreateView builds the screen only when LoadFragment is above zero. Otherwise it sets
     * LoadFragment to 1 and returns the current view field without inflating, so the next call
     * does the full setup.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        try {
            if (AllUserData.LoadFragment > 0) {

                view = inflater.inflate(R.layout.fragment_delivery, container, false);
                context = activity;
                Log.e("Index is :", String.valueOf(orderIndex));
                update = view.findViewById(R.id.buttonUpdate);
                CollectData = view.findViewById(R.id.CollectData);
                CollectData2 = view.findViewById(R.id.CollectData2);
                CollectData3 = view.findViewById(R.id.CollectData3);
                CollectData4 = view.findViewById(R.id.CollectData4);
                previous = (Button) view.findViewById(R.id.buttonPrevious);
                next = (Button) view.findViewById(R.id.buttonNext);
                map = (Button) view.findViewById(R.id.buttonMap);
                tvCount = (TextView) view.findViewById(R.id.textViewCount);
                tvCustPhoneNum = (TextView) view.findViewById(R.id.textViewCustomerPhoneNumber);
                Tv_custmername = (TextView) view.findViewById(R.id.Tv_custmername);
                UpdateLocation = view.findViewById(R.id.UpdateLocation);
                tvDelAdd = (TextView) view.findViewById(R.id.textViewDeliveryAddress);
                tvOrderStatus = (TextView) view.findViewById(R.id.textViewOrderStatus);
                tvOrdNum = (TextView) view.findViewById(R.id.textViewOrderNumber);
                tvAmount = (TextView) view.findViewById(R.id.textViewAmount);
                Tv_ordertype = (TextView) view.findViewById(R.id.Tv_ordertype);
                spOrderStatus = (Spinner) view.findViewById(R.id.spinnerOrderStatus);
                tvOrderTime = (TextView) view.findViewById(R.id.textViewOrderTime);
                tvETD = (TextView) view.findViewById(R.id.textViewETD);
                tvVendorPhoneNum = (TextView) view.findViewById(R.id.textViewVendorPhNum);
                tvVendorAdd = view.findViewById(R.id.textViewVendorAddress);
                tvETDLabel = (TextView) view.findViewById(R.id.textViewETDLabel);
                tvVendorName = (TextView) view.findViewById(R.id.textViewVendorName);
                tvcomment = (TextView) view.findViewById(R.id.tvcomment);
                Tv_Prefdate = view.findViewById(R.id.Tv_Prefdate);
                Tv_OrderPrefdate = view.findViewById(R.id.Tv_OrderPrefdate);
                LL_feedback = view.findViewById(R.id.LL_feedback);

                ll_OrderStatus = view.findViewById(R.id.ll_OrderStatus);
                ll_swipe = view.findViewById(R.id.ll_swipe);
                ll_btnUpdate = view.findViewById(R.id.ll_btnUpdate);

                LL_secondAddress = view.findViewById(R.id.LL_secondAddress);
                secondAddress = view.findViewById(R.id.secondAddress);
                SecondUpdateLocation = view.findViewById(R.id.SecondUpdateLocation);
                SecondNavigateLocation = view.findViewById(R.id.SecondNavigateLocation);
                secondDeliveryAddress = view.findViewById(R.id.secondDeliveryAddress);
                slideToActView = view.findViewById(R.id.slider);
                swipe_llOrderStatus = view.findViewById(R.id.swipe_llOrderStatus);
                swipe_lvOrderStatus = view.findViewById(R.id.swipe_lvOrderStatus);
                LL_barcode = view.findViewById(R.id.LL_barcode);
                barcode = view.findViewById(R.id.barcode);


                /*Swiping the slider moves the order on to the status that follows its current one*/
                slideToActView.setOnSlideCompleteListener(new SlideToActView.OnSlideCompleteListener() {
                    @Override
                    public void onSlideComplete(@NonNull SlideToActView slider) {
                        // The slider is locked at once, so a second swipe cannot start another
                        // update while this one runs.
                        if (slider.isCompleted()) {
                            slideToActView.setLocked(true);
                            // The current order's status ordinal picks the next status label. "2"
                            // gives item 1, "3" gives item 2, "4" or "65" gives item 3, "66" gives
                            // item 4 and "67" gives item 5. Any other ordinal leaves orderStatus
                            // as it was, so performUpdate sends the last status set by the slider
                            // or the spinner.
                            String orderStatusOrdinals = CommonValues.arrListOrderStatusValue.get(orderIndex);
                            switch (orderStatusOrdinals) {
                                case "2":
                                    orderStatus = CommonValues.arrayList_labelOrderStatusDropdownItems.get(1);
                                    break;
                                case "3":
                                    orderStatus = CommonValues.arrayList_labelOrderStatusDropdownItems.get(2);
                                    break;
                                case "4":
                                case "65":
                                    orderStatus = CommonValues.arrayList_labelOrderStatusDropdownItems.get(3);
                                    break;
                                case "66":
                                    orderStatus = CommonValues.arrayList_labelOrderStatusDropdownItems.get(4);
                                    break;
                                case "67":
                                    orderStatus = CommonValues.arrayList_labelOrderStatusDropdownItems.get(5);
                                    break;
                            }

                            performUpdate();
                            // here we handle to unlock the swipe button...
                            Handler handler1 = new Handler();
                            // The slider unlocks and resets after 2000 ms, whether or not the
                            // update has finished.
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    slideToActView.setLocked(false);
                                    slideToActView.resetSlider();
                                }
                            }, 2000);
                        }
                    }
                });
                LL_DeliveryFragment = view.findViewById(R.id.LL_DeliveryFragment);
                LL_customfieldname1 = view.findViewById(R.id.LL_customfieldname1);
                LL_customfieldname2 = view.findViewById(R.id.LL_customfieldname2);
                LL_customfieldname3 = view.findViewById(R.id.LL_customfieldname3);
                LL_customfieldname4 = view.findViewById(R.id.LL_customfieldname4);
                LL_customfieldname5 = view.findViewById(R.id.LL_customfieldname5);
                LL_customfieldname6 = view.findViewById(R.id.LL_customfieldname6);
                LL_labelNumVisitsReqd = view.findViewById(R.id.LL_labelNumVisitsReqd);
                LL_labelNumVisitsDone = view.findViewById(R.id.LL_labelNumVisitsDone);
                LL_labelPaymentStatus = view.findViewById(R.id.LL_labelPaymentStatus);
                LL_labelQuantity = view.findViewById(R.id.LL_labelQuantity);
                LL_labelDiscount = view.findViewById(R.id.LL_labelDiscount);
                LL_labelServiceFee = view.findViewById(R.id.LL_labelServiceFee);
                LL_labelDOB = view.findViewById(R.id.LL_labelDOB);
                LL_labelGender = view.findViewById(R.id.LL_labelGender);
                LL_labelEmail = view.findViewById(R.id.LL_labelEmail);
                LL_labelAddInfo = view.findViewById(R.id.LL_labelAddInfo);
                customfieldname4 = view.findViewById(R.id.customfieldname4);
                et_customfieldname4 = view.findViewById(R.id.et_customfieldname4);
                customfieldname5 = view.findViewById(R.id.customfieldname5);
                et_customfieldname5 = view.findViewById(R.id.et_customfieldname5);
                customfieldname6 = view.findViewById(R.id.customfieldname6);
                et_customfieldname6 = view.findViewById(R.id.et_customfieldname6);
                labelNumVisitsReqd = view.findViewById(R.id.labelNumVisitsReqd);
                et_labelNumVisitsReqd = view.findViewById(R.id.et_labelNumVisitsReqd);
                labelNumVisitsDone = view.findViewById(R.id.labelNumVisitsDone);
                et_labelNumVisitsDone = view.findViewById(R.id.et_labelNumVisitsDone);
                labelPaymentStatus = view.findViewById(R.id.labelPaymentStatus);
                et_labelPaymentStatus = view.findViewById(R.id.et_labelPaymentStatus);
                labelQuantity = view.findViewById(R.id.labelQuantity);
                et_labelQuantity = view.findViewById(R.id.et_labelQuantity);
                labelDiscount = view.findViewById(R.id.labelDiscount);
                et_labelDiscount = view.findViewById(R.id.et_labelDiscount);
                labelServiceFee = view.findViewById(R.id.labelServiceFee);
                et_labelServiceFee = view.findViewById(R.id.et_labelServiceFee);
                LL_paymentnew = view.findViewById(R.id.LL_paymentnew);
                Tv_paymentnew = view.findViewById(R.id.Tv_paymentnew);
                customfieldname1 = view.findViewById(R.id.customfieldname1);
                customfieldname2 = view.findViewById(R.id.customfieldname2);
                customfieldname3 = view.findViewById(R.id.customfieldname3);
                et_customfieldname1 = view.findViewById(R.id.et_customfieldname1);
                et_customfieldname2 = view.findViewById(R.id.et_customfieldname2);
                et_customfieldname3 = view.findViewById(R.id.et_customfieldname3);
                et_payment = view.findViewById(R.id.et_payment);
                Tv_payment = view.findViewById(R.id.Tv_payment);
                LL_payment = view.findViewById(R.id.LL_payment);

                LL_DBcollect = view.findViewById(R.id.LL_DBcollect);
                LL_DBcollect2 = view.findViewById(R.id.LL_DBcollect2);
                LL_DBcollect3 = view.findViewById(R.id.LL_DBcollect3);
                LL_DBcollect4 = view.findViewById(R.id.LL_DBcollect4);
                LL_Signature = view.findViewById(R.id.LL_Signature);
                // This default is overwritten below by whether a signature label is configured.
                LL_Signature.setVisibility(View.VISIBLE);
                Tv_Odometer = view.findViewById(R.id.Tv_Odometer);
                Tv_Odometer.setText(AllUserData.labelOdometer);
                Tv_ImageData = view.findViewById(R.id.Tv_ImageData);
                Tv_ImageData.setText(AllUserData.labelCaptureImage);
                Tv_customData = view.findViewById(R.id.Tv_customData);
                Tv_customData2 = view.findViewById(R.id.Tv_customData2);
                Tv_customData3 = view.findViewById(R.id.Tv_customData3);
                Tv_customData4 = view.findViewById(R.id.Tv_customData4);
                Tv_feedback = view.findViewById(R.id.Tv_feedback);
                Tv_feedback.setText(AllUserData.labelFeedback);
                Tv_signature = view.findViewById(R.id.Tv_signature);
                LL_Vname = view.findViewById(R.id.LL_Vname);
                LL_vadd = view.findViewById(R.id.LL_vadd);
                LL_Vph = view.findViewById(R.id.LL_Vph);
                LL_orderType = view.findViewById(R.id.LL_orderType);
                LL_amount = view.findViewById(R.id.LL_amount);
                LL_Invoice = view.findViewById(R.id.LL_Invoice);
                LL_comments = view.findViewById(R.id.LL_comments);
                LL_Details = view.findViewById(R.id.LL_Details);
                LL_DistanceTrack = view.findViewById(R.id.LL_DistanceTrack);
                LL_imagedata = view.findViewById(R.id.LL_imagedata);
                LL_filedata = view.findViewById(R.id.LL_filedata);
                tv_file = view.findViewById(R.id.tv_file);
                Imgfeedback = view.findViewById(R.id.Imgfeedback);
                ImgOrderDistTrack = view.findViewById(R.id.OrderDistTrack);
                collectorderimage = view.findViewById(R.id.collectorderimage);
                collectorderfile = view.findViewById(R.id.collectorderfile);
                img_orderdetails = view.findViewById(R.id.img_orderdetails);
                estimateButton = view.findViewById(R.id.img_edit_order);
                Signature = view.findViewById(R.id.Signature);
                img_payment = view.findViewById(R.id.img_payment);
                Tv_custmername.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvCustPhoneNum.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                tvVendorPhoneNum.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                // This placeholder shows until orders are loaded.
                tvCount.setText("No active " + AllUserData.labelEntity);
                // These start hidden. Nothing in this method makes them visible again.
                spOrderStatus.setVisibility(View.INVISIBLE);
                map.setVisibility(View.INVISIBLE);
                UpdateLocation.setVisibility(View.INVISIBLE);
                // The temporary status list starts empty on every inflate.
                AllUserData.TemparrOrderStatus = new ArrayList<>();


                // The "offlineData" preferences hold the saved sync sequence, which is read back
                // when the in-memory copy is empty.
                sharedPreferencesOffline = getActivity().getSharedPreferences("offlineData", Context.MODE_PRIVATE);
                prefsEditorOffline = sharedPreferencesOffline.edit();
                gson = new Gson();

                // A row whose label is null is hidden. The label text becomes the row's caption.
                if (AllUserData.labelSignature != null && AllUserData.labelSignature != "") {
                    LL_Signature.setVisibility(View.VISIBLE);
                    Tv_signature.setText(AllUserData.labelSignature);
                }
                else {
                    LL_Signature.setVisibility(View.GONE);
                }

                if (AllUserData.labelUploadDocs != null && AllUserData.labelUploadDocs != "") {
                    LL_filedata.setVisibility(View.VISIBLE);
                     tv_file.setText(AllUserData.labelUploadDocs);
                }
                else{
                    LL_filedata.setVisibility(View.GONE);
                }

                // Each caption is replaced only when its label is set. Otherwise the layout's own
                // text stays. The field names here do not match what they hold; the view id is the
                // one that counts.
                titleTextView = view.findViewById(R.id.OrderDate);
                if (AllUserData.labelOrderDate != null && AllUserData.labelOrderDate != "") {
                    titleTextView.setText(AllUserData.labelOrderDate);
                }

                subtitleTextView = view.findViewById(R.id.Tv_amount);
                if (AllUserData.labelAmount != null && AllUserData.labelAmount != "") {
                    subtitleTextView.setText(AllUserData.labelAmount);
                }

                detailTextView = view.findViewById(R.id.Tv_name);
                if (AllUserData.labelCustName != null && AllUserData.labelCustName != "") {
                    detailTextView.setText(AllUserData.labelCustName);
                }

                amountTextView = view.findViewById(R.id.Tv_orderdetails);
                if (AllUserData.labelDetails != null && AllUserData.labelDetails != "") {
                    amountTextView.setText(AllUserData.labelDetails);
                }

                dateTextView = view.findViewById(R.id.Tv_Customername);
                if (AllUserData.labelCustPhone != null && AllUserData.labelCustPhone != "") {
                    dateTextView.setText(AllUserData.labelCustPhone);
                }

                countTextView = view.findViewById(R.id.Tv_ordernumber);
                if (AllUserData.labelInvoiceNo != null && AllUserData.labelInvoiceNo != "") {
                    countTextView.setText(AllUserData.labelInvoiceNo);
                }

                addressTextView = view.findViewById(R.id.TVordertype);
                if (AllUserData.labelOrderType != null && AllUserData.labelOrderType != "") {
                    addressTextView.setText(AllUserData.labelOrderType);
                }

                phoneTextView = view.findViewById(R.id.address);
                if (AllUserData.labelustAddress != null && AllUserData.labelustAddress != "") {
                    phoneTextView.setText(AllUserData.labelustAddress);
                }

                statusTextView = view.findViewById(R.id.Tv_vendor_address);
                if (AllUserData.labelVendAddress != null && AllUserData.labelVendAddress != "") {
                    statusTextView.setText(AllUserData.labelVendAddress);
                }

                etdTextView = view.findViewById(R.id.Tv_vendorphone);
                if (AllUserData.labelVendPhone != null && AllUserData.labelVendPhone != "") {
                    etdTextView.setText(AllUserData.labelVendPhone);
                }

                paymentTextView = view.findViewById(R.id.Tv_vendername);
                if (AllUserData.labelVendName != null && AllUserData.labelVendName != "") {
                    paymentTextView.setText(AllUserData.labelVendName);
                }
                // Custom fields 1 to 3 need both a label and their show flag set to "true". Fields
                // 4 to 6 and the other rows below need only a label. A null show flag throws here
                // and aborts the rest of setup through the outer catch.
                if (AllUserData.labelCF1 != null && AllUserData.labelCF1 != "" && AllUserData.showCF1.equalsIgnoreCase("true")) {
                    LL_customfieldname1.setVisibility(View.VISIBLE);
                    customfieldname1.setText(AllUserData.labelCF1);
                }else{
                    LL_customfieldname1.setVisibility(View.GONE);
                }

                if (AllUserData.labelCF2 != null && AllUserData.labelCF2 != "" && AllUserData.showCF2.equalsIgnoreCase("true")) {
                    LL_customfieldname2.setVisibility(View.VISIBLE);
                    customfieldname2.setText(AllUserData.labelCF2);
                }else{
                    LL_customfieldname2.setVisibility(View.GONE);
                }

                if (AllUserData.labelCF3 != null && AllUserData.labelCF3 != "" && AllUserData.showCF3.equalsIgnoreCase("true")) {
                    LL_customfieldname3.setVisibility(View.VISIBLE);
                    customfieldname3.setText(AllUserData.labelCF3);
                }else{
                    LL_customfieldname3.setVisibility(View.GONE);
                }

                if (AllUserData.labelCF4 != null && AllUserData.labelCF4 != "") {
                    LL_customfieldname4.setVisibility(View.VISIBLE);
                    customfieldname4.setText(AllUserData.labelCF4);
                } else {
                    LL_customfieldname4.setVisibility(View.GONE);
                }
                if (AllUserData.labelCF5 != null && AllUserData.labelCF5 != "") {
                    LL_customfieldname5.setVisibility(View.VISIBLE);
                    customfieldname5.setText(AllUserData.labelCF5);
                } else {
                    LL_customfieldname5.setVisibility(View.GONE);
                }
                if (AllUserData.labelCF6 != null && AllUserData.labelCF6 != "") {
                    LL_customfieldname6.setVisibility(View.VISIBLE);
                    customfieldname6.setText(AllUserData.labelCF6);
                } else {
                    LL_customfieldname6.setVisibility(View.GONE);
                }
                if (AllUserData.labelNumVisitsReqd != null && AllUserData.labelNumVisitsReqd != "") {
                    LL_labelNumVisitsReqd.setVisibility(View.VISIBLE);
                    labelNumVisitsReqd.setText(AllUserData.labelNumVisitsReqd);
                } else {
                    LL_labelNumVisitsReqd.setVisibility(View.GONE);
                }
                if (AllUserData.labelNumVisitsDone != null && AllUserData.labelNumVisitsDone != "") {
                    LL_labelNumVisitsDone.setVisibility(View.VISIBLE);
                    labelNumVisitsDone.setText(AllUserData.labelNumVisitsDone);
                } else {
                    LL_labelNumVisitsDone.setVisibility(View.GONE);
                }
                if (AllUserData.labelPaymentStatus != null && AllUserData.labelPaymentStatus != "") {
                    LL_labelPaymentStatus.setVisibility(View.VISIBLE);
                    labelPaymentStatus.setText(AllUserData.labelPaymentStatus);
                } else {
                    LL_labelPaymentStatus.setVisibility(View.GONE);
                }
                if (AllUserData.labelQuantity != null && AllUserData.labelQuantity != "") {
                    LL_labelQuantity.setVisibility(View.VISIBLE);
                    labelQuantity.setText(AllUserData.labelQuantity);
                } else {
                    LL_labelQuantity.setVisibility(View.GONE);
                }
                if (AllUserData.labelDiscount != null && AllUserData.labelDiscount != "") {
                    LL_labelDiscount.setVisibility(View.VISIBLE);
                    labelDiscount.setText(AllUserData.labelDiscount);
                } else {
                    LL_labelDiscount.setVisibility(View.GONE);
                }
                if (AllUserData.labelServiceFee != null && AllUserData.labelServiceFee != "") {
                    LL_labelServiceFee.setVisibility(View.VISIBLE);
                    labelServiceFee.setText(AllUserData.labelServiceFee);
                } else {
                    LL_labelServiceFee.setVisibility(View.GONE);
                }

                // This is the same view as tvETDLabel, so either reference changes the same
                // caption.
                commentTextView = view.findViewById(R.id.textViewETDLabel);
                if (AllUserData.labelEtd != null && AllUserData.labelEtd != "") {
                    commentTextView.setText(AllUserData.labelEtd);
                }

                if (AllUserData.labelCustPrefDate != null && AllUserData.labelCustPrefDate != "") {
                    Tv_Prefdate.setText(AllUserData.labelCustPrefDate);
                }
                if (AllUserData.labelPaymentMode != null && AllUserData.labelPaymentMode != "" && AllUserData.showPaymentMode.equalsIgnoreCase("true")) {
                    Tv_payment.setText(AllUserData.labelPaymentMode);
                    LL_payment.setVisibility(View.VISIBLE);
                } else {
                    LL_payment.setVisibility(View.GONE);
                }

                // This is the same view as tvOrderStatus.
                fileTextView = view.findViewById(R.id.textViewOrderStatus);
                if (AllUserData.labelOrderStatus != null && AllUserData.labelOrderStatus != "") {
                    fileTextView.setText(AllUserData.labelOrderStatus);
                }

                nameTextView = view.findViewById(R.id.Tv_comments);
                if (AllUserData.labelComments != null && AllUserData.labelComments != "") {
                    nameTextView.setText(AllUserData.labelComments);
                }

                // equalsIgnoreCase is called on the flag itself, so a null flag throws and the
                // outer catch ends setup. The barcode check below puts the constant first, so a
                // null there just hides the row.
                if (AllUserData.showVendorData.equalsIgnoreCase("true")) {
                    LL_Vph.setVisibility(View.VISIBLE);
                    LL_Vname.setVisibility(View.VISIBLE);
                    LL_vadd.setVisibility(View.VISIBLE);
                } else {
                    LL_Vph.setVisibility(View.GONE);
                    LL_Vname.setVisibility(View.GONE);
                    LL_vadd.setVisibility(View.GONE);
                }

                if (AllUserData.showOrderType.equalsIgnoreCase("true")) {
                    LL_orderType.setVisibility(View.VISIBLE);
                } else {
                    LL_orderType.setVisibility(View.GONE);
                }

                if (AllUserData.showComments.equalsIgnoreCase("true")) {
                    LL_comments.setVisibility(View.VISIBLE);
                } else {
                    LL_comments.setVisibility(View.GONE);
                }

                if (AllUserData.showDetails.equalsIgnoreCase("true")) {
                    LL_Details.setVisibility(View.VISIBLE);
                } else {
                    LL_Details.setVisibility(View.GONE);
                }

                if (AllUserData.showAmount.equalsIgnoreCase("true")) {
                    LL_amount.setVisibility(View.VISIBLE);
                } else {
                    LL_amount.setVisibility(View.GONE);
                }

                if (AllUserData.showInvoiceNo.equalsIgnoreCase("true")) {
                    LL_Invoice.setVisibility(View.VISIBLE);
                } else {
                    LL_Invoice.setVisibility(View.GONE);
                }

                if (AllUserData.showComments.equalsIgnoreCase("true")) {
                    LL_comments.setVisibility(View.VISIBLE);
                } else {
                    LL_comments.setVisibility(View.GONE);
                }


                // A null showBarcode hides the barcode row instead of throwing.
                if ("true".equalsIgnoreCase(AllUserData.showBarcode)){
                    LL_barcode.setVisibility(View.VISIBLE);
                }else{
                    LL_barcode.setVisibility(View.GONE);
                }

                // The estimate button becomes INVISIBLE, not GONE, so its space in the layout is
                // kept.
                if(!AllUserData.labelmenuEstimate.isEmpty()) {
                    estimateButton.setVisibility(View.VISIBLE);
                }else{
                    estimateButton.setVisibility(View.INVISIBLE);
                }
                // The shared context is set before the permission request and the background load,
                // which may rely on it.
                AllUserData.context = context;
                accessLocationPermission();
                try {
                    // The saved preference data is loaded in the background only while
                    // isappStarted is true.
                    if (AllUserData.isappStarted) {
                        new AsyncTaskExample().execute("Get all sharepreferance data");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The order list is requested before the refresh timer is set up. The timer's
                // first tick also runs immediately, with a delay of 0.
                CalledMyOrder();




                // Any running refresh loop is stopped before a new one starts, so each inflate
                // leaves exactly one loop. The old timer is cancelled and purged, and the
                // handler's pending posts are dropped. A cancelled Timer cannot be scheduled
                // again, so a new one is created.
                try {
                    if (NavigationSliderMainActivity.timer != null) {
                        NavigationSliderMainActivity.timer.cancel();
                        NavigationSliderMainActivity.timer.purge();
                        NavigationSliderMainActivity.Myorderhandler.removeCallbacksAndMessages(null);
                        NavigationSliderMainActivity.Myorderhandler = new Handler();
                        // Timer(true) runs on a daemon thread, so it does not keep the process
                        // alive. Its task only posts to Myorderhandler. That handler was created
                        // here in onCreateView, so the posted work runs on this thread, where the
                        // views can be touched.
                        NavigationSliderMainActivity.timer = new Timer(true);
                        TimerTask orderStatusTimerTask = new TimerTask() {
                            public void run() {
                                NavigationSliderMainActivity.Myorderhandler.post(new Runnable() {
                                    @SuppressLint("SetTextI18n")
                                    public void run() {
                                        try {
                                            // "FeedDist" and "LaunchEdit_order" are one-shot jumps
                                            // to AllUserData.Index. CameFrom is reset to
                                            // "DelFragment" so the next tick fetches orders again.
                                            // Only the edit path also refreshes the amount. A null
                                            // CameFrom throws inside the try, so that tick does
                                            // nothing, including the battery check.
                                            if (AllUserData.CameFrom.equalsIgnoreCase("FeedDist")){
                                                orderIndex = AllUserData.Index;
                                                SetOrderDetails(orderIndex);
                                                AllUserData.CameFrom = "DelFragment";
                                            }else if (AllUserData.CameFrom.equalsIgnoreCase("LaunchEdit_order")){
                                                orderIndex = AllUserData.Index;
                                                SetOrderDetails(orderIndex);
                                                AllUserData.CameFrom = "DelFragment";
                                                updateOrderAmout();
                                            }else {
                                                GetDelBoyOrders();
                                            }
                                            // While the flag is "true", the battery-optimisation
                                            // check runs again on every refresh tick.
                                            if (AllUserData.showBatteryOptPopup.equalsIgnoreCase("true")) {
                                                BatteryOptimize();
                                            } else {
                                                Log.e("no need to show ", "battery optimize");
                                            }
                                        }catch (Exception e) {
                                            e.printStackTrace();
                                            e.getMessage();
                                        }
                                    }
                                });
                            }
                        };
                        // Timer.schedule reads the refresh period as milliseconds, whatever the
                        // field name says. A zero or negative period throws
                        // IllegalArgumentException, and the catch below then fetches orders once
                        // with no repeating refresh.
                        NavigationSliderMainActivity.timer.schedule(orderStatusTimerTask, 0, AllUserData.deliveryBoyRefreshMyOrdersPeriodMints);
                    } else {
                        // This branch is the same as the one above, without cancelling anything,
                        // because no refresh loop exists yet.
                        NavigationSliderMainActivity.Myorderhandler = new Handler();
                        NavigationSliderMainActivity.timer = new Timer(true);
                        TimerTask orderStatusTimerTask = new TimerTask() {
                            public void run() {
                                NavigationSliderMainActivity.Myorderhandler.post(new Runnable() {
                                    @SuppressLint("SetTextI18n")
                                    public void run() {
                                        try {
                                            if (AllUserData.CameFrom.equalsIgnoreCase("FeedDist")){
                                                orderIndex = AllUserData.Index;
                                                SetOrderDetails(orderIndex);
                                                AllUserData.CameFrom = "DelFragment";
                                            }else if (AllUserData.CameFrom.equalsIgnoreCase("LaunchEdit_order")){
                                                orderIndex = AllUserData.Index;
                                                SetOrderDetails(orderIndex);
                                                AllUserData.CameFrom = "DelFragment";
                                                updateOrderAmout();
                                            }else {
                                                GetDelBoyOrders();
                                            }
                                            if (AllUserData.showBatteryOptPopup.equalsIgnoreCase("true")) {
                                                BatteryOptimize();
                                            } else {
                                                Log.e("no need to show ", "battery optimize");
                                            }
                                        }catch (Exception e) {
                                            e.printStackTrace();
                                            e.getMessage();
                                        }
                                    }
                                });
                            }
                        };
                        NavigationSliderMainActivity.timer.schedule(orderStatusTimerTask, 0, AllUserData.deliveryBoyRefreshMyOrdersPeriodMints);
                    }
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                    GetDelBoyOrders();
                }


                next.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View v) {
                        try {
                            // Moving past the last order only shows a toast. The counter is
                            // one-based, so orderIndex 2 of 5 orders shows "<entity> 3 of 5". A
                            // null list is caught and treated as being at the end.
                            if (orderIndex >= CommonValues.arrListCustPhoneNum.size() - 1) {
                                Toast.makeText(activity, "This is the last " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();
                            } else {
                                // A pending notification message is cleared whenever the user
                                // changes order.
                                AllUserData.MessageNotification = "";
                                SetOrderDetails(++orderIndex);
                                tvCount.setText(AllUserData.labelEntity + " " + (orderIndex + 1) + " of " + CommonValues.arrListCustPhoneNum.size());
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "This is the last " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();

                        }
                    }
                });

                previous.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onClick(View v) {
                        if (orderIndex <= 0) {
                            Toast.makeText(activity, "This is the first " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();
                        } else {
                            AllUserData.MessageNotification = "";
                            SetOrderDetails(--orderIndex);
                            tvCount.setText(AllUserData.labelEntity + " " + (orderIndex + 1) + " of " + CommonValues.arrListCustPhoneNum.size());
                        }
                    }

                });


                // Swiping right on the address goes to the previous order and swiping left goes to
                // the next. Unlike the buttons, a swipe neither updates the counter text nor
                // clears MessageNotification.
                tvDelAdd.setOnTouchListener(new OnSwipeTouchListener(activity) {
                    public void onSwipeRight() {

                        try {
                            if (orderIndex <= 0) {
                                Toast.makeText(activity, "This is the first " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();
                            } else {
                                SetOrderDetails(--orderIndex);

                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }

                    public void onSwipeLeft() {
                        try {
                            if (orderIndex >= CommonValues.arrListCustPhoneNum.size() - 1) {

                                Toast.makeText(activity, "This is the last " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();
                            } else {
                                SetOrderDetails(++orderIndex);
                            }
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "This is the last " + AllUserData.labelEntity, Toast.LENGTH_LONG).show();

                        }

                    }

                    public void onSwipeBottom() {
                    }

                    public void onSwipeTop() {
                    }
                });

                update.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        performUpdate();
                    }
                });


                UpdateLocation.setOnClickListener(v -> {
                    sendUpdatedLocation(v);
                });

                SecondUpdateLocation.setOnClickListener(v -> {
                    UpdateLocation(v);
                });

                Imgfeedback.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When the feedback OTP flag is "true" for this order, feedback goes
                        // through setOrderdetails instead of the questions screen.
                        if (CommonValues.arrayListfeedbackOtp.get(orderIndex).equalsIgnoreCase("true")){
                            setOrderdetails();
                        }else {
                            Intent i = new Intent(activity, FeedbackQuestions.class);
                            i.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
                            i.putExtra("index", orderIndex);
                            startActivity(i);
                        }
                    }
                });
                CollectData.setOnClickListener(v -> {
                    Date_barcode(v);
                });
                CollectData2.setOnClickListener(v -> {
                    Date_barcode2(v);
                });
                CollectData3.setOnClickListener(v -> {
                    Date_barcode3(v);
                });
                CollectData4.setOnClickListener(v ->{
                    Date_barcode4(v);
                });
                ImgOrderDistTrack.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try{
                            Intent i = new Intent(activity, OrderDistTrack.class);
                            i.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
                            i.putExtra("index", orderIndex);
                            startActivity(i);
                        }catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        }
                    }
                });

                collectorderimage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(activity, UploadImage.class);
                            i.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
                            i.putExtra("index", orderIndex);
                            startActivity(i);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });

                collectorderfile.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(activity, UploadFiles.class);
                            i.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
                            i.putExtra("index", orderIndex);
                            startActivity(i);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            e.printStackTrace();
                        } catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                });

                img_payment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Amount, name and phone are taken from the text currently on screen, so
                        // they match the order last shown by SetOrderDetails.
                        Intent collectMobile = new Intent(getActivity(), ConfirmPayment.class);
                        collectMobile.putExtra("camefrom", "orderscreen");
                        collectMobile.putExtra("amount", tvAmount.getText().toString().trim());
                        collectMobile.putExtra("customername", Tv_custmername.getText().toString().trim());
                        collectMobile.putExtra("mobileno", tvCustPhoneNum.getText().toString().trim());
                        collectMobile.putExtra("orderId", CommonValues.arrListOrderID.get(orderIndex));
                        collectMobile.putExtra("index", orderIndex);
                        startActivity(collectMobile);
                    }
                });


                img_orderdetails.setOnClickListener(v -> {
                    showOrderDetails(v);
                });

                Signature.setOnClickListener(v -> {
                    setSignature(v);
                });

                barcode.setOnClickListener(v -> {
                    barcode(v);
                });
                map.setOnClickListener(v -> {
                    orderMapView(v);
                });
                SecondNavigateLocation.setOnClickListener(v -> {
                    secondOrderMapView(v);
                });
                // The dropdown labels are '|'-separated, and the first two tokens must exist. With
                // fewer, nextToken throws NoSuchElementException, and the outer catch skips the
                // spinner, the sync timer and init(). Tokens three to five are optional. A token
                // equal to "Completed" in any case is skipped, and its field keeps its previous
                // value.
                StringTokenizer orderStatus = new StringTokenizer(AllUserData.labelOrderStatusDropdownItems, "|");

                firstOrderStatus = orderStatus.nextToken();
                secondOrderStatus = orderStatus.nextToken();

                // Example: "Pending|Picked|Delivered|Cancelled|Completed" gives first "Pending",
                // second "Picked", pendingSignaturePath "Delivered" and firstCancelOrderStatus
                // "Cancelled". fifthOrderStatus is not assigned, because its token is "Completed".
                if (orderStatus.hasMoreElements()) {
                    String status = orderStatus.nextToken();
                    if (!"Completed".equalsIgnoreCase(status)) {
                        pendingSignaturePath = status;
                    }
                }
                if (orderStatus.hasMoreElements()) {
                    String status = orderStatus.nextToken();
                    if (!"Completed".equalsIgnoreCase(status)) {
                        firstCancelOrderStatus = status;
                    }
                }
                if (orderStatus.hasMoreElements()) {
                    String status = orderStatus.nextToken();
                    if (!"Completed".equalsIgnoreCase(status)) {
                        fifthOrderStatus = status;
                    }
                }
                // alternateOrderStatus ends up as the last token, whatever it is. In the example
                // above, that is "Completed".
                StringTokenizer orderStatus1 = new StringTokenizer(AllUserData.labelOrderStatusDropdownItems, "|");
                while (orderStatus1.hasMoreElements()) {
                    alternateOrderStatus = orderStatus1.nextToken();
                }

                // The adapter shows CommonValues.arrayList_labelOrderStatusDropdownItems, not the
                // tokenized string above. Later edits to that list appear only after the adapter
                // is notified.
                ordertypeadapter = new ArrayAdapter<>(activity, R.layout.spinner_layout1, CommonValues.arrayList_labelOrderStatusDropdownItems);

                ordertypeadapter.setDropDownViewResource(R.layout.spinner_layout1);
                spOrderStatus.setAdapter(ordertypeadapter);

                spOrderStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            ((TextView) view).setTextColor(Color.WHITE);
                            view.setBackgroundColor(Color.TRANSPARENT);
                            Utility.hideKeyboard(activity, spOrderStatus);
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        DeliveryFragment.orderStatus = spOrderStatus.getSelectedItem().toString().trim();
                        // The same position indexes the label list and orderStatus_ordinals. The
                        // two lists must therefore share order and length, or the wrong ordinal is
                        // sent.
                        orderStatusOrdinalsValue = CommonValues.orderStatus_ordinals.get(position);
                        Log.e("OrderStatus", "Ordinal Value" + orderStatusOrdinalsValue);
                    }

                    public void onNothingSelected(AdapterView<?> str) {
                    }
                });

                // The screen stays on while this activity's window is shown. Nothing here clears
                // the flag.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


                // With per-order caching, estimates are fetched on every inflate. Otherwise they
                // are fetched only until isListofEstimation is set.
                if(AllUserData.is_cacheEstimatePerOrder){
                    getEstimatedList("ApiCalled");
                }else {
                    if(!CommonValues.isListofEstimation){
                        // The estimate fetch runs while the log message is being built. Removing
                        // this Log line also removes the first-time fetch.
                        Log.e("Estimation api: ","First time called" +  getEstimatedList("ApiCalled"));
                    }
                }

                try {

                    // A bulk location upload starts only if points are queued, no upload is
                    // pending, and the throttle interval has passed. For example, with the last
                    // call at 1,000,000 ms and an interval of 60,000 ms, the next one may start at
                    // 1,060,000 ms. The flag and timestamp are set before posting, so a quick
                    // re-inflate does not send again.
                    if (CommonValues.Bulk_PendingData.size() > 0 && !CommonValues.Pending_OFFLINE_BULKLOC
                            && System.currentTimeMillis() >= AllUserData.LastofflineBulklocationApi + AllUserData.offlineBulklocationApi) {
                        Log.e("ServerOffline", "Off Bulk Location Request BulkLocation_size:  " + CommonValues.Bulk_PendingData.size());
                        CommonValues.Pending_OFFLINE_BULKLOC = true;
                        AllUserData.LastofflineBulklocationApi = System.currentTimeMillis();
                        Post_BulkLocation_offline();
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                // The sync timer is rebuilt only if one already exists. On the first pass, timer1
                // is null, so a handler and a timer are created but no task is scheduled. The sync
                // loop starts on a later inflate of this fragment.
                try {
                    if (NavigationSliderMainActivity.timer1 != null) {
                        NavigationSliderMainActivity.timer1.cancel();
                        NavigationSliderMainActivity.timer1.purge();
                        NavigationSliderMainActivity.handler1.removeCallbacksAndMessages(null);
                        NavigationSliderMainActivity.handler1 = new Handler();
                        NavigationSliderMainActivity.timer1 = new Timer(true);
                        TimerTask Timertask = new TimerTask() {
                            public void run() {
                                NavigationSliderMainActivity.handler1.post(new Runnable() {
                                    @SuppressLint("SetTextI18n")
                                    public void run() {
                                        // The connectivity service is looked up through the static
                                        // context, which is set from activity on each inflate.
                                        ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                                        NetworkInfo mobileNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                                        boolean isMobileAvailable = Objects.requireNonNull(mobileNetwork).isConnectedOrConnecting();

                                        NetworkInfo wifiNetwork = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                                        boolean isWifiAvailable = Objects.requireNonNull(wifiNetwork).isConnectedOrConnecting();

                                        // Sync and refresh only run while a mobile or Wi-Fi
                                        // connection is connected or connecting. Otherwise the
                                        // tick just logs.
                                        if (!isMobileAvailable && !isWifiAvailable) {
                                            Log.e("Network off", "Timer running");
                                        } else {
                                            try {
                                                Log.e("Network On", "Timer running");
                                                if (activity != null) {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Nothing syncs until all offline data has been
                                                            // loaded into memory. A pending notification refresh
                                                            // is consumed once here, through the flag reset,
                                                            // before the sync step.
                                                            if (AllUserData.addedAllOfflineData) {
                                                                if (AllUserData.NotificationRefresh) {
                                                                    AllUserData.NotificationRefresh = false;
                                                                    GetDelBoyOrders();
                                                                }

                                                                // OFFLINE_SYNC acts as a one-request-at-a-time lock.
                                                                // Each case sets it to true before starting its
                                                                // upload, and nothing in this method sets it back to
                                                                // false. While it is true, no new step or upload is
                                                                // started.
                                                                if (!CommonValues.OFFLINE_SYNC) {
                                                                    // The offline sync walks a '#'-separated list of
                                                                    // step names, one step per tick. For example,
                                                                    // "orderstatus#imagedata#signaturedata" runs the
                                                                    // order-status upload, then image data, then
                                                                    // signature data. Once currentSequence is set, every
                                                                    // tick moves to the next token whether or not the
                                                                    // previous step's request has returned. When the
                                                                    // tokens run out, the last step name stays in
                                                                    // currentSequence and is evaluated again on every
                                                                    // later tick.
                                                                    if (currentSequence != null) {
                                                                        if (orderTokenizer.hasMoreTokens()) {
                                                                            currentSequence = orderTokenizer.nextToken();
                                                                        }
                                                                    } else {
                                                                        // An empty in-memory sequence is reloaded from the
                                                                        // "offlineData" preferences, so a pending sync
                                                                        // survives the process being restarted.
                                                                        if ("".equalsIgnoreCase(CommonValues.GET_SEQUENCE_DETAILS) || CommonValues.GET_SEQUENCE_DETAILS.isEmpty()) {
                                                                            CommonValues.GET_SEQUENCE_DETAILS = sharedPreferencesOffline.getString(CommonValues.offline_sequence, "");
                                                                        }

                                                                        orderTokenizer = new StringTokenizer(CommonValues.GET_SEQUENCE_DETAILS, "#");

                                                                        if (orderTokenizer.hasMoreTokens()) {
                                                                            currentSequence = orderTokenizer.nextToken();
                                                                        }
                                                                        // Offline data is cleared each time a new pass
                                                                        // starts, after the sequence has been read. If the
                                                                        // sequence has no tokens, the tick ends without
                                                                        // calling any upload.
                                                                        clearAllOfflineData();
                                                                        if (currentSequence == null)
                                                                            return;
                                                                    }

                                                                    Log.e("ServerOffline", "Api offline sequence " + CommonValues.GET_SEQUENCE_DETAILS);

                                                                    // Each case follows the same rule. If its queue is
                                                                    // non-empty and no request is in flight, it sends
                                                                    // one request. If its queue is empty, it calls
                                                                    // updateOfflineSequence. If the queue is non-empty
                                                                    // but a request is busy, it does nothing this tick.
                                                                    switch (currentSequence) {
                                                                        case "customerlocation":
                                                                            if (CommonValues.Array_updatecustomerlocation.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                // Customer location upload also needs a loaded order
                                                                                // list, because it sends the address text currently
                                                                                // shown for orderIndex.
                                                                                if (CommonValues.arrListCustPhoneNum.size() > 0) {
                                                                                    CommonValues.OFFLINE_SYNC = true;
                                                                                    Log.e("ServerOffline", "Off Customer Location Request no 2 ");
                                                                                    SendCustomerAddress_Offline(orderIndex, tvDelAdd.getText().toString().trim());
                                                                                }
                                                                            } else if (CommonValues.Array_updatecustomerlocation.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "orderstatus":
                                                                            if (CommonValues.Array_updateorderstatus.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Update Status Request no 2 " + CommonValues.GET_SEQUENCE_DETAILS);
                                                                                UpdateDeliveryOrderStatus_Offline("UpdateOrder");
                                                                            } else if (CommonValues.Array_updateorderstatus.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        // This is the only case that sets currentSequence
                                                                        // back to null when it does not send. The next tick
                                                                        // then reloads the sequence and starts again from
                                                                        // its first step, calling clearAllOfflineData first.
                                                                        case "Completeorderstatus":
                                                                            if (CommonValues.Array_updateorderstatus.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Update Status Complete Request no 2 " + AllUserData.addedAllOfflineData);
                                                                                UpdateDeliveryOrderStatus_Offline("CompleteOrder");
                                                                            } else {
                                                                                if (CommonValues.Array_updateorderstatus.size() == 0) {
                                                                                    updateOfflineSequence();
                                                                                }
                                                                                currentSequence = null;
                                                                            }
                                                                            break;
                                                                        case "distdata":
                                                                            if (CommonValues.Array_collectorderdistdata.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Order distance Request no 2 ");
                                                                                PostDataonserver_offlineOto();
                                                                            } else if (CommonValues.Array_collectorderdistdata.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "imagedata":
                                                                            if (CommonValues.Array_collectorderimagedata.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off image upload Request no 2 ");
                                                                                PostDataonserver_OfflinrImg();
                                                                            } else if (CommonValues.Array_collectorderimagedata.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "signaturedata":
                                                                            if (CommonValues.Array_signaturedata.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Signature Request no 2 ");
                                                                                PostDataonserver_offline();
                                                                            } else if (CommonValues.Array_signaturedata.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "formresponse":
                                                                            if (CommonValues.Array_customformresponse.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Custom form Request no 2 ");
                                                                                PostFeedback_offline_form();
                                                                            } else if (CommonValues.Array_customformresponse.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            // falls through to the attendance sync
                                                                        case "attendance":
                                                                            if (CommonValues.Array_attendance.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off attendance Request no 2 ");
                                                                                postAttendance_offline();
                                                                            } else if (CommonValues.Array_attendance.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "paymentconfirm":
                                                                            if (CommonValues.Array_otppaymentconfirm.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off payment confirm Request no 2 ");
                                                                                ConfirmOTP_offline();
                                                                            } else if (CommonValues.Array_otppaymentconfirm.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "feedbackanswers":
                                                                            if (CommonValues.Array_feedbackanswers.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Feedback Request no 2 ");
                                                                                PostFeedback_offline();
                                                                            } else if (CommonValues.Array_feedbackanswers.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "filedata":
                                                                            if (CommonValues.Array_collectorderfiledata.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off File upload Request no 2 ");
                                                                                PostDataonserver_offline_file();
                                                                            } else if (CommonValues.Array_collectorderfiledata.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        case "barcode":
                                                                            if (CommonValues.Array_barcodedata.size() > 0 && !CommonValues.OFFLINE_SYNC) {
                                                                                CommonValues.OFFLINE_SYNC = true;
                                                                                Log.e("ServerOffline", "Off Barcode Request no 2 ");
                                                                                postbarcode_offline();
                                                                            } else if (CommonValues.Array_barcodedata.size() == 0) {
                                                                                updateOfflineSequence();
                                                                            }
                                                                            break;
                                                                        default:
                                                                            break;
                                                                    }

                                                                }

                                                            }
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                        };

                        // The sync period is passed to Timer.schedule, which reads it as
                        // milliseconds. Zero or a negative value throws IllegalArgumentException,
                        // which is caught below, and the sync loop is then not scheduled.
                        NavigationSliderMainActivity.timer1.schedule(Timertask, 0, AllUserData.offlineSyncPeriodMills);
                    } else {
                        NavigationSliderMainActivity.handler1 = new Handler();
                        NavigationSliderMainActivity.timer1 = new Timer(true);
                    }
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                // init() runs last, after both timers are set up.
                init();


            } else
            {
                // The order list, timers and listeners are set up only on an inflating call. This
                // branch just arms the next one.
                AllUserData.LoadFragment = 1;
                Log.e("Second time: ", " called fragment ");
            }
        } catch (Exception e) {
            // Any exception during setup is logged, and the partly set-up view is still returned.
            // Steps after the failing line, such as the timers or init(), are not run.
            e.printStackTrace();
        }


        return view;

    }

}
