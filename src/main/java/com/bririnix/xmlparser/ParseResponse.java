package com.bririnix.xmlparser;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bririnix.data.AddressByAddressid;
import com.bririnix.data.Deliverycustomer;
import com.bririnix.data.Deliverycustomers;
import com.bririnix.delivery.CommonValues;
import com.bririnix.util.AllUserData;
import com.bririnix.util.Utility;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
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

    // Order entry (Ordernow, ActivityOrderNow, Orderlater)

    /** A customer found by phone: fills the views given; a reply without a customer leaves them as they are. */
    public void ParseResponseForAddressAndPhone(String response, EditText address, EditText name, EditText addInfo, TextView dob,
                                                EditText email, Spinner gender, ArrayAdapter<?> genderAdapter, Context context) {
        Map<String, String> customer = records(response, null).get(0);
        if (!customer.containsKey("name") && !customer.containsKey("line1")) {
            return;
        }
        address.setText(value(customer, "line1"));
        name.setText(value(customer, "name"));
        addInfo.setText(value(customer, "addInfo"));
        dob.setText(dob(value(customer, "dob")));
        email.setText(value(customer, "email"));
        try {
            // gender codes count from 1, the spinner from 0
            int position = Integer.parseInt(value(customer, "gender")) - 1;
            if (position >= 0 && position < genderAdapter.getCount()) {
                gender.setSelection(position);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * The customer list: names go after "Select customer" in AllUserData.listofSp_Custname and the
     * customers at the same indexes in AllUserData.ListofCust (a blank customer stands at index 0).
     */
    public void ParseResponseForCustname(String response, Context context) {
        if (AllUserData.listofSp_Custname == null || AllUserData.ListofCust == null) {
            AllUserData.listofSp_Custname = new ArrayList<>();
            AllUserData.listofSp_Custname.add("Select customer");
            AllUserData.ListofCust = new ArrayList<>();
        }
        if (AllUserData.ListofCust.isEmpty()) {
            Deliverycustomers placeholder = new Deliverycustomers();
            placeholder.setDeliverycustomer(new Deliverycustomer());
            AllUserData.ListofCust.add(placeholder);
        }
        for (Map<String, String> item : items(response)) {
            Deliverycustomer customer = new Deliverycustomer();
            customer.setName(value(item, "name"));
            customer.setCustomerphno(value(item, "customerphno"));
            AddressByAddressid address = new AddressByAddressid();
            address.setLine1(value(item, "line1"));
            address.setLatlong(value(item, "latlong"));
            customer.setAddressByAddressid(address);
            customer.setAddInfo(value(item, "addInfo"));
            customer.setDob(dob(value(item, "dob")));
            customer.setEmail(value(item, "email"));
            customer.setGender(value(item, "gender"));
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
        int first = list.size();
        for (Map<String, String> item : items(response)) {
            String name = value(item, "name");
            String id = value(item, "userID");
            String entry = "Name:" + name + " UserId:" + id;
            if (AllUserData.is_assignExecs.equalsIgnoreCase("true")) {
                entry = name;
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
        return new String[]{value(reply, "delBoyName"), value(reply, "delBoyPhone"), value(reply, "message"), value(reply, "returncode")};
    }

    /** The reply to a status change into CommonValues.arrayListMessage, the message first. */
    public void ParseResponseForUpdateStatus(String response, Context context) {
        Map<String, String> reply = records(response, null).get(0);
        CommonValues.arrayListMessage = new ArrayList<>();
        if (reply.containsKey("message")) {
            CommonValues.arrayListMessage.add(reply.remove("message"));
        }
        CommonValues.arrayListMessage.addAll(reply.values());
    }

    /**
     * The booking slots: "start-end" labels after "Select" in CommonValues.SlotList_selectName, their
     * ids in SlotList_selectId at the same indexes ("0" for "Select"), and the bookable date range.
     */
    public void ParseSloatData(String response, Context context) {
        if (CommonValues.SlotList_selectName == null) {
            CommonValues.SlotList_selectName = new ArrayList<>();
            CommonValues.SlotList_selectName.add("Select");
        }
        CommonValues.SlotList_selectId = new ArrayList<>();
        while (CommonValues.SlotList_selectId.size() < CommonValues.SlotList_selectName.size()) {
            CommonValues.SlotList_selectId.add("0");
        }
        Map<String, String> range = records(response, null).get(0);
        CommonValues.slotDateStart = value(range, "slotDateStart");
        CommonValues.slotDateEnd = value(range, "slotDateEnd");
        for (Map<String, String> slot : items(response)) {
            CommonValues.SlotList_selectName.add(value(slot, "starttime") + "-" + value(slot, "endtime"));
            CommonValues.SlotList_selectId.add(value(slot, "slotid"));
        }
    }

    /** The records of a list reply: each child of the root that has children, with every leaf under it. */
    static List<Map<String, String>> items(String xml) {
        List<Map<String, String>> items = new ArrayList<>();
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xml == null ? "" : xml.trim()));
            Map<String, String> current = null;
            String text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    text = "";
                    if (parser.getDepth() == 2) {
                        current = new LinkedHashMap<>();
                    }
                } else if (event == XmlPullParser.TEXT && text != null) {
                    text = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG) {
                    if (text != null && parser.getDepth() > 2 && current != null) {
                        current.put(parser.getName(), text.isEmpty() ? "" : text);
                    } else if (text == null && parser.getDepth() == 2 && current != null) {
                        items.add(current);
                    }
                    text = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    private static String value(Map<String, String> record, String name) {
        String value = record.get(name);
        return value == null ? "" : value;
    }

    /** A date of birth as the screens show it; the server keeps it in epoch ms. */
    private static String dob(String dob) {
        if (!dob.matches("\\d+")) {
            return dob;
        }
        return Utility.dobConvert(new SimpleDateFormat("d-M-yyyy", Locale.US).format(new java.util.Date(Long.parseLong(dob))));
    }

}
