/*
 * Sends the order-entry requests with loopj's AsyncHttpClient to the stub server and hands each
 * reply to the matching ParseResponse method. Each test then checks what the server tables hold
 * and what the parser left in CommonValues, AllUserData or the views passed to it. The call helper
 * adds the token and device id from AllUserData, so each test sets those before calling. The
 * @Before method signs in as the vendor, seeds executives 3001 Ravi and 3002 Asha, and empties the
 * customer and order tables. The tests cover creating and rejecting orders, customer lookup by
 * phone, slots, executive and customer pickers, and status updates.
 */
package com.bririnix.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.bririnix.ServerTest;
import com.bririnix.delivery.CommonValues;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The order entry calls as the order screens make them (loopj with token and device id) against the
 * stub server, read back with the screens' ParseResponse methods.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderEntryTest extends ServerTest {
    /**
     * The Robolectric application context, used for the parser and for building the views that the
     * lookup fills.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ParseResponse parser = new ParseResponse(context);

    @Before
    public void vendorAndExecutives() {
        // The vendor's credentials, read by the call helper for every request until a test changes
        // them.
        AllUserData.token = "tok-2001";
        AllUserData.deviceImeNo = "vendor-device";
        server.table("executives").clear();
        // Seeded in this order; a new automatically assigned order is expected to go to 3001 Ravi.
        server.table("executives").add(executive("3001", "Ravi"));
        server.table("executives").add(executive("3002", "Asha"));
        server.table("customers").clear();
        server.table("orders").clear();
    }

    /** A loopj call as the screens make it; the body once it has arrived on the main looper. */
    private String call(boolean post, String path, RequestParams params) {
        // Every request carries the token and device id that AllUserData holds at the moment of
        // the call.
        params.put("token", AllUserData.token);
        params.put("mobileorimeino", AllUserData.deviceImeNo);
        // A one-element array lets the anonymous handler hand back the body, since an inner class
        // may only capture effectively final locals.
        String[] body = {null};
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // A success with no body becomes an empty string, so it still ends the wait.
                body[0] = responseBody == null ? "" : new String(responseBody, StandardCharsets.UTF_8);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure is recorded with its status code, so an error reply ends the wait as
                // well.
                body[0] = "failed " + statusCode;
            }
        };
        if (post) {
            new AsyncHttpClient().post(ApiConfig.BASE_API + path, params, handler);
        } else {
            new AsyncHttpClient().get(ApiConfig.BASE_API + path, params, handler);
        }
        // Blocks until one of the two handlers has filled the slot.
        waitFor(() -> body[0] != null);
        return body[0];
    }

    /**
     * A minimal order with empty details and the integer fields sent as numbers: mode 0 with no
     * chosen executive, order type 1 and payment mode 1, which the server stores as Delivery and
     * Cash.
     */
    private static RequestParams newOrder(String phone, String address) {
        RequestParams params = new RequestParams();
        params.put("customerphno", phone);
        params.put("customername", "Meera");
        params.put("deliveryaddress", address);
        params.put("invoiceamount", "450");
        params.put("orderdetails", "");
        params.put("ordermode", 0);
        params.put("manuallySelectedDelBoyUserID", 0);
        params.put("ordertype", 1);
        params.put("paymentmode", 1);
        return params;
    }

    @Test
    public void newOrderIsCreatedAssignedAndItsCustomerFoundByPhone() {
        RequestParams params = newOrder("9876543210", "12 Lake Road");
        // The date of birth is sent in milliseconds, and the later lookup shows it as 01-01-2000.
        params.put("dob", 946728000000L);
        params.put("gender", "2");
        String reply = call(true, "rest/delivery/neworder", params);

        // The parser returns the executive's name, the executive's phone, a message, and at index
        // 3 a flag that is 1 here and 0 for a stale token.
        String[] result = parser.ParseResponseForNewOrder(reply);
        assertTrue(reply.contains("NEW_ASSIGNED"));
        assertEquals("Ravi", result[0]);
        assertEquals("91980003001", result[1]);
        assertEquals("1", result[3]);
        Map<String, String> order = server.table("orders").get(0);
        assertEquals("Order " + order.get("orderid") + " placed", result[2]);
        assertEquals("2", order.get("status"));
        assertEquals("3001", order.get("executive"));
        assertEquals("2001", order.get("vendor"));
        assertEquals("Delivery", order.get("ordertype"));
        assertEquals("450", order.get("amount"));
        // The ten-digit phone is stored with the 91 prefix added in front.
        assertEquals("919876543210", order.get("customerphone"));
        // The order lists read it as placed
        parser.ParseResponseForGetMyDeliveryHistoryDetails(call(false, "rest/delivery/myorders", new RequestParams()));
        assertEquals("Meera", CommonValues.arrayCalenderData.get(0).getCustomername());
        assertEquals("Ravi", CommonValues.arrayCalenderData.get(0).getStrDelBoyName());
        assertEquals("919800000003", CommonValues.arrayCalenderData.get(0).getStrDelBoyPhoneNum());
        assertEquals("Cash", order.get("paymentmode"));

        // The order screens' lookup by phone at open fills the form (the Find button's is in OrderEntryScreensTest)
        EditText address = new EditText(context), name = new EditText(context), addInfo = new EditText(context), email = new EditText(context);
        TextView dob = new TextView(context);
        ArrayAdapter<String> genders = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, Arrays.asList("Male", "Female"));
        Spinner gender = new Spinner(context);
        gender.setAdapter(genders);
        RequestParams lookup = new RequestParams();
        lookup.put("customerphno", "9876543210");
        // The parser writes the customer it finds into the views it is given, and the gender
        // spinner needs an adapter that holds the choices.
        parser.ParseResponseForAddressAndPhone(call(false, "rest/delivery/getcustomerphoneandaddress", lookup), address, name, addInfo, dob, email, gender, genders, context);
        assertEquals("12 Lake Road", address.getText().toString());
        assertEquals("Meera", name.getText().toString());
        assertEquals("01-01-2000", dob.getText().toString());
    }

    @Test
    public void lookupAnswersNothingForABlankPhoneAndLeavesTheFormForAnUnknownOne() {
        RequestParams blank = new RequestParams();
        blank.put("customerphno", "");
        // A blank phone gets an empty body, which the success handler passes on as an empty
        // string.
        assertEquals("", call(false, "rest/delivery/getcustomerphoneandaddress", blank));

        EditText address = new EditText(context);
        address.setText("typed");
        RequestParams unknown = new RequestParams();
        unknown.put("customerphno", "9000000000");
        // For a phone with no customer the parser leaves the views as they were, so typed text
        // survives.
        parser.ParseResponseForAddressAndPhone(call(false, "rest/delivery/getcustomerphoneandaddress", unknown),
                address, new EditText(context), new EditText(context), new TextView(context), new EditText(context),
                new Spinner(context), new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item), context);
        assertEquals("typed", address.getText().toString());
    }

    @Test
    public void newOrderErrorAnswers() {
        // Each rejection's message is at index 2: here a missing address, then an unknown manually
        // chosen executive, then an edit of a missing order.
        assertEquals("Customer phone and address are required",
                parser.ParseResponseForNewOrder(call(true, "rest/delivery/neworder", newOrder("9876543210", "")))[2]);

        RequestParams manual = newOrder("9876543210", "12 Lake Road");
        // Mode 1 makes the server use the manually selected executive id, and 4242 is not among
        // the seeded executives.
        manual.put("ordermode", 1);
        manual.put("manuallySelectedDelBoyUserID", 4242);
        assertEquals("Executive 4242 not found", parser.ParseResponseForNewOrder(call(true, "rest/delivery/neworder", manual))[2]);

        RequestParams edit = newOrder("9876543210", "12 Lake Road");
        // Operation 49 turns the request into an edit of the given order id.
        edit.put("operation", 49);
        edit.put("orderid", "999");
        assertEquals("Order 999 not found", parser.ParseResponseForNewOrder(call(true, "rest/delivery/neworder", edit))[2]);

        // With a stale token the order is refused and nothing is stored.
        AllUserData.token = "stale";
        String[] result = parser.ParseResponseForNewOrder(call(true, "rest/delivery/neworder", newOrder("9876543210", "12 Lake Road")));
        assertEquals("Invalid token", result[2]);
        assertEquals("0", result[3]);
        assertTrue(server.table("orders").isEmpty());
    }

    @Test
    public void slotsListAfterSelectWithTheirIds() {
        // The list starts with its placeholder; the parser appends the slots after it and fills
        // the id list in step, with the placeholder at id 0.
        CommonValues.SlotList_selectName = new ArrayList<>(List.of("Select"));
        parser.ParseSloatData(call(false, "rest/delivery/slotdata", new RequestParams()), context);
        assertEquals(Arrays.asList("Select", "09:00-11:00", "11:00-13:00", "14:00-16:00", "16:00-18:00"), CommonValues.SlotList_selectName);
        assertEquals(Arrays.asList("0", "1", "2", "3", "4"), CommonValues.SlotList_selectId);
        long start = Long.parseLong(CommonValues.slotDateStart);
        // Bookable for the account's deferred date window
        String window = server.find("accounts", "deviceId", "vendor-device").getOrDefault("deliveryVendorDeferredDateWindowDays", "30");
        // The window ends the account's window days after the start, within an hour; 30 days gives
        // 2,592,000,000 ms.
        assertEquals(Long.parseLong(window) * 24 * 3600 * 1000, Long.parseLong(CommonValues.slotDateEnd) - start, 3600 * 1000);
    }

    @Test
    public void executivesFollowThePlaceholderAsTheSpinnersReadThem() {
        // The vendor's executives as the order screens load them
        String reply = call(false, "rest/delivery/mydelboys", new RequestParams());
        // With assignment turned off, each entry reads "Name:... UserId:..." and the executive
        // whose id is passed in comes first after the placeholder.
        AllUserData.is_assignExecs = "false";
        ArrayList<String> list = new ArrayList<>(List.of("Select online executive"));
        parser.ParseResponseForDeliveryBoy(reply, list, context, "3002");
        // The order's own executive comes first after the placeholder
        assertEquals(Arrays.asList("Select online executive", "Name:Asha UserId:3002", "Name:Ravi UserId:3001"), list);

        // With assignment turned on, the list holds bare names in server order and assignExecs
        // maps each name to its id, so it starts as a fresh map.
        AllUserData.is_assignExecs = "true";
        AllUserData.assignExecs = new LinkedHashMap<>();
        list = new ArrayList<>(List.of("Select online executive"));
        parser.ParseResponseForDeliveryBoy(reply, list, context, "");
        assertEquals(Arrays.asList("Select online executive", "Ravi", "Asha"), list);
        assertEquals("3002", AllUserData.assignExecs.get("Asha"));
    }

    @Test
    public void customersLineUpWithTheirNamesBehindThePlaceholder() {
        // The customers of the executive's vendor, as the order screens' picker loads them
        AllUserData.token = "tok-3001";
        AllUserData.deviceImeNo = "executive-device";
        AllUserData.listofSp_Custname = new ArrayList<>(List.of("Select customer"));
        AllUserData.ListofCust = new ArrayList<>();
        RequestParams params = newOrder("9876543210", "12 Lake Road");
        call(true, "rest/delivery/neworder", params);
        RequestParams customers = new RequestParams();
        customers.put("feature", 1);
        parser.ParseResponseForCustname(call(false, "rest/delivery/paymentcustomers", customers), context);
        assertEquals(Arrays.asList("Select customer", "Meera"), AllUserData.listofSp_Custname);
        // ListofCust starts empty but ends with two entries and Meera at index 1, keeping it
        // aligned with the name list and its placeholder.
        assertEquals(2, AllUserData.ListofCust.size());
        assertEquals("919876543210", AllUserData.ListofCust.get(1).getDeliverycustomer().getCustomerphno());
        assertEquals("12 Lake Road", AllUserData.ListofCust.get(1).getDeliverycustomer().getAddressByAddressid().getLine1());

        // With the customer's address and date of birth (ms) as their orders name them
        parser.ParseResponseForCustname("<customers><customer><name>Asha</name><phone>919811100001</phone>"
                + "<deliveryaddress>45 Church Street</deliveryaddress><dob>946728000000</dob></customer></customers>", context);
        assertEquals("Asha", AllUserData.listofSp_Custname.get(2));
        assertEquals("45 Church Street", AllUserData.ListofCust.get(2).getDeliverycustomer().getAddressByAddressid().getLine1());
        assertEquals("01-01-2000", AllUserData.ListofCust.get(2).getDeliverycustomer().getDob());
    }

    @Test
    public void statusReplyShowsItsMessageFirst() {
        // A vendor's status change of the order it placed, as the order screens send it
        call(true, "rest/delivery/neworder", newOrder("9876543210", "12 Lake Road"));
        RequestParams status = new RequestParams();
        status.put("operation", 1);
        status.put("orderid", server.table("orders").get(0).get("orderid"));
        parser.ParseResponseForUpdateStatus(call(false, "rest/delivery/updateorderstatus", status), context);
        // The reply's message comes first in arrayListMessage, ahead of the status.
        assertEquals(Arrays.asList("Status updated", "OK"), CommonValues.arrayListMessage);
        status.put("orderid", "999");
        parser.ParseResponseForUpdateStatus(call(false, "rest/delivery/updateorderstatus", status), context);
        assertEquals("No order 999", CommonValues.arrayListMessage.get(0));
        // An empty reply leaves the message list empty rather than holding the last message.
        parser.ParseResponseForUpdateStatus("", context);
        assertTrue(CommonValues.arrayListMessage.isEmpty());
    }
}
