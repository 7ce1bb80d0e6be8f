package com.bririnix.fragments;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.bririnix.Activities.CollectCustomData;
import com.bririnix.Activities.interfaces.UpdateEstimates;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Shows one order at a time. Per-order data lives in parallel lists in CommonValues, all indexed
 * by orderIndex.
 */
public class DeliveryFragment extends Fragment implements UpdateEstimates {

    String responseStatus;
    String alternateOrderStatus;
    /**
     * Static so the static showLocationUpdateInfo can build its dialog. It is shared by every
     * instance of this fragment.
     */
    public static Context context;
    Dialog  addressDialog;

    String mapsUrl;
    Activity activity;
    public static TextView tvCount;
    Double latitude;
    Double longitude;
    public static String orderStatus;
    private static Location myLocation;
    Double destLatitude ;
    Double destLongitude ;

    /**
     * Index into every per-order CommonValues list. It must stay below arrListCustPhoneNum.size()
     * before any get or remove.
     */
    int orderIndex;

    public static TextView tvDelAdd;
    public static TextView secondDeliveryAddress;

    private void onCustomData1Click(View v) {
        // collectCustomData holds "true" or another string per order. The label index 1, 2 or 3
        // matches formtype, so both must change together.
        if (CommonValues.collectCustomData.get(orderIndex).equalsIgnoreCase("true")) {
            Intent intent = new Intent(activity, CollectCustomData.class);
            intent.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
            intent.putExtra("index", orderIndex);
            intent.putExtra("formtype", "1");
            intent.putExtra("textViewheader", CommonValues.arrayListlabelCustomData.get(1));
            startActivity(intent);
        } else {
            Log.e("custom", "false");
        }
    }

    private void onCustomData2Click(View v) {
        if (CommonValues.collectCustomData.get(orderIndex).equalsIgnoreCase("true")) {
            Intent intent = new Intent(activity, CollectCustomData.class);
            intent.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
            intent.putExtra("index", orderIndex);
            intent.putExtra("formtype", "2");
            intent.putExtra("textViewheader", CommonValues.arrayListlabelCustomData.get(2));
            startActivity(intent);
        } else {
            Log.e("custom", "false");
        }
    }

    private void onCustomData3Click(View v) {
        if (CommonValues.collectCustomData.get(orderIndex).equalsIgnoreCase("true")) {
            Intent intent = new Intent(activity, CollectCustomData.class);
            intent.putExtra("OrderID", CommonValues.arrListOrderID.get(orderIndex));
            intent.putExtra("index", orderIndex);
            intent.putExtra("formtype", "3");
            intent.putExtra("textViewheader", CommonValues.arrayListlabelCustomData.get(3));
            startActivity(intent);
        } else {
            Log.e("custom", "false");
        }
    }

    private void onOrderDetailsClick(View v) {
        setOrderdetails(AllUserData.OrderDetails);
    }

    private void  onSignatureClick(View v) {
        getSignature();
    }

    private void onBarcodeClick(View v) {
        getBarcodeScannerData();
    }


    private void  onAddressMapClick(View v) {
        navigateAddressToMap(AllUserData.firstAddress);
    }

    /**
     * addressType is 0 for the first delivery address and any other value for the second.
     */
    private void onAddressConfirmClose(int addressType, String address, Dialog dialog, View v) {
        String status = responseStatus;
        if (status != null && status != "") {
            // OK, OK* and PENDING_APPROVAL count as a valid address. Only then does the entry
            // dialog close and the text go to the first field (addressType 0) or the second.
            // Otherwise the entry dialog stays open for re-entry.
            if (!status.equalsIgnoreCase("OK") && !responseStatus.equalsIgnoreCase("OK*") && !responseStatus.equalsIgnoreCase("PENDING_APPROVAL")) {
                Log.e("Addres not Valid ", "ReEnter");
            } else {
                addressDialog.dismiss();
                (addressType == 0 ? tvDelAdd : secondDeliveryAddress).setText(address);
            }
        }
        // This message dialog closes in every case, including a null status.
        dialog.dismiss();
    }

    private void onNetworkDialogClose(String statusValue, Dialog dialog, View v) {
        // For status values 2 and 7, openDialog_Network has already removed the order from the
        // lists. The index goes back to 0 so it stays in range.
        if (!statusValue.equalsIgnoreCase("2") && !statusValue.equalsIgnoreCase("7")) {
            Log.e("Order not completed", " ");
        } else {
            orderIndex = 0;
        }
        dialog.dismiss();
    }

