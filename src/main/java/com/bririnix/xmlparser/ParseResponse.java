package com.bririnix.xmlparser;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.bririnix.adapters.MyDeliveryBoyAdapter;
import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.model.DeliveryHistoryModel;
import com.bririnix.model.MyDeliveryBoyModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.List;
import java.util.Map;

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

    // Customers and executives (bulk orders, executives online)

    /** Fills the address and name fields from a customer reply; other replies leave them as they are. */
    public void BulkParseResponseForAddressAndPhone(String response, EditText address, EditText name, Context context) {
        Map<String, String> customer = records(response, null).get(0);
        if (customer.containsKey("line1")) {
            address.setText(customer.get("line1"));
            name.setText(customer.get("name"));
        }
    }

    /** The executives of a mydelboys reply into the parallel CommonValues.arrListDb* lists. */
    public void ParseResponseForAllDeliveryBoy(String response) {
        CommonValues.arrListDbname = new ArrayList<>();
        CommonValues.arrListDbUID = new ArrayList<>();
        CommonValues.arrListDbphone = new ArrayList<>();
        CommonValues.arrListDbstatus = new ArrayList<>();
        CommonValues.arrListDbLatLong = new ArrayList<>();
        CommonValues.arrListDborders = new ArrayList<>();
        for (Map<String, String> boy : records(response, "deliveryBoy")) {
            CommonValues.arrListDbname.add(boy.get("name"));
            CommonValues.arrListDbUID.add(boy.get("userid"));
            CommonValues.arrListDbphone.add(boy.get("mobilenumber"));
            CommonValues.arrListDbstatus.add(boy.get("currentStatus"));
            CommonValues.arrListDbLatLong.add(boy.get("latLongofDb"));
            CommonValues.arrListDborders.add(boy.get("numorders"));
        }
    }

    /** Lists the executives of a mydelboys reply in the RecyclerView and keeps them for the map. */
    public void ParseResponseForGetOnlineMyDeliveryBoy(String response, Context context, RecyclerView recyclerView) {
        ParseResponseForAllDeliveryBoy(response);
        ArrayList<MyDeliveryBoyModel> boys = new ArrayList<>();
        for (Map<String, String> record : records(response, "deliveryBoy")) {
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
        recyclerView.setAdapter(new MyDeliveryBoyAdapter(context, boys));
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

    // ---- Order lists (delivery summary, next leg, delivery history, calendar) ----

    /** The orders of the last myorders/mynextlegorders reply, unfiltered; the list screens filter it. */
    public static ArrayList<DeliveryHistoryModel> delHistList = new ArrayList<>();

    /** The calendar's orders: fills CommonValues.arrayCalenderData from a myorders reply. */
    public void ParseResponseForGetMyDeliveryHistoryDetails(String response) {
        CommonValues.arrayCalenderData = orders(response);
    }

    /**
     * The orders of a myorders/mynextlegorders reply: one element order each, absent fields as "".
     * The optional name/value fields come as the value (e.g. quantity) and its name (quantityname).
     */
    static ArrayList<DeliveryHistoryModel> orders(String response) {
        ArrayList<DeliveryHistoryModel> list = new ArrayList<>();
        for (Map<String, String> o : records(response, "order")) {
            DeliveryHistoryModel m = new DeliveryHistoryModel();
            m.setStrOrderID(field(o, "orderid"));
            m.setStrDelBoyUserId(field(o, "delboyuserid"));
            m.setStrDelBoyName(field(o, "delboyname"));
            m.setStrDelBoyPhoneNum(field(o, "delboyphone"));
            m.setStrDelAddress(field(o, "deliveryaddress"));
            m.setStrCustPhoneNum(field(o, "customerphone"));
            m.setCustomername(field(o, "customername"));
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
        if (name != null && text != null && !text.isEmpty()) {
            for (DeliveryHistoryModel m : delHistList) {
                String value = name.equals("Invoice#") ? m.getStrVendorOrdNum() : name.equals("Exec name") ? m.getStrDelBoyName()
                        : name.equals("Status") ? m.getStrStatus() : name.equals("Customer name") ? m.getCustomername()
                        : name.equals("Customer ph#") ? m.getStrCustPhoneNum() : name.equals("OrderType") ? m.getOrdertype()
                        : name.equals("Order later") ? m.getDeferred() : name.equals("Mode") ? m.getMode() : null;
                if (value != null && (name.equals("Status") ? value.equals(text) : value.toLowerCase(Locale.getDefault()).contains(text))) {
                    matches.add(m);
                }
            }
        }
        filter.setVisibility(matches.isEmpty() ? View.VISIBLE : View.GONE);
        removeFilter.setVisibility(matches.isEmpty() ? View.GONE : View.VISIBLE);
        return matches.isEmpty() ? null : matches;
    }

    /** The sort choices (CommonValues.type 0..4, see DeliveryHistoryModel.compareTo); a choice re-sorts and rebinds. */
    static void sortChoices(Context ctx, Spinner sortBy, Runnable rebind) {
        String[] keys = {"Sort by order date", "Sort by order ID", "Sort by executive", "Sort by status", "Sort by amount"};
        sortBy.setAdapter(new ArrayAdapter<>(ctx, R.layout.spinner_layout, keys));
        sortBy.setSelection(CommonValues.type >= 0 && CommonValues.type < keys.length ? CommonValues.type : 0);
        sortBy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                CommonValues.type = position;
                rebind.run();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
