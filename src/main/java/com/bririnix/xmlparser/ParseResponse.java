package com.bririnix.xmlparser;

import android.content.Context;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bririnix.adapters.MyDeliveryBoyAdapter;
import com.bririnix.delivery.CommonValues;
import com.bririnix.model.MyDeliveryBoyModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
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
}