    private static void cancelLocationInfo(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private static void dismissUserDetails(Dialog dialog,View v) {
        dialog.dismiss();
    }

    /**
     * Uses the static context, so it needs a fragment to have set it first.
     */
    private  static void showLocationUpdateInfo(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.location_update);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "OK",
                (dialog, id) -> cancelLocationInfo(dialog, id));

        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    private  void sendAddressFromField(EditText editText, int addressType, View v) {
        // Empty input only shows a toast. Input is trimmed before sending, and nothing is sent
        // when there is no active order.
        if (editText.getText() != null && editText.getText().toString().length() > 0) {
            if (CommonValues.arrListCustPhoneNum.size() > 0) {
                SendCustomerAddress(orderIndex, editText.getText().toString().trim(),addressType);
            }
        } else {
            Toast.makeText(getContext(), "Please enter Customer address ", Toast.LENGTH_SHORT).show();
        }

    }

    private void dismissAddressDialog(View v) {
        addressDialog.dismiss();
    }

    /**
     * The amount is updated before the dialog closes.
     */
    private void updateAmountAndDismiss(Dialog dialog, View v) {
        updateOrderAmout();
        dialog.dismiss();
    }


    private void navigateAddressToMap(String addressType) {

        if (CommonValues.arrListCustPhoneNum.size() > 0) {
            try {
                // myLocation is static, so once set it is reused across calls and instances.
                // AllUserData.CurrentMyLocation is read only while it is still null.
                if (myLocation != null) {
                    Log.e("Location is ", "Available");
                } else {
                    myLocation =  AllUserData.CurrentMyLocation;
                }
                latitude = myLocation.getLatitude();
                longitude = myLocation.getLongitude();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {

                String latlong;
                // The first address takes its coordinates from arrListDelBoyLatLong; any other
                // value uses deliverylatlong2.
                if (addressType.equalsIgnoreCase(AllUserData.firstAddress)) {
                    latlong = (String) CommonValues.arrListDelBoyLatLong.get(orderIndex);
                } else {
                    latlong = (String) CommonValues.deliverylatlong2.get(orderIndex);
                }
                // Expects "lat,long", e.g. "12.9,77.6" gives 12.9 and 77.6.
                String[] parts = latlong.split(",");

                destLatitude = Double.parseDouble(parts[0]);
                destLongitude = Double.parseDouble(parts[1]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            try {

                mapsUrl = "http://maps.google.com/maps?daddr=" + latitude + "," + longitude + "&daddr=" + destLatitude + "," + destLongitude;
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapsUrl));
                startActivity(mapIntent);

            } catch (ActivityNotFoundException e) {
                // If no app can open the maps URL, try the store app page for Google Maps. If no
                // store app handles market: either, fall back to the web store page.
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.maps"));
                    context.startActivity(browserIntent);
                } catch (ActivityNotFoundException anfe) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps"));
                    context.startActivity(browserIntent);
                }
                e.printStackTrace();
            }
        } else {
            Toast.makeText(activity, "No active "+AllUserData.labelEntity, Toast.LENGTH_LONG).show();
        }
    }

    private void openDialog(String message, String address, int addressType) {
        try {
            Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            ((TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced)).setText(message);
            ((Button) dialog.getWindow().findViewById(R.id.buttonClose))
                    .setOnClickListener(v -> onAddressConfirmClose(addressType, address, dialog, v));
            // A dialog shown on a detached or finishing activity fails with a window token error,
            // so showing is skipped then.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDialog_Network(String message, String statusValue, int index) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            String status = responseStatus;
            if (status != null && status != "") {
                if (!status.equalsIgnoreCase("OK") && !responseStatus.equalsIgnoreCase("OK*")) {
                    Log.e("Addres not Valid ", "ReEnter");
                } else {
                    // Small screens get a fixed dialog size
                    if ((int) (getResources().getDisplayMetrics().density * 160.0F) < 250) {
                        // Size is in pixels. Density 1.5 gives 240 dpi, below 250, so this fixed
                        // 300 by 220 size applies. Density 2.0 gives 320 and keeps the layout's
                        // own size.
                        dialog.getWindow().setLayout(300, 220);
                    } else {
                        Log.e("Large ", "Devices");
                    }
                    if (responseStatus.equalsIgnoreCase("OK*")) {
                        // The status text is stored before the status value changes below.
                        CommonValues.arrListOrderStatus.set(index, orderStatus);
                        if (!statusValue.equalsIgnoreCase("2") && !statusValue.equalsIgnoreCase("7")) {
                            if (responseStatus.equalsIgnoreCase("OK*")) {
                                // Move the order on to its next status value
                                switch (CommonValues.arrListOrderStatusValue.get(index)) {
                                    case "2":
                                        CommonValues.arrListOrderStatusValue.set(index, "3");
                                        break;
                                    case "3":
                                        if (CommonValues.arrayList_labelOrderStatusDropdownItems.size() != 3) {
                                            CommonValues.arrListOrderStatusValue.set(index, "65");
                                        } else {
                                            CommonValues.arrListOrderStatusValue.set(index, "4");
                                        }
                                        break;
                                    case "65":
                                        if (CommonValues.arrayList_labelOrderStatusDropdownItems.size() == 4) {
                                            CommonValues.arrListOrderStatusValue.set(index, "4");
                                        } else {
                                            CommonValues.arrListOrderStatusValue.set(index, "66");
                                        }
                                        break;
                                    case "66":
                                        if (CommonValues.arrayList_labelOrderStatusDropdownItems.size() == 5) {
                                            CommonValues.arrListOrderStatusValue.set(index, "4");
                                        } else {
                                            CommonValues.arrListOrderStatusValue.set(index, "66");
                                        }
                                        break;
                                    case "67":
                                        if (CommonValues.arrayList_labelOrderStatusDropdownItems.size() == 6) {
                                            CommonValues.arrListOrderStatusValue.set(index, "4");
                                        } else {
                                            CommonValues.arrListOrderStatusValue.set(index, "67");
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            SetOrderDetails(index);
                        } else if (CommonValues.arrListCustPhoneNum.size() == 1) {
                            // Only one order is left, so these removals empty every list.
                            CommonValues.arrListOrderID.remove(index);
                            CommonValues.arrListDelAddress.remove(index);
                            CommonValues.arrListVendorOrdNum.remove(index);
                            CommonValues.arrListOrderAmount.remove(index);
                            CommonValues.arrListETD.remove(index);
                            CommonValues.arrListOrdertype.remove(index);
                            CommonValues.arrListOrderDate.remove(index);
                            CommonValues.arrListcustprefdate.remove(index);
                            CommonValues.arrListCustName.remove(index);
                            CommonValues.arrListCustPhoneNum.remove(index);
                            CommonValues.arrListOrderStatus.remove(index);
                            CommonValues.arrListVendorPhoneNum.remove(index);
                            CommonValues.arrListVendorAddress.remove(index);
                            CommonValues.arrListVendorName.remove(index);
                            CommonValues.arrListdeferred.remove(index);
                            CommonValues.arrayListfeedback.remove(index);
                            CommonValues.customFieldValue1.remove(index);
                            CommonValues.customFieldValue2.remove(index);
                            CommonValues.customFieldValue3.remove(index);
                            CommonValues.payment.remove(index);
                            CommonValues.collectCustomData.remove(index);
                            CommonValues.enableOrderDistTrack.remove(index);
                            CommonValues.ListComments.remove(index);
                            CommonValues.details.remove(index);
                            CommonValues.arraycaptureImage.remove(index);
                            CommonValues.customFieldValue4.remove(index);
                            CommonValues.customFieldValue5.remove(index);
                            CommonValues.customFieldValue6.remove(index);
                            CommonValues.labelNumVisitsReqdValue.remove(index);
                            CommonValues.labelNumVisitsDoneValue.remove(index);
                            CommonValues.labelPaymentStatusValue.remove(index);
                            CommonValues.labelQuantityValue.remove(index);
                            CommonValues.labelDiscountValue.remove(index);
                            CommonValues.labelServiceFeeValue.remove(index);
                            CommonValues.labelDOBValue.remove(index);
                            CommonValues.labelGenderValue.remove(index);
                            CommonValues.labelEmailValue.remove(index);
                            CommonValues.labelAddInfoValue.remove(index);
                            CommonValues.arrListOrderStatusValue.remove(index);
                            // With no orders left, the count shows the empty text and the screen
                            // is cleared.
                            tvCount.setText("No active " + AllUserData.labelEntity);
                            ClearData();
                        } else {
                            // Same removal as above, but other orders remain.
                            CommonValues.arrListOrderID.remove(index);
                            CommonValues.arrListDelAddress.remove(index);
                            CommonValues.arrListVendorOrdNum.remove(index);
                            CommonValues.arrListOrderAmount.remove(index);
                            CommonValues.arrListETD.remove(index);
                            CommonValues.arrListOrdertype.remove(index);
                            CommonValues.arrListOrderDate.remove(index);
                            CommonValues.arrListcustprefdate.remove(index);
                            CommonValues.arrListCustName.remove(index);
                            CommonValues.arrListCustPhoneNum.remove(index);
                            CommonValues.arrListOrderStatus.remove(index);
                            CommonValues.arrListVendorPhoneNum.remove(index);
                            CommonValues.arrListVendorAddress.remove(index);
                            CommonValues.arrListVendorName.remove(index);
                            CommonValues.arrListdeferred.remove(index);
                            CommonValues.arrayListfeedback.remove(index);
                            CommonValues.customFieldValue1.remove(index);
                            CommonValues.customFieldValue2.remove(index);
                            CommonValues.customFieldValue3.remove(index);
                            CommonValues.payment.remove(index);
                            CommonValues.collectCustomData.remove(index);
                            CommonValues.enableOrderDistTrack.remove(index);
                            CommonValues.ListComments.remove(index);
                            CommonValues.details.remove(index);
                            CommonValues.arraycaptureImage.remove(index);
                            CommonValues.customFieldValue4.remove(index);
                            CommonValues.customFieldValue5.remove(index);
                            CommonValues.customFieldValue6.remove(index);
                            CommonValues.labelNumVisitsReqdValue.remove(index);
                            CommonValues.labelNumVisitsDoneValue.remove(index);
                            CommonValues.labelPaymentStatusValue.remove(index);
                            CommonValues.labelQuantityValue.remove(index);
                            CommonValues.labelDiscountValue.remove(index);
                            CommonValues.labelServiceFeeValue.remove(index);
                            CommonValues.labelDOBValue.remove(index);
                            CommonValues.labelGenderValue.remove(index);
                            CommonValues.labelEmailValue.remove(index);
                            CommonValues.labelAddInfoValue.remove(index);
                            CommonValues.arrListOrderStatusValue.remove(index);
                            // Uses the size after removal, so 3 orders become "1 of 2".
                            tvCount.setText(AllUserData.labelEntity + " 1 of " + CommonValues.arrListCustPhoneNum.size());
                            // The removed slot may have been the last one, so the screen falls
                            // back to the first order.
                            index = 0;
                            SetOrderDetails(index);
                        }
                    } else {
                        // A plain "OK" calls CalledMyOrder instead of editing the lists here.
                        CalledMyOrder();
                    }
                }
            }
            ((TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced)).setText(message);
            ((Button) dialog.getWindow().findViewById(R.id.buttonClose))
                    .setOnClickListener(v -> onNetworkDialogClose(statusValue, dialog, v));
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openDialog_updatestatus(String message, String statusValue) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            String status = responseStatus;
            if (status != null && status != "") {
                if (status.equalsIgnoreCase("OK")) {
                    // Same density rule as in openDialog_Network: below 250 dpi the dialog gets a
                    // fixed 300 by 220 pixel size.
                    if ((int) (getResources().getDisplayMetrics().density * 160.0F) < 250) {
                        dialog.getWindow().setLayout(300, 220);
                    } else {
                        Log.e("Large ", "Devices");
                    }
                    // As in onNetworkDialogClose, status values 2 and 7 reset the shown order to
                    // the first one.
                    if (statusValue.equalsIgnoreCase("2") || statusValue.equalsIgnoreCase("7")) {
                        orderIndex = 0;
                    }
                    CalledMyOrder();
                } else {
                    Log.e("Addres not Valid ", "ReEnter");
                }
            }
            ((TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced)).setText(message);
            ((Button) dialog.getWindow().findViewById(R.id.buttonClose))
                    .setOnClickListener(new View.OnClickListener() {
                // This dialog only closes. Any list or index changes were made before it was
                // shown.
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits text on any character in separator and trims each token. Repeated separators yield no
     * empty tokens, so "a, b,,c" with "," gives [a, b, c]. Null or empty text gives an empty list.
     */
    private List<String> parseStringWithTokenDelimiters(String text, String separator) {

        List<String> resultEntities = new ArrayList<String>();
        StringTokenizer stringTokenizer;
        if (null != text && !text.equals("")) {
            stringTokenizer = new StringTokenizer(text, separator);
            while (stringTokenizer.hasMoreElements()) {
                resultEntities.add(stringTokenizer.nextToken().trim());
            }
        }

        return resultEntities;
    }


    private void performUpdate() {
        // Nothing is sent when there is no active order. This also keeps orderIndex from being
        // used on empty lists.
        if(CommonValues.arrListCustPhoneNum.size() > 0) {

            // The OTP step runs only when this order has a non-empty updateOTP entry and the
            // status is "Picked" or alternateOrderStatus. alternateOrderStatus is read only when
            // the status is not "Picked", and must be non-null then. Every other case updates the
            // status directly.
            if (CommonValues.updateOTP.get(orderIndex) != null && CommonValues.updateOTP.get(orderIndex) != "" && ("Picked".equalsIgnoreCase(orderStatus) || alternateOrderStatus.equalsIgnoreCase(orderStatus))) {
                CalledServerForOTP();
            } else {

                UpdateDeliveryOrderStatus(orderIndex);

            }

        }
    }

}
