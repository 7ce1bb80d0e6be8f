/*
 * Turns the server's XML replies into strings, model lists and view contents for the screens.
 * Nearly every method first flattens the reply with records(), which groups leaf elements into
 * string maps. It then reads those maps through field() or column(), so a missing element becomes
 * ""; the few places that call get() directly keep null instead. Results go to the caller or into
 * static lists in CommonValues and AllUserData, which the screens read afterwards, so the parse
 * must run before the screen reads them. The order-list methods keep the latest reply in
 * delHistList, apply the screen's saved filter again with savedFilter(), and rebind the list
 * through sortChoices().
 */
package com.bririnix.xmlparser;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bririnix.Activities.DeliveryHistoryList;
import com.bririnix.Activities.DeliverySummary;
import com.bririnix.Activities.ProcessNextLegOrder;
import com.bririnix.adapters.CustomDeliveryHistoryAdapter;
import com.bririnix.adapters.CustomMyOrdersAdapter;
import com.bririnix.adapters.MyDeliveryBoyAdapter;
import com.bririnix.data.AddressByAddressid;
import com.bririnix.data.Deliverycustomer;
import com.bririnix.data.Deliverycustomers;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.model.DeliveryHistoryModel;
import com.bririnix.model.FeedbackModel;
import com.bririnix.model.LocateDeliveryModel;
import com.bririnix.model.MyDeliveryBoyModel;
import com.bririnix.util.AllUserData;
import com.bririnix.util.Utility;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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
        // Values come in document order of the leaves; a leaf name that repeats keeps its first
        // position but its last text, because the map is keyed by name.
        List<String> values = new ArrayList<>();
        for (Map<String, String> record : records(response, null)) {
            values.addAll(record.values());
        }
        // Padding to two entries lets callers read [0] and [1] without checking the length; an
        // empty or unparsable reply gives {"", ""}.
        while (values.size() < 2) {
            values.add("");
        }
        return values.toArray(new String[0]);
    }

    // Customers and executives (bulk orders, executives online)

    /** Fills the address and name fields from a customer reply; other replies leave them as they are. */
    public void BulkParseResponseForAddressAndPhone(String response, EditText address, EditText name, Context context) {
        // get(0) cannot fail: with a null tag, records() returns exactly one map, even for an
        // empty reply.
        Map<String, String> customer = records(response, null).get(0);
        // A customer reply is recognised by its line1 element; name is copied as read, so it can
        // be null when the reply has none.
        if (customer.containsKey("line1")) {
            address.setText(customer.get("line1"));
            name.setText(customer.get("name"));
        }
    }

    /** The executives of a mydelboys reply into the parallel CommonValues.arrListDb* lists; returns them as read. */
    public List<Map<String, String>> ParseResponseForAllDeliveryBoy(String response) {
        // Each deliveryBoy element becomes one record; leaves outside any deliveryBoy element are
        // dropped.
        List<Map<String, String>> boys = records(response, "deliveryBoy");
        // The six lists are replaced rather than appended to, so index i in each refers to the
        // i-th executive of this reply; a missing element stores null at its index.
        CommonValues.arrListDbname = new ArrayList<>();
        CommonValues.arrListDbUID = new ArrayList<>();
        CommonValues.arrListDbphone = new ArrayList<>();
        CommonValues.arrListDbstatus = new ArrayList<>();
        CommonValues.arrListDbLatLong = new ArrayList<>();
        CommonValues.arrListDborders = new ArrayList<>();
        for (Map<String, String> boy : boys) {
            CommonValues.arrListDbname.add(boy.get("name"));
            CommonValues.arrListDbUID.add(boy.get("userid"));
            CommonValues.arrListDbphone.add(boy.get("mobilenumber"));
            CommonValues.arrListDbstatus.add(boy.get("currentStatus"));
            CommonValues.arrListDbLatLong.add(boy.get("latLongofDb"));
            CommonValues.arrListDborders.add(boy.get("numorders"));
        }
        return boys;
    }

    /** Lists the executives of a mydelboys reply in the RecyclerView and keeps them for the map. */
    public void ParseResponseForGetOnlineMyDeliveryBoy(String response, Context context, RecyclerView recyclerView) {
        ArrayList<MyDeliveryBoyModel> boys = new ArrayList<>();
        // Calling ParseResponseForAllDeliveryBoy here also refreshes the CommonValues lists, so
        // the map reads the same executives that the list shows.
        for (Map<String, String> record : ParseResponseForAllDeliveryBoy(response)) {
            MyDeliveryBoyModel boy = new MyDeliveryBoyModel();
            boy.setUserid(record.get("userid"));
            boy.setName(record.get("name"));
            boy.setMobilenumber(record.get("mobilenumber"));
            boy.setUsertype(record.get("usertype"));
            boy.setAddress(record.get("address"));
            boy.setNumorders(record.get("numorders"));
            boy.setNumdeliverylegs(record.get("numdeliverylegs"));
            boy.setDistanceToNextVendor(record.get("distanceToNextVendor"));
            boy.setCurrentStatus(record.get("currentStatus"));
            boy.setLatLongofDb(record.get("latLongofDb"));
            boy.setParentuserid(record.get("parentuserid"));
            boy.setOnline(record.get("online"));
            boys.add(boy);
        }
        // A new adapter is set on each call, replacing the rows of any earlier reply.
        recyclerView.setAdapter(new MyDeliveryBoyAdapter(context, boys));
    }

    /**
     * The reply's leaf elements grouped into records: a new record starts at each element named
     * recordTag (or, with null, all leaves form one record). Keys are the leaf names.
     */
    static List<Map<String, String>> records(String xml, String recordTag) {
        List<Map<String, String>> records = new ArrayList<>();
        // Leaves are written into current. With a tag, leaves before the first record element go
        // into this first map, which is never added to the list, so they are lost.
        Map<String, String> current = new LinkedHashMap<>();
        if (recordTag == null) {
            records.add(current);
        }
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            // trim() removes whitespace around the reply, because no text is allowed before an XML
            // declaration.
            parser.setInput(new StringReader(xml == null ? "" : xml.trim()));
            // text is "" just after an element opens, holds the trimmed text once it is read, and
            // is null after any end tag; null marks that the next end tag closes a parent, not a
            // leaf.
            String text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    text = "";
                    // equals(null) is false, so with no tag every leaf lands in the one map
                    // created above.
                    if (parser.getName().equals(recordTag)) {
                        current = new LinkedHashMap<>();
                        records.add(current);
                    }
                } else if (event == XmlPullParser.TEXT && text != null) {
                    text = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if (text != null) {
                        // Example: for <order><id>7</id></order>, the id end tag stores id="7" and
                        // sets text to null, so the order end tag stores nothing. A leaf name
                        // repeated within one record overwrites the earlier value.
                        current.put(parser.getName(), text.isEmpty() ? "" : text);
                    }
                    text = null;
                }
            }
        } catch (Exception e) {
            // A malformed reply stops the loop here, and the method returns what was read before
            // the error, so callers see partial or empty data rather than an exception.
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
        // One map of every leaf in the reply; nested leaves such as the dropdown labels land here
        // too, but accountDropdowns reads them separately with their grouping.
        Map<String, String> user = records(response, null).get(0);
        // Flags, "true" or "false"
        AllUserData.Payment = field(user, "showPaymentConfirmMenu");
        AllUserData.loginScreen = field(user, "loginScreen");
        AllUserData.listBasedPreLandingPage = field(user, "listBasedPreLandingPage");
        AllUserData.showAmount = field(user, "showAmount");
        AllUserData.showComments = field(user, "showComments");
        AllUserData.showDetails = field(user, "showDetails");
        AllUserData.showInvoiceNo = field(user, "showInvoiceNo");
        AllUserData.showOrderType = field(user, "showOrderType");
        AllUserData.showPaymentMode = field(user, "showPaymentMode");
        AllUserData.showVendorData = field(user, "showVendorData");
        AllUserData.showBarcode = field(user, "showBarcode");
        AllUserData.showBatteryOptPopup = field(user, "showBatteryOptPopup");
        AllUserData.showCF1 = field(user, "showCF1");
        AllUserData.showCF2 = field(user, "showCF2");
        AllUserData.showCF3 = field(user, "showCF3");
        AllUserData.slotBooking = field(user, "slotBooking");
        AllUserData.statusChangeBySlider = field(user, "statusChangeBySlider");
        AllUserData.demographicsMandatory = field(user, "demographicsMandatory");
        AllUserData.invoiceNoOptional = field(user, "invoiceNoOptional");
        AllUserData.is_assignExecs = field(user, "is_assignExecs");
        AllUserData.paymentModeAlt = field(user, "paymentModeAlt");
        AllUserData.allowMobileInputPayment = field(user, "allowMobileInputPayment");
        AllUserData.prepopulateEstimateData = field(user, "prepopulateEstimateData");
        AllUserData.isNumberMasking = field(user, "isNumberMasking");
        AllUserData.dateTimeOnImage = field(user, "dateTimeOnImage");
        AllUserData.gridMenu = field(user, "gridMenu");
        // Values
        AllUserData.userType = field(user, "userType");
        AllUserData.userID = field(user, "userID");
        AllUserData.token = field(user, "token");
        AllUserData.mobileno = field(user, "mobileno");
        AllUserData.mobileNumber = field(user, "mobileNumber");
        AllUserData.loginPIN = field(user, "loginPIN");
        AllUserData.imageQuality = field(user, "imageQuality");
        AllUserData.imageUploadMode = field(user, "imageUploadMode");
        AllUserData.numImagesMax = field(user, "numImagesMax");
        AllUserData.labelOrderStatusDropdownItems = field(user, "labelOrderStatusDropdownItems");
        AllUserData.labelVendorOrderStatusDropdownItems = field(user, "labelVendorOrderStatusDropdownItems");
        AllUserData.customDataIcons = field(user, "customDataIcons");
        AllUserData.labelCustomData = field(user, "labelCustomData");
        AllUserData.labelOrderDocs = field(user, "labelOrderDocs");
        AllUserData.labelOrderImages = field(user, "labelOrderImages");
        // From here on, some AllUserData names differ from the reply's element names, e.g.
        // workStartTime feeds OrderworkStartHour, so renaming either side means editing this
        // mapping.
        AllUserData.OrderworkStartHour = field(user, "workStartTime");
        AllUserData.OrderworkEndHour = field(user, "workEndTime");
        AllUserData.GenderValues = field(user, "labelGenderDropdownItems");
        AllUserData.GenderOrdinalsValues = field(user, "labelGenderDropdownOrdinals");
        // A missing or non-integer value falls back: -1 for the two estimate selections and 60000
        // for the sync period.
        AllUserData.estimateCatSelected = accountNumber(user, "estimateCatSelected", -1);
        AllUserData.estimateSubCatSelected = accountNumber(user, "estimateSubCatSelected", -1);
        AllUserData.offlineSyncPeriodMills = accountNumber(user, "offlineSyncPeriodMills", 60000);
        // Captions; empty hides the field or menu entry
        AllUserData.labelustAddress = field(user, "labelCustAddress");
        AllUserData.labelAddInfo = field(user, "labelAddInfo");
        AllUserData.labelAmount = field(user, "labelAmount");
        AllUserData.labelBtnCreateOrder = field(user, "labelBtnCreateOrder");
        AllUserData.labelCF4 = field(user, "labelCF4");
        AllUserData.labelCF5 = field(user, "labelCF5");
        AllUserData.labelCF6 = field(user, "labelCF6");
        AllUserData.labelCaptureImage = field(user, "labelCaptureImage");
        AllUserData.labelComments = field(user, "labelComments");
        AllUserData.labelCustName = field(user, "labelCustName");
        AllUserData.labelCustPhone = field(user, "labelCustPhone");
        AllUserData.labelCustPrefDate = field(user, "labelCustPrefDate");
        AllUserData.labelDOB = field(user, "labelDOB");
        AllUserData.labelDetails = field(user, "labelDetails");
        AllUserData.labelDiscount = field(user, "labelDiscount");
        AllUserData.labelEmail = field(user, "labelEmail");
        AllUserData.labelEntities = field(user, "labelEntities");
        AllUserData.labelEntity = field(user, "labelEntity");
        AllUserData.labelEtd = field(user, "labelEtd");
        AllUserData.labelExec = field(user, "labelExec");
        AllUserData.labelFeedback = field(user, "labelFeedback");
        AllUserData.labelGender = field(user, "labelGender");
        AllUserData.labelInvoiceNo = field(user, "labelInvoiceNo");
        AllUserData.labelNoDBOnline = field(user, "labelNoDBOnline");
        AllUserData.labelNumVisitsDone = field(user, "labelNumVisitsDone");
        AllUserData.labelNumVisitsReqd = field(user, "labelNumVisitsReqd");
        AllUserData.labelOdometer = field(user, "labelOdometer");
        AllUserData.labelOrderDate = field(user, "labelOrderDate");
        AllUserData.labelOrderStatus = field(user, "labelOrderStatus");
        AllUserData.labelOrderType = field(user, "labelOrderType");
        AllUserData.labelPaymentMode = field(user, "labelPaymentMode");
        AllUserData.labelPaymentStatus = field(user, "labelPaymentStatus");
        AllUserData.labelQuantity = field(user, "labelQuantity");
        AllUserData.labelSecondaryAddress = field(user, "labelSecondaryAddress");
        AllUserData.labelServiceFee = field(user, "labelServiceFee");
        AllUserData.labelSignature = field(user, "labelSignature");
        AllUserData.labelUploadDocs = field(user, "labelUploadDocs");
        AllUserData.labelVendAddress = field(user, "labelVendAddress");
        AllUserData.labelVendName = field(user, "labelVendName");
        AllUserData.labelVendPhone = field(user, "labelVendPhone");
        AllUserData.labelmenuDBCalendar = field(user, "labelmenuDBCalendar");
        AllUserData.labelmenuDBOrderLater = field(user, "labelmenuDBOrderLater");
        AllUserData.labelmenuDBOrderNow = field(user, "labelmenuDBOrderNow");
        AllUserData.labelmenuDBPaymentCollect = field(user, "labelmenuDBPaymentCollect");
        AllUserData.labelmenuDateRangeOrders = field(user, "labelmenuDateRangeOrders");
        AllUserData.labelmenuEstimate = field(user, "labelmenuEstimate");
        AllUserData.labelmenuMyCollections = field(user, "labelmenuMyCollections");
        AllUserData.labelmenuOrderNow = field(user, "labelmenuOrderNow");
        AllUserData.labelmenuOrderSummary = field(user, "labelmenuOrderSummary");
        AllUserData.labelmenuDBmyOrders = field(user, "labelmenuDBmyOrders");
        AllUserData.labelmenuDBOptimizeRoute = field(user, "labelmenuDBOptimizeRoute");
        AllUserData.labelmenuDBCustomersNearby = field(user, "labelmenuDBCustomersNearby");
        AllUserData.labelCaptureAttendance = field(user, "labelCaptureAttendance");
        AllUserData.labelmenuOrderLater = field(user, "labelmenuOrderLater");
        AllUserData.labelmenuBulkOrders = field(user, "labelmenuBulkOrders");
        AllUserData.labelmenuLocateOrders = field(user, "labelmenuLocateOrders");
        AllUserData.labelmenuMyDeliveryBoys = field(user, "labelmenuMyDeliveryBoys");

        // These lists are built after the AllUserData fields because two of them split values that
        // were just stored above.
        CommonValues.PaymentMode = pipeList(field(user, "labelPaymentModeDropdownItems"));
        CommonValues.arrayList_labelOrderStatusDropdownItems = pipeList(AllUserData.labelOrderStatusDropdownItems);
        CommonValues.orderStatus_ordinals = pipeList(field(user, "labelOrderStatusDropdownOrdinals"));
        CommonValues.arrayListlabelCustomData = pipeList(AllUserData.labelCustomData);
        // accountDropdowns parses the reply a second time, because records() has flattened away
        // which options belong to which dropdown.
        accountDropdowns(response);

        // Keys and types must match what SplashScreen reads back, because SharedPreferences throws
        // ClassCastException when a value is read as a different type.
        editor.putInt("deliveryVendorLegsType", accountNumber(user, "deliveryVendorLegsType", 0));
        editor.putString("vendorLogoUrl", field(user, "vendorLogoUrl"));
        editor.putString("vendorName", field(user, "vendorName"));
        editor.putString("deliveryBoyRefreshPriority", field(user, "deliveryBoyRefreshPriority"));
        editor.putString("AddressChangeOnCameraPan", field(user, "autoAddressChangeOnCameraPan"));
        // The server gives seconds and minutes; the app reads these two as milliseconds.
        editor.putLong("deliveryBoyLocUpdateFastestIntervalSecs", TimeUnit.SECONDS.toMillis(accountNumber(user, "deliveryBoyLocUpdateFastestIntervalSecs", 5)));
        // The default of 1 minute gives 60000; the cast is needed because toMillis returns a long
        // while this key is stored with putInt.
        editor.putInt("deliveryBoyRefreshMyOrdersPeriodMints", (int) TimeUnit.MINUTES.toMillis(accountNumber(user, "deliveryBoyRefreshMyOrdersPeriodMints", 1)));
        editor.putInt("deliveryBoyLocUpdateSlowestIntervalMints", accountNumber(user, "deliveryBoyLocUpdateSlowestIntervalMints", 0));
        editor.putInt("locupdatecutoff", accountNumber(user, "locupdatecutoff", 0));
        editor.putInt("deliveryBoyRefreshLocationSpeedKmph", accountNumber(user, "deliveryBoyRefreshLocationSpeedKmph", 0));
        editor.putInt("deliveryBoyRefreshLocationPeriodSec", accountNumber(user, "deliveryBoyRefreshLocationPeriodSecs", 0));
        // dbTrackScreenAutoRefreshSecs is also converted to milliseconds: the default 10 gives
        // 10000.
        editor.putInt("autoRefreshPeriod", (int) TimeUnit.SECONDS.toMillis(accountNumber(user, "dbTrackScreenAutoRefreshSecs", 10)));
        // Day counts are stored as given, with 0 when the reply has none.
        editor.putInt("Deferred_DateWindowDays", accountNumber(user, "deliveryVendorDeferredDateWindowDays", 0));
        editor.putInt("DifferenceDays", accountNumber(user, "deliveryVendorDelvPickDatesDiffDays", 0));
        editor.putInt("OffsetDays", accountNumber(user, "deliveryVendorPickAcceptDateOffsetDays", 0));
        editor.putString("labelCF1", field(user, "labelCF1"));
        editor.putString("labelCF2", field(user, "labelCF2"));
        editor.putString("labelCF3", field(user, "labelCF3"));
        // Bases for the next start; only when the server names them.
        if (!field(user, "restBaseURL").isEmpty()) {
            editor.putString("restBaseURL", field(user, "restBaseURL"));
        }
        if (!field(user, "restFileUploadURL").isEmpty()) {
            editor.putString("restFileUploadURL", field(user, "restFileUploadURL"));
        }
        // commit() writes synchronously, so the values are saved before this method returns.
        editor.commit();
    }

    /** The dropdowns of the account reply: each has a label and options (data) with selectId and selectName. */
    private static void accountDropdowns(String xml) {
        // All three collections are replaced on each account reply, so no dropdown from an earlier
        // reply remains.
        AllUserData.labelList = new ArrayList<>();
        AllUserData.map_selectIdList = new HashMap<>();
        AllUserData.map_selectNameList = new HashMap<>();
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml == null ? "" : xml.trim()));
            // label is the dropdown whose options are being collected; options that appear before
            // any label are skipped because it is still null.
            String label = null, text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    text = "";
                } else if (event == XmlPullParser.TEXT) {
                    // Unlike in records(), every text event overwrites text, so at an end tag it
                    // holds the last text seen.
                    text = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG && parser.getDepth() > 2) {
                    if (parser.getName().equals("label")) {
                        label = text;
                        AllUserData.labelList.add(label);
                        // A new label starts with empty option lists; a label name that appears
                        // again starts its lists over.
                        AllUserData.map_selectIdList.put(label, new ArrayList<String>());
                        AllUserData.map_selectNameList.put(label, new ArrayList<String>());
                    } else if (parser.getName().equals("selectId") && label != null) {
                        // Ids and names are kept in separate lists, which pair up by index when
                        // each option has both.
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

    /**
     * Returns fallback when the field is missing ("" does not parse) or is not a whole number,
     * e.g. "2.5" or "abc".
     */
    private static int accountNumber(Map<String, String> record, String name, int fallback) {
        try {
            return Integer.parseInt(field(record, name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A "|"-separated list; empty gives an empty list. */
    private static ArrayList<String> pipeList(String items) {
        // split takes a regex, hence the escaped bar; trailing empty items are dropped, so "a|b|"
        // gives [a, b], while "a||b" keeps the empty middle item.
        return items.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(items.split("\\|")));
    }

    /**
     * The deliveries to a customer (rest/delivery/locatedeliveries): one delivery element each,
     * its children named as LocateDeliveryModel's fields; a missing position stays null.
     */
    public ArrayList<LocateDeliveryModel> ParseResponseForLocateDeliveries(String response) {
        ArrayList<LocateDeliveryModel> deliveries = new ArrayList<>();
        // Leaves outside a delivery element are ignored; text fields go through field(), so absent
        // ones become "".
        for (Map<String, String> record : records(response, "delivery")) {
            LocateDeliveryModel delivery = new LocateDeliveryModel();
            delivery.setVendororderno(field(record, "vendororderno"));
            delivery.setOrderStatus(field(record, "OrderStatus"));
            delivery.setDeliveryBoy_name(field(record, "DeliveryBoy_name"));
            delivery.setDeliveryBoy_address(field(record, "DeliveryBoy_address"));
            delivery.setDeliveryBoy_phone(field(record, "DeliveryBoy_phone"));
            delivery.setInvoiceamount(field(record, "invoiceamount"));
            delivery.setOrdertypeinfo(field(record, "ordertypeinfo"));
            delivery.setOrderdate(field(record, "orderdate"));
            delivery.setCustomer_Latitude(coordinate(record, "Customer_Latitude"));
            delivery.setCustomer_Longitude(coordinate(record, "Customer_Longitude"));
            delivery.setDeliveryBoy_Latitude(coordinate(record, "DeliveryBoy_Latitude"));
            delivery.setDeliveryBoy_Longitude(coordinate(record, "DeliveryBoy_Longitude"));
            deliveries.add(delivery);
        }
        return deliveries;
    }

    /**
     * Double.valueOf throws on "" as on any non-number, so a missing or malformed position becomes
     * null rather than 0.
     */
    private static Double coordinate(Map<String, String> record, String name) {
        try {
            return Double.valueOf(field(record, name));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- Order lists (delivery summary, next leg, delivery history, calendar) ----

    /** The orders of the last myorders/mynextlegorders reply, unfiltered; the list screens filter it. */
    public static ArrayList<DeliveryHistoryModel> delHistList = new ArrayList<>();

    /** The calendar's orders: fills CommonValues.arrayCalenderData from a myorders reply. */
    public void ParseResponseForGetMyDeliveryHistoryDetails(String response) {
        // Replaces the calendar list rather than appending to it; each order is read as in
        // orders().
        CommonValues.arrayCalenderData = orders(response);
    }

    /**
     * Orders for DeliverySummary ("View Map") and ProcessNextLegOrder ("Progress to next leg"):
     * keeps them in delHistList, applies the screen's saved filter again, and binds the rows.
     */
    public void ParseResponseForGetMyOrderDetails(String response, ListView listView, String noOrders, Context ctx, Spinner sortBy,
                                                  TextView tvTotal, String cameFrom, ImageView filter, ImageView removeFilter) {
        // Must be assigned before savedFilter runs, because that method filters this list.
        delHistList = orders(response);
        if (delHistList.isEmpty()) {
            // The toast only informs the user; the empty list is still bound below, so rows from
            // an earlier reply disappear.
            Toast.makeText(ctx, noOrders, Toast.LENGTH_LONG).show();
        }
        ArrayList<DeliveryHistoryModel> matches = savedFilter(AllUserData.Filternaame, AllUserData.Filter_charText, filter, removeFilter);
        // A null result leaves the screen's FilterList unchanged; removeFilter is then hidden, so
        // the sort callback will not use that older list.
        if (matches != null) {
            if (cameFrom.equalsIgnoreCase("View Map")) {
                DeliverySummary.FilterList = matches;
            } else {
                ProcessNextLegOrder.FilterList = matches;
            }
        }
        // The callback checks removeFilter's visibility when a sort is chosen, so if the screen
        // clears its filter later, the whole list is shown again.
        sortChoices(ctx, sortBy, () -> {
            ArrayList<DeliveryHistoryModel> shown = delHistList;
            if (removeFilter.getVisibility() == View.VISIBLE) {
                shown = cameFrom.equalsIgnoreCase("View Map") ? DeliverySummary.FilterList : ProcessNextLegOrder.FilterList;
                Collections.sort(shown);
            }
            // delHistList is sorted as well, so the unfiltered rows keep the chosen order once the
            // filter is removed.
            Collections.sort(delHistList);
            tvTotal.setText("Total: " + shown.size());
            listView.setAdapter(new CustomMyOrdersAdapter(ctx, shown, cameFrom));
        });
        // Binds once now; the spinner callback rebinds each time a sort is chosen.
        ArrayList<DeliveryHistoryModel> shown = matches != null ? matches : delHistList;
        tvTotal.setText("Total: " + shown.size());
        listView.setAdapter(new CustomMyOrdersAdapter(ctx, shown, cameFrom));
    }

    /** Orders of a date range for DeliveryHistoryList, as above with its own saved filter. */
    public void ParseResponseForGetMyDeliveryHistoryDetails(String response, ListView listView, TextView tvNoOrders, Context ctx, Spinner sortBy,
                                                            TextView tvTotal, long fromDate, long toDate, ImageView filter, ImageView removeFilter) {
        delHistList = orders(response);
        // This screen shows an in-layout message for an empty reply instead of a toast.
        tvNoOrders.setVisibility(delHistList.isEmpty() ? View.VISIBLE : View.GONE);
        ArrayList<DeliveryHistoryModel> matches = savedFilter(AllUserData.HistFilternaame, AllUserData.HistFilter_charText, filter, removeFilter);
        if (matches != null) {
            // Only the history screen's FilterList is updated, using the history filter saved
            // separately above.
            DeliveryHistoryList.FilterList = matches;
        }
        sortChoices(ctx, sortBy, () -> {
            ArrayList<DeliveryHistoryModel> shown = delHistList;
            if (removeFilter.getVisibility() == View.VISIBLE) {
                shown = DeliveryHistoryList.FilterList;
                Collections.sort(shown);
            }
            Collections.sort(delHistList);
            tvTotal.setText("Total: " + shown.size());
            listView.setAdapter(new CustomDeliveryHistoryAdapter(ctx, shown, fromDate, toDate));
        });
        // Same initial bind as the order screens, with the date range passed on to the history
        // adapter.
        ArrayList<DeliveryHistoryModel> shown = matches != null ? matches : delHistList;
        tvTotal.setText("Total: " + shown.size());
        listView.setAdapter(new CustomDeliveryHistoryAdapter(ctx, shown, fromDate, toDate));
    }

    /**
     * The orders of a myorders/mynextlegorders reply: one element order each, absent fields as "".
     * The optional name/value fields come as the value (e.g. quantity) and its name (quantityname).
     */
    static ArrayList<DeliveryHistoryModel> orders(String response) {
        ArrayList<DeliveryHistoryModel> list = new ArrayList<>();
        // Each <order> element becomes one model; every value goes through field(), so a model
        // never receives null from a missing element.
        for (Map<String, String> o : records(response, "order")) {
            DeliveryHistoryModel m = new DeliveryHistoryModel();
            m.setStrOrderID(field(o, "orderid"));
            m.setStrDelBoyUserId(field(o, "delboyuserid"));
            m.setStrDelBoyName(field(o, "delboyname"));
            m.setStrDelBoyPhoneNum(field(o, "delboyphone"));
            m.setStrDelAddress(field(o, "deliveryaddress"));
            m.setStrCustPhoneNum(field(o, "customerphone"));
            m.setCustomername(field(o, "customername"));
            // Model names and element names differ in places, e.g. amount feeds StrInvoiceAmount
            // and invoiceno feeds StrVendorOrdNum, so renaming either side means editing this
            // table.
            m.setStrInvoiceAmount(field(o, "amount"));
            m.setStrDelOrderEstDate(field(o, "etd"));
            m.setStrVendorAddress(field(o, "vendoraddress"));
            m.setStrVendorPhoneNum(field(o, "vendorphone"));
            m.setStrVendorOrdNum(field(o, "invoiceno"));
            m.setStrDistance(field(o, "distance"));
            m.setStrOrderDate(field(o, "orderdate"));
            m.setStrStatus(field(o, "status"));
            m.setOrderdetails(field(o, "details"));
            m.setOrdertype(field(o, "ordertype"));
            m.setsDelayed(field(o, "delayed"));
            m.setServe_time(field(o, "servetime"));
            m.setMode(field(o, "mode"));
            m.setDeferred(field(o, "deferred"));
            m.setUsertype(field(o, "usertype"));
            m.setComments(field(o, "comments"));
            m.setPaymentmode(field(o, "paymentmode"));
            m.setDeliverylatlong(field(o, "deliverylatlong"));
            m.setDeliveryBoylatlong(field(o, "delboylatlong"));
            m.setCustprefdeliverydate(field(o, "prefdeliverydate"));
            m.setCustprefpickupdate(field(o, "prefpickupdate"));
            m.setCustprefdeliverydatewithYear(field(o, "prefdeliverydatewithyear"));
            m.setCustprefpickupdatewithYear(field(o, "prefpickupdatewithyear"));
            m.setEnableOrderDistTrack(field(o, "enableorderdisttrack"));
            m.setStartdist(field(o, "startdist"));
            m.setEnddist(field(o, "enddist"));
            m.setStartdistimageurl(field(o, "startdistimageurl"));
            m.setEnddistimageurl(field(o, "enddistimageurl"));
            m.setCustomFieldName1(field(o, "customFieldName1"));
            m.setCustomFieldName2(field(o, "customFieldName2"));
            m.setCustomFieldName3(field(o, "customFieldName3"));
            m.setCustomFieldName4(field(o, "customFieldName4"));
            m.setCustomFieldName5(field(o, "customFieldName5"));
            m.setCustomFieldName6(field(o, "customFieldName6"));
            m.setCustomFieldValue1(field(o, "customFieldValue1"));
            m.setCustomFieldValue2(field(o, "customFieldValue2"));
            m.setCustomFieldValue3(field(o, "customFieldValue3"));
            m.setCustomFieldValue4(field(o, "customFieldValue4"));
            m.setCustomFieldValue5(field(o, "customFieldValue5"));
            m.setCustomFieldValue6(field(o, "customFieldValue6"));
            m.setNumVisitsReqdName(field(o, "numvisitsreqdname"));
            m.setNumVisitsReqdValue(field(o, "numvisitsreqd"));
            m.setNumVisitsDoneName(field(o, "numvisitsdonename"));
            m.setNumVisitsDoneValue(field(o, "numvisitsdone"));
            m.setPaymentstatusName(field(o, "paymentstatusname"));
            m.setPaymentstatusValue(field(o, "paymentstatus"));
            m.setQuantityName(field(o, "quantityname"));
            m.setQuantityValue(field(o, "quantity"));
            m.setDiscountName(field(o, "discountname"));
            m.setDiscountValue(field(o, "discount"));
            m.setServicechargesName(field(o, "servicechargesname"));
            m.setServicechargesValue(field(o, "servicecharges"));
            m.setDobName(field(o, "dobname"));
            m.setDobValue(field(o, "dob"));
            m.setGenderName(field(o, "gendername"));
            m.setGenderValue(field(o, "gender"));
            m.setEmailName(field(o, "emailname"));
            m.setEmailValue(field(o, "email"));
            m.setAddinfoName(field(o, "addinfoname"));
            m.setAddinfoValue(field(o, "addinfo"));
            list.add(m);
        }
        return list;
    }

    /**
     * Turns a missing element into ""; code that calls get() directly keeps null instead.
     */
    private static String field(Map<String, String> record, String name) {
        String value = record.get(name);
        return value == null ? "" : value;
    }

    /**
     * The saved filter of a list screen (field name and lower-case text, as its filter() stores
     * them) applied again to delHistList after a reload; the icons show whether it matched.
     * Returns the matches, or null when no filter is saved or nothing matches.
     */
    static ArrayList<DeliveryHistoryModel> savedFilter(String name, String text, ImageView filter, ImageView removeFilter) {
        ArrayList<DeliveryHistoryModel> matches = new ArrayList<>();
        // With no saved filter or empty text, the loop is skipped, matches stays empty and the
        // plain filter icon is shown.
        if (name != null && text != null && !text.isEmpty()) {
            for (DeliveryHistoryModel m : delHistList) {
                // The names are the screen's filter choices; any other name gives null and matches
                // no order.
                String value = name.equals("Invoice#") ? m.getStrVendorOrdNum() : name.equals("Exec name") ? m.getStrDelBoyName()
                        : name.equals("Status") ? m.getStrStatus() : name.equals("Customer name") ? m.getCustomername()
                        : name.equals("Customer ph#") ? m.getStrCustPhoneNum() : name.equals("OrderType") ? m.getOrdertype()
                        : name.equals("Order later") ? m.getDeferred() : name.equals("Mode") ? m.getMode() : null;
                // Status must match exactly, since it is compared with equals. The other fields
                // match when the lower-cased value contains the text, e.g. text "north" matches
                // customer "Northside".
                if (value != null && (name.equals("Status") ? value.equals(text) : value.toLowerCase(Locale.getDefault()).contains(text))) {
                    matches.add(m);
                }
            }
        }
        // Exactly one icon is visible: filter when nothing matched, removeFilter when something
        // did; the sort callbacks use removeFilter's visibility to choose which list to show.
        filter.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
        removeFilter.setVisibility(matches.isEmpty() ? View.GONE : View.VISIBLE);
        // Returning null rather than an empty list lets callers keep their previous FilterList.
        return matches.isEmpty() ? null : matches;
    }

    /** The sort choices (CommonValues.type 0..4, see DeliveryHistoryModel.compareTo); a choice re-sorts and rebinds. */
    static void sortChoices(Context ctx, Spinner sortBy, Runnable rebind) {
        // The position of each caption is the value stored in CommonValues.type, so reordering
        // them changes what each stored sort means.
        String[] keys = {"Sort by order date", "Sort by order ID", "Sort by executive", "Sort by status", "Sort by amount"};
        sortBy.setAdapter(new ArrayAdapter<>(ctx, R.layout.spinner_layout, keys));
        // A stored type outside 0..4 falls back to the first choice.
        sortBy.setSelection(CommonValues.type >= 0 && CommonValues.type < keys.length ? CommonValues.type : 0);
        sortBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // type is stored before rebind runs, so the sort inside rebind uses the new
                // choice.
                CommonValues.type = position;
                rebind.run();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    // Order entry (Ordernow, ActivityOrderNow, Orderlater)

    /** A customer found by phone: fills the views given; a reply without a customer leaves them as they are. */
    public void ParseResponseForAddressAndPhone(String response, EditText address, EditText name, EditText addInfo, TextView dob,
                                                EditText email, Spinner gender, ArrayAdapter<?> genderAdapter, Context context) {
        Map<String, String> customer = records(response, null).get(0);
        // A reply with neither name nor line1 is treated as no customer found and leaves the form
        // untouched; if either is present, the other fields are filled with "" where missing.
        if (!customer.containsKey("name") && !customer.containsKey("line1")) {
            return;
        }
        address.setText(field(customer, "line1"));
        name.setText(field(customer, "name"));
        addInfo.setText(field(customer, "addInfo"));
        dob.setText(dob(field(customer, "dob")));
        email.setText(field(customer, "email"));
        // the spinner's rows follow the account's gender ordinals
        int position = Arrays.asList(AllUserData.GenderOrdinalsValues.split("\\|")).indexOf(field(customer, "gender"));
        // The upper bound keeps the selection inside the adapter when the ordinals list is longer
        // than the spinner's rows.
        if (position >= 0 && position < genderAdapter.getCount()) {
            gender.setSelection(position);
        }
    }

    /**
     * The customer list (paymentcustomers, the customers' fields named as in their orders): names go
     * after "Select customer" in AllUserData.listofSp_Custname and the customers at the same indexes
     * in AllUserData.ListofCust (a blank customer stands at index 0).
     */
    public void ParseResponseForCustname(String response, Context context) {
        // The two lists are created together, so the name "Select customer" at index 0 lines up
        // with the blank customer added below.
        if (AllUserData.listofSp_Custname == null || AllUserData.ListofCust == null) {
            AllUserData.listofSp_Custname = new ArrayList<>();
            AllUserData.listofSp_Custname.add("Select customer");
            AllUserData.ListofCust = new ArrayList<>();
        }
        // The blank entry is added only while ListofCust is empty; the lists are never cleared
        // here, so customers from several replies accumulate at matching indexes.
        if (AllUserData.ListofCust.isEmpty()) {
            Deliverycustomers placeholder = new Deliverycustomers();
            placeholder.setDeliverycustomer(new Deliverycustomer());
            AllUserData.ListofCust.add(placeholder);
        }
        for (Map<String, String> item : records(response, "customer")) {
            Deliverycustomer customer = new Deliverycustomer();
            customer.setName(field(item, "name"));
            customer.setCustomerphno(field(item, "phone"));
            AddressByAddressid address = new AddressByAddressid();
            address.setLine1(field(item, "deliveryaddress"));
            address.setLatlong(field(item, "deliverylatlong"));
            customer.setAddressByAddressid(address);
            customer.setAddInfo(field(item, "addinfo"));
            // The date of birth is converted for display the same way as in
            // ParseResponseForAddressAndPhone.
            customer.setDob(dob(field(item, "dob")));
            customer.setEmail(field(item, "email"));
            customer.setGender(field(item, "gender"));
            Deliverycustomers entry = new Deliverycustomers();
            entry.setDeliverycustomer(customer);
            AllUserData.listofSp_Custname.add(customer.getName());
            AllUserData.ListofCust.add(entry);
        }
    }

    /**
     * The online executives appended to list after its placeholder: "Name:<name> UserId:<id>", or
     * the plain name with its id in AllUserData.assignExecs when is_assignExecs is "true". The
     * order's current executive goes first.
     */
    public void ParseResponseForDeliveryBoy(String response, ArrayList<String> list, Context context, String currentDelBoyUserId) {
        // first is the list size before this reply, just after the caller's placeholder entries.
        // Example: ["Select"] with executives A (id 3) and B (id 9), where 9 is current, gives
        // ["Select", "Name:B UserId:9", "Name:A UserId:3"].
        int first = list.size();
        for (Map<String, String> item : records(response, "deliveryBoy")) {
            String name = field(item, "name");
            String id = field(item, "userid");
            String entry = "Name:" + name + " UserId:" + id;
            if (AllUserData.is_assignExecs.equalsIgnoreCase("true")) {
                entry = name;
                // With plain names, the id is looked up later in this map; two executives with the
                // same name keep only the later id.
                AllUserData.assignExecs.put(name, id);
            }
            if (id.equals(currentDelBoyUserId)) {
                list.add(first, entry);
            } else {
                list.add(entry);
            }
        }
    }

    /** The reply to a new order or an order edit: [0] executive name, [1] executive phone, [2] message, [3] return code. */
    public String[] ParseResponseForNewOrder(String response) {
        Map<String, String> reply = records(response, null).get(0);
        // Missing elements give "", so the array always has four entries.
        return new String[]{field(reply, "delBoyName"), field(reply, "delBoyPhone"), field(reply, "message"), field(reply, "returncode")};
    }

    /** The reply to a status change into CommonValues.arrayListMessage, the message first. */
    public void ParseResponseForUpdateStatus(String response, Context context) {
        Map<String, String> reply = records(response, null).get(0);
        CommonValues.arrayListMessage = new ArrayList<>();
        if (reply.containsKey("message")) {
            // remove() takes message out of the map so that addAll below does not list it a second
            // time; the other leaves follow in document order.
            CommonValues.arrayListMessage.add(reply.remove("message"));
        }
        CommonValues.arrayListMessage.addAll(reply.values());
    }

    /**
     * The booking slots: "start-end" labels after "Select" in CommonValues.SlotList_selectName, their
     * ids in SlotList_selectId at the same indexes ("0" for "Select"), and the bookable date range.
     */
    public void ParseSloatData(String response, Context context) {
        // Names persist across calls and are created only when null, while ids are rebuilt each
        // time; the padding below keeps the two lists the same length.
        if (CommonValues.SlotList_selectName == null) {
            CommonValues.SlotList_selectName = new ArrayList<>();
            CommonValues.SlotList_selectName.add("Select");
        }
        CommonValues.SlotList_selectId = new ArrayList<>();
        // Example: names ["Select", "9-10"] left from an earlier call give ids ["0", "0"] before
        // this reply's slots are appended.
        while (CommonValues.SlotList_selectId.size() < CommonValues.SlotList_selectName.size()) {
            CommonValues.SlotList_selectId.add("0");
        }
        // A second pass with no tag reads the date range from the reply as a whole, wherever the
        // two elements stand.
        Map<String, String> range = records(response, null).get(0);
        CommonValues.slotDateStart = field(range, "slotDateStart");
        CommonValues.slotDateEnd = field(range, "slotDateEnd");
        for (Map<String, String> slot : records(response, "slot")) {
            // A slot with no times still gets the label "-".
            CommonValues.SlotList_selectName.add(field(slot, "starttime") + "-" + field(slot, "endtime"));
            CommonValues.SlotList_selectId.add(field(slot, "slotid"));
        }
    }

    /** A date of birth as the screens show it; the server keeps it in epoch ms. */
    private static String dob(String dob) {
        // Only an all-digit value is taken as epoch milliseconds; anything else, including "", is
        // returned unchanged.
        if (!dob.matches("\\d+")) {
            return dob;
        }
        // SimpleDateFormat formats in the device's default time zone; Locale.US keeps the digits
        // in ASCII.
        return Utility.dobConvert(new SimpleDateFormat("d-M-yyyy", Locale.US).format(new java.util.Date(Long.parseLong(dob))));
    }


    // Orders and the executive's forms on an order (myorders, customform, feedback, payment)

    /**
     * The executive's orders (rest/delivery/myorders, one <order> each): fills the per-order lists
     * of CommonValues, entry i of every list describing order i.
     */
    public void ParseResponseForMyOrdersDelBoy(String response, Context context) {
        // Every list below is built by column() from the same records, so each has one entry per
        // order, with "" where an order lacks the element.
        List<Map<String, String>> orders = records(response, "order");
        CommonValues.arrListOrderID = column(orders, "orderid");
        CommonValues.arrListCustName = column(orders, "customername");
        CommonValues.arrListCustPhoneNum = column(orders, "customerphone");
        CommonValues.arrListDelAddress = column(orders, "deliveryaddress");
        // the point the executive navigates to for the first address
        CommonValues.arrListDelBoyLatLong = column(orders, "deliverylatlong");
        CommonValues.deliveryaddress2 = column(orders, "deliveryaddress2");
        CommonValues.deliverylatlong2 = column(orders, "deliverylatlong2");
        CommonValues.arrListVendorOrdNum = column(orders, "invoiceno");
        CommonValues.arrListOrderAmount = column(orders, "amount");
        CommonValues.arrListOrdertype = column(orders, "ordertype");
        CommonValues.arrListOrderDate = column(orders, "orderdate");
        CommonValues.arrListETD = column(orders, "etd");
        CommonValues.arrListVendorName = column(orders, "vendorname");
        CommonValues.arrListVendorPhoneNum = column(orders, "vendorphone");
        CommonValues.arrListVendorAddress = column(orders, "vendoraddress");
        CommonValues.ListComments = column(orders, "comments");
        CommonValues.details = column(orders, "details");
        // The status label and the status value come from two different elements, statuslabel and
        // status, and are kept in separate lists at the same index.
        CommonValues.arrListOrderStatus = column(orders, "statuslabel");
        CommonValues.arrListOrderStatusValue = column(orders, "status");
        CommonValues.arrListdeferred = column(orders, "deferred");
        CommonValues.arrListcustprefdate = column(orders, "custprefdate");
        CommonValues.customFieldValue1 = column(orders, "customFieldValue1");
        CommonValues.customFieldValue2 = column(orders, "customFieldValue2");
        CommonValues.customFieldValue3 = column(orders, "customFieldValue3");
        CommonValues.customFieldValue4 = column(orders, "customFieldValue4");
        CommonValues.customFieldValue5 = column(orders, "customFieldValue5");
        CommonValues.customFieldValue6 = column(orders, "customFieldValue6");
        CommonValues.labelNumVisitsReqdValue = column(orders, "numvisitsreqd");
        CommonValues.labelNumVisitsDoneValue = column(orders, "numvisitsdone");
        CommonValues.labelPaymentStatusValue = column(orders, "paymentstatus");
        CommonValues.labelQuantityValue = column(orders, "quantity");
        CommonValues.labelDiscountValue = column(orders, "discount");
        CommonValues.labelServiceFeeValue = column(orders, "servicecharges");
        CommonValues.labelDOBValue = column(orders, "dob");
        CommonValues.labelGenderValue = column(orders, "gender");
        CommonValues.labelEmailValue = column(orders, "email");
        CommonValues.labelAddInfoValue = column(orders, "addinfo");
        CommonValues.payment = column(orders, "paymentmode");
        CommonValues.arrayListfeedback = column(orders, "feedback");
        CommonValues.arrayListfeedbackOtp = column(orders, "feedbackotp");
        CommonValues.Otp = column(orders, "otp");
        CommonValues.updateOTP = column(orders, "updateotp");
        CommonValues.collectCustomData = column(orders, "collectcustomdata");
        CommonValues.enableOrderDistTrack = column(orders, "enableorderdisttrack");
        CommonValues.arraycaptureImage = column(orders, "captureimage");
        CommonValues.arrListshowCashPayment = column(orders, "showcashpayment");
        CommonValues.numberMaskCallURL = column(orders, "numbermaskcallurl");
        CommonValues.arrayListstartdist = column(orders, "startdist");
        CommonValues.arrayListenddist = column(orders, "enddist");
        CommonValues.arrayListstartdistimageurl = column(orders, "startdistimageurl");
        CommonValues.arrayListenddistimageurl = column(orders, "enddistimageurl");
        CommonValues.orderimageurl1 = column(orders, "orderimageurl1");
        CommonValues.orderimageurl2 = column(orders, "orderimageurl2");
        CommonValues.orderimageurl3 = column(orders, "orderimageurl3");
        CommonValues.orderimageurl4 = column(orders, "orderimageurl4");
        CommonValues.orderimageurl5 = column(orders, "orderimageurl5");
        CommonValues.orderimageurl6 = column(orders, "orderimageurl6");
        CommonValues.orderimageurl7 = column(orders, "orderimageurl7");
        CommonValues.orderimageurl8 = column(orders, "orderimageurl8");
        CommonValues.orderimageurl9 = column(orders, "orderimageurl9");
        CommonValues.orderimageurl10 = column(orders, "orderimageurl10");
        CommonValues.orderfileurl1 = column(orders, "orderfileurl1");
        CommonValues.orderfileurl2 = column(orders, "orderfileurl2");
        CommonValues.orderfileurl3 = column(orders, "orderfileurl3");
        CommonValues.orderfileurl4 = column(orders, "orderfileurl4");
        CommonValues.orderfileurl5 = column(orders, "orderfileurl5");
        CommonValues.orderfileurl6 = column(orders, "orderfileurl6");
        CommonValues.orderfileurl7 = column(orders, "orderfileurl7");
        CommonValues.orderfileurl8 = column(orders, "orderfileurl8");
        CommonValues.orderfileurl9 = column(orders, "orderfileurl9");
        CommonValues.orderfileurl10 = column(orders, "orderfileurl10");
    }

    /** A custom form (rest/delivery/customform): one <field> each, in display order. */
    public void ParseResponseForCustomData(String response, Activity activity) {
        // Index i of every array describes the i-th field element; a missing part is stored as "".
        List<Map<String, String>> fields = records(response, "field");
        CommonValues.arrayCustommfieldseq = column(fields, "seq");
        CommonValues.arrayCustomfieldtype = column(fields, "fieldtype");
        CommonValues.arrayCustomfieldlabel = column(fields, "label");
        CommonValues.arrayCustomparentid = column(fields, "parentid");
        CommonValues.arrayCustomformat = column(fields, "format");
        CommonValues.arrayCustomfiledoptions = column(fields, "options");
        CommonValues.arrayCustommfieldValue = column(fields, "value");
        CommonValues.arrayCustomfieldsize = column(fields, "size");
        CommonValues.arrayCustomHint = column(fields, "hint");
        CommonValues.arrayhasChild = column(fields, "haschild");
        CommonValues.arrayhierlevel = column(fields, "hierlevel");
        CommonValues.arrayCustomOptional = column(fields, "optional");
    }

    /** The feedback questions of an order: one <feedbackquestion> each, and the comments box heading. */
    public void ParseResponseForFeedback(String response, Activity activity) {
        List<Map<String, String>> questions = records(response, "feedbackquestion");
        CommonValues.arrayListQuestions = column(questions, "question");
        CommonValues.arrayListQuestionNumber = column(questions, "questionno");
        CommonValues.arrayListOptions = new ArrayList<>();
        for (Map<String, String> question : questions) {
            FeedbackModel options = new FeedbackModel();
            // Options are read with get(), so a question with fewer than five options leaves null
            // in the unused slots.
            options.setOption1(question.get("option1"));
            options.setOption2(question.get("option2"));
            options.setOption3(question.get("option3"));
            options.setOption4(question.get("option4"));
            options.setOption5(question.get("option5"));
            CommonValues.arrayListOptions.add(options);
        }
        // Read from the map of the whole reply, so a comments element anywhere counts; with
        // several, the last one wins; with none, Comments is null.
        CommonValues.Comments = records(response, null).get(0).get("comments");
    }

    /** The customers payments are taken from: names, and "customerid|phone|name" beside them. */
    public void ParseResponseForPaymentCustname(String response, Context context) {
        for (Map<String, String> customer : records(response, "customer")) {
            // Appends without clearing. A missing element appears as null in the name list and as
            // the text "null" in the joined entry, e.g. "42|null|A".
            AllUserData.Payment_listofSp_Custname.add(customer.get("name"));
            AllUserData.Payment_ListofCust.add(customer.get("customerid") + "|" + customer.get("phone") + "|" + customer.get("name"));
        }
    }

    /** The reply's first value: its message or status ("OK" when accepted). */
    public String ParseResponseConfirmOtp(String response, Context context) {
        // Index 0 exists even for an empty reply, because ParseResponseForCustAddress pads its
        // result to two values.
        return ParseResponseForCustAddress(response)[0];
    }

    /** One value per record: the text of the element tag, "" where it is missing. */
    private static ArrayList<String> column(List<Map<String, String>> records, String tag) {
        // Keeps one entry per record even when the element is missing, so lists built this way
        // stay aligned by index.
        ArrayList<String> values = new ArrayList<>();
        for (Map<String, String> record : records) {
            values.add(field(record, tag));
        }
        return values;
    }
}
