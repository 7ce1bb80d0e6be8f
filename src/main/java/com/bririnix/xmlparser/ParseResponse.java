package com.bririnix.xmlparser;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririnix.delivery.CommonValues;
import com.bririnix.model.LocateDeliveryModel;
import com.bririnix.util.AllUserData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Parses the server's XML replies for the screens: each method either returns what it read or
 * fills the shared lists (CommonValues, AllUserData) that its caller reads next.
 * Empty values are stored as the literal "".
 */
public class ParseResponse {
    private final Context context;

    public ParseResponse(Context context) {
        this.context = context;
    }

    /** A status reply: the texts of its elements in order, [0] the status or message, [1] the code. */
    public String[] ParseResponseForCustAddress(String response) {
        List<String> values = new ArrayList<>();
        for (Map<String, String> record : records(response, null)) {
            values.addAll(record.values());
        }
        while (values.size() < 2) {
            values.add("");
        }
        return values.toArray(new String[0]);
    }

    /**
     * The reply's leaf elements grouped into records: a new record starts at each element named
     * recordTag (or, with null, all leaves form one record). Keys are the leaf names.
     */
    static List<Map<String, String>> records(String xml, String recordTag) {
        List<Map<String, String>> records = new ArrayList<>();
        Map<String, String> current = new LinkedHashMap<>();
        if (recordTag == null) {
            records.add(current);
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml == null ? "" : xml.trim()));
            String text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    text = "";
                    if (parser.getName().equals(recordTag)) {
                        current = new LinkedHashMap<>();
                        records.add(current);
                    }
                } else if (event == XmlPullParser.TEXT && text != null) {
                    text = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if (text != null) {
                        current.put(parser.getName(), text.isEmpty() ? "" : text);
                    }
                    text = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return records;
    }

    // Start: the account reply

    /**
     * The account reply (eerrest/checkuser): fills AllUserData with the account's configuration
     * and CommonValues with its "|"-separated lists, and puts what SplashScreen reads back into the
     * sp_userdata editor (with the types it reads them as), which it commits.
     */
    public void ParseResponseForUserData(String response, SharedPreferences.Editor editor) {
        Map<String, String> user = records(response, null).get(0);
        // Flags, "true" or "false"
        AllUserData.Payment = accountValue(user, "showPaymentConfirmMenu");
        AllUserData.loginScreen = accountValue(user, "loginScreen");
        AllUserData.listBasedPreLandingPage = accountValue(user, "listBasedPreLandingPage");
        AllUserData.showAmount = accountValue(user, "showAmount");
        AllUserData.showComments = accountValue(user, "showComments");
        AllUserData.showDetails = accountValue(user, "showDetails");
        AllUserData.showInvoiceNo = accountValue(user, "showInvoiceNo");
        AllUserData.showOrderType = accountValue(user, "showOrderType");
        AllUserData.showPaymentMode = accountValue(user, "showPaymentMode");
        AllUserData.showVendorData = accountValue(user, "showVendorData");
        AllUserData.showBarcode = accountValue(user, "showBarcode");
        AllUserData.showBatteryOptPopup = accountValue(user, "showBatteryOptPopup");
        AllUserData.showCF1 = accountValue(user, "showCF1");
        AllUserData.showCF2 = accountValue(user, "showCF2");
        AllUserData.showCF3 = accountValue(user, "showCF3");
        AllUserData.slotBooking = accountValue(user, "slotBooking");
        AllUserData.statusChangeBySlider = accountValue(user, "statusChangeBySlider");
        AllUserData.demographicsMandatory = accountValue(user, "demographicsMandatory");
        AllUserData.invoiceNoOptional = accountValue(user, "invoiceNoOptional");
        AllUserData.is_assignExecs = accountValue(user, "is_assignExecs");
        AllUserData.paymentModeAlt = accountValue(user, "paymentModeAlt");
        AllUserData.allowMobileInputPayment = accountValue(user, "allowMobileInputPayment");
        AllUserData.prepopulateEstimateData = accountValue(user, "prepopulateEstimateData");
        AllUserData.isNumberMasking = accountValue(user, "isNumberMasking");
        AllUserData.dateTimeOnImage = accountValue(user, "dateTimeOnImage");
        AllUserData.gridMenu = accountValue(user, "gridMenu");
        // Values
        AllUserData.userType = accountValue(user, "userType");
        AllUserData.userID = accountValue(user, "userID");
        AllUserData.token = accountValue(user, "token");
        AllUserData.mobileno = accountValue(user, "mobileno");
        AllUserData.mobileNumber = accountValue(user, "mobileNumber");
        AllUserData.loginPIN = accountValue(user, "loginPIN");
        AllUserData.imageQuality = accountValue(user, "imageQuality");
        AllUserData.imageUploadMode = accountValue(user, "imageUploadMode");
        AllUserData.numImagesMax = accountValue(user, "numImagesMax");
        AllUserData.labelOrderStatusDropdownItems = accountValue(user, "labelOrderStatusDropdownItems");
        AllUserData.labelVendorOrderStatusDropdownItems = accountValue(user, "labelVendorOrderStatusDropdownItems");
        AllUserData.customDataIcons = accountValue(user, "customDataIcons");
        AllUserData.labelCustomData = accountValue(user, "labelCustomData");
        AllUserData.labelOrderDocs = accountValue(user, "labelOrderDocs");
        AllUserData.labelOrderImages = accountValue(user, "labelOrderImages");
        AllUserData.OrderworkStartHour = accountValue(user, "workStartTime");
        AllUserData.OrderworkEndHour = accountValue(user, "workEndTime");
        AllUserData.GenderValues = accountValue(user, "labelGenderDropdownItems");
        AllUserData.GenderOrdinalsValues = accountValue(user, "labelGenderDropdownOrdinals");
        AllUserData.estimateCatSelected = accountNumber(user, "estimateCatSelected", -1);
        AllUserData.estimateSubCatSelected = accountNumber(user, "estimateSubCatSelected", -1);
        AllUserData.offlineSyncPeriodMills = accountNumber(user, "offlineSyncPeriodMills", 60000);
        // Captions; empty hides the field or menu entry
        AllUserData.labelustAddress = accountValue(user, "labelCustAddress");
        AllUserData.labelAddInfo = accountValue(user, "labelAddInfo");
        AllUserData.labelAmount = accountValue(user, "labelAmount");
        AllUserData.labelBtnCreateOrder = accountValue(user, "labelBtnCreateOrder");
        AllUserData.labelCF4 = accountValue(user, "labelCF4");
        AllUserData.labelCF5 = accountValue(user, "labelCF5");
        AllUserData.labelCF6 = accountValue(user, "labelCF6");
        AllUserData.labelCaptureImage = accountValue(user, "labelCaptureImage");
        AllUserData.labelComments = accountValue(user, "labelComments");
        AllUserData.labelCustName = accountValue(user, "labelCustName");
        AllUserData.labelCustPhone = accountValue(user, "labelCustPhone");
        AllUserData.labelCustPrefDate = accountValue(user, "labelCustPrefDate");
        AllUserData.labelDOB = accountValue(user, "labelDOB");
        AllUserData.labelDetails = accountValue(user, "labelDetails");
        AllUserData.labelDiscount = accountValue(user, "labelDiscount");
        AllUserData.labelEmail = accountValue(user, "labelEmail");
        AllUserData.labelEntities = accountValue(user, "labelEntities");
        AllUserData.labelEntity = accountValue(user, "labelEntity");
        AllUserData.labelEtd = accountValue(user, "labelEtd");
        AllUserData.labelExec = accountValue(user, "labelExec");
        AllUserData.labelFeedback = accountValue(user, "labelFeedback");
        AllUserData.labelGender = accountValue(user, "labelGender");
        AllUserData.labelInvoiceNo = accountValue(user, "labelInvoiceNo");
        AllUserData.labelNoDBOnline = accountValue(user, "labelNoDBOnline");
        AllUserData.labelNumVisitsDone = accountValue(user, "labelNumVisitsDone");
        AllUserData.labelNumVisitsReqd = accountValue(user, "labelNumVisitsReqd");
        AllUserData.labelOdometer = accountValue(user, "labelOdometer");
        AllUserData.labelOrderDate = accountValue(user, "labelOrderDate");
        AllUserData.labelOrderStatus = accountValue(user, "labelOrderStatus");
        AllUserData.labelOrderType = accountValue(user, "labelOrderType");
        AllUserData.labelPaymentMode = accountValue(user, "labelPaymentMode");
        AllUserData.labelPaymentStatus = accountValue(user, "labelPaymentStatus");
        AllUserData.labelQuantity = accountValue(user, "labelQuantity");
        AllUserData.labelSecondaryAddress = accountValue(user, "labelSecondaryAddress");
        AllUserData.labelServiceFee = accountValue(user, "labelServiceFee");
        AllUserData.labelSignature = accountValue(user, "labelSignature");
        AllUserData.labelUploadDocs = accountValue(user, "labelUploadDocs");
        AllUserData.labelVendAddress = accountValue(user, "labelVendAddress");
        AllUserData.labelVendName = accountValue(user, "labelVendName");
        AllUserData.labelVendPhone = accountValue(user, "labelVendPhone");
        AllUserData.labelmenuDBCalendar = accountValue(user, "labelmenuDBCalendar");
        AllUserData.labelmenuDBOrderLater = accountValue(user, "labelmenuDBOrderLater");
        AllUserData.labelmenuDBOrderNow = accountValue(user, "labelmenuDBOrderNow");
        AllUserData.labelmenuDBPaymentCollect = accountValue(user, "labelmenuDBPaymentCollect");
        AllUserData.labelmenuDateRangeOrders = accountValue(user, "labelmenuDateRangeOrders");
        AllUserData.labelmenuEstimate = accountValue(user, "labelmenuEstimate");
        AllUserData.labelmenuMyCollections = accountValue(user, "labelmenuMyCollections");
        AllUserData.labelmenuOrderNow = accountValue(user, "labelmenuOrderNow");
        AllUserData.labelmenuOrderSummary = accountValue(user, "labelmenuOrderSummary");
        AllUserData.labelmenuDBmyOrders = accountValue(user, "labelmenuDBmyOrders");
        AllUserData.labelmenuDBOptimizeRoute = accountValue(user, "labelmenuDBOptimizeRoute");
        AllUserData.labelmenuDBCustomersNearby = accountValue(user, "labelmenuDBCustomersNearby");
        AllUserData.labelCaptureAttendance = accountValue(user, "labelCaptureAttendance");
        AllUserData.labelmenuOrderLater = accountValue(user, "labelmenuOrderLater");
        AllUserData.labelmenuBulkOrders = accountValue(user, "labelmenuBulkOrders");
        AllUserData.labelmenuLocateOrders = accountValue(user, "labelmenuLocateOrders");
        AllUserData.labelmenuMyDeliveryBoys = accountValue(user, "labelmenuMyDeliveryBoys");

        CommonValues.PaymentMode = pipeList(accountValue(user, "labelPaymentModeDropdownItems"));
        CommonValues.arrayList_labelOrderStatusDropdownItems = pipeList(AllUserData.labelOrderStatusDropdownItems);
        CommonValues.orderStatus_ordinals = pipeList(accountValue(user, "labelOrderStatusDropdownOrdinals"));
        CommonValues.arrayListlabelCustomData = pipeList(AllUserData.labelCustomData);
        accountDropdowns(response);

        editor.putInt("deliveryVendorLegsType", accountNumber(user, "deliveryVendorLegsType", 0));
        editor.putString("vendorLogoUrl", accountValue(user, "vendorLogoUrl"));
        editor.putString("vendorName", accountValue(user, "vendorName"));
        editor.putString("deliveryBoyRefreshPriority", accountValue(user, "deliveryBoyRefreshPriority"));
        editor.putString("AddressChangeOnCameraPan", accountValue(user, "autoAddressChangeOnCameraPan"));
        // The server gives seconds and minutes; the app reads these two as milliseconds.
        editor.putLong("deliveryBoyLocUpdateFastestIntervalSecs", TimeUnit.SECONDS.toMillis(accountNumber(user, "deliveryBoyLocUpdateFastestIntervalSecs", 5)));
        editor.putInt("deliveryBoyRefreshMyOrdersPeriodMints", (int) TimeUnit.MINUTES.toMillis(accountNumber(user, "deliveryBoyRefreshMyOrdersPeriodMints", 1)));
        editor.putInt("deliveryBoyLocUpdateSlowestIntervalMints", accountNumber(user, "deliveryBoyLocUpdateSlowestIntervalMints", 0));
        editor.putInt("locupdatecutoff", accountNumber(user, "locupdatecutoff", 0));
        editor.putInt("deliveryBoyRefreshLocationSpeedKmph", accountNumber(user, "deliveryBoyRefreshLocationSpeedKmph", 0));
        editor.putInt("deliveryBoyRefreshLocationPeriodSec", accountNumber(user, "deliveryBoyRefreshLocationPeriodSecs", 0));
        editor.putInt("autoRefreshPeriod", (int) TimeUnit.SECONDS.toMillis(accountNumber(user, "dbTrackScreenAutoRefreshSecs", 10)));
        editor.putInt("Deferred_DateWindowDays", accountNumber(user, "deliveryVendorDeferredDateWindowDays", 0));
        editor.putInt("DifferenceDays", accountNumber(user, "deliveryVendorDelvPickDatesDiffDays", 0));
        editor.putInt("OffsetDays", accountNumber(user, "deliveryVendorPickAcceptDateOffsetDays", 0));
        editor.putString("labelCF1", accountValue(user, "labelCF1"));
        editor.putString("labelCF2", accountValue(user, "labelCF2"));
        editor.putString("labelCF3", accountValue(user, "labelCF3"));
        // Bases for the next start; only when the server names them.
        if (!accountValue(user, "restBaseURL").isEmpty()) {
            editor.putString("restBaseURL", accountValue(user, "restBaseURL"));
        }
        if (!accountValue(user, "restFileUploadURL").isEmpty()) {
            editor.putString("restFileUploadURL", accountValue(user, "restFileUploadURL"));
        }
        editor.commit();
    }

    /** The dropdowns of the account reply: each has a label and options (data) with selectId and selectName. */
    private static void accountDropdowns(String xml) {
        AllUserData.labelList = new ArrayList<>();
        AllUserData.map_selectIdList = new HashMap<>();
        AllUserData.map_selectNameList = new HashMap<>();
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml == null ? "" : xml.trim()));
            String label = null, text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    text = "";
                } else if (event == XmlPullParser.TEXT) {
                    text = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG && parser.getDepth() > 2) {
                    if (parser.getName().equals("label")) {
                        label = text;
                        AllUserData.labelList.add(label);
                        AllUserData.map_selectIdList.put(label, new ArrayList<String>());
                        AllUserData.map_selectNameList.put(label, new ArrayList<String>());
                    } else if (parser.getName().equals("selectId") && label != null) {
                        AllUserData.map_selectIdList.get(label).add(text);
                    } else if (parser.getName().equals("selectName") && label != null) {
                        AllUserData.map_selectNameList.get(label).add(text);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String accountValue(Map<String, String> record, String name) {
        String value = record.get(name);
        return value == null ? "" : value;
    }

    private static int accountNumber(Map<String, String> record, String name, int fallback) {
        try {
            return Integer.parseInt(accountValue(record, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A "|"-separated list; empty gives an empty list. */
    private static ArrayList<String> pipeList(String items) {
        return items.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(items.split("\\|")));
    }

    /**
     * The deliveries to a customer (rest/delivery/locatedeliveries): one delivery element each,
     * its children named as LocateDeliveryModel's fields; a missing position stays null.
     */
    public ArrayList<LocateDeliveryModel> ParseResponseForLocateDeliveries(String response) {
        ArrayList<LocateDeliveryModel> deliveries = new ArrayList<>();
        for (Map<String, String> record : records(response, "delivery")) {
            LocateDeliveryModel delivery = new LocateDeliveryModel();
            delivery.setVendororderno(accountValue(record, "vendororderno"));
            delivery.setOrderStatus(accountValue(record, "OrderStatus"));
            delivery.setDeliveryBoy_name(accountValue(record, "DeliveryBoy_name"));
            delivery.setDeliveryBoy_address(accountValue(record, "DeliveryBoy_address"));
            delivery.setDeliveryBoy_phone(accountValue(record, "DeliveryBoy_phone"));
            delivery.setInvoiceamount(accountValue(record, "invoiceamount"));
            delivery.setOrdertypeinfo(accountValue(record, "ordertypeinfo"));
            delivery.setOrderdate(accountValue(record, "orderdate"));
            delivery.setCustomer_Latitude(coordinate(record, "Customer_Latitude"));
            delivery.setCustomer_Longitude(coordinate(record, "Customer_Longitude"));
            delivery.setDeliveryBoy_Latitude(coordinate(record, "DeliveryBoy_Latitude"));
            delivery.setDeliveryBoy_Longitude(coordinate(record, "DeliveryBoy_Longitude"));
            deliveries.add(delivery);
        }
        return deliveries;
    }

    private static Double coordinate(Map<String, String> record, String name) {
        try {
            return Double.valueOf(accountValue(record, name));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
