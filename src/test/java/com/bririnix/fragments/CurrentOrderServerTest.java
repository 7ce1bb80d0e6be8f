package com.bririnix.fragments;

import static org.junit.Assert.assertEquals;

import com.bririnix.ServerTest;
import com.bririnix.xmlparser.ApiConnection;
import com.bririnix.xmlparser.ParseResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The server's side of the current orders, called as DeliveryFragment calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentOrderServerTest extends ServerTest {
    private static final String DEVICE = "token=tok-3001&mobileorimeino=executive-device";

    @Before
    public void ordersOfTheExecutive() {
        server.table("orders").add(order("1001", "Delivery"));
        server.table("orders").add(order("1002", "Pickup"));
    }

    private static Map<String, String> order(String id, String type) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderid", id);
        order.put("ordertype", type);
        order.put("status", "2");
        order.put("executive", "3001");
        order.put("vendor", "2001");
        return order;
    }

    /** The status and message of a GET, as the fragment's ParseResponseForCustAddress reads them. */
    private String[] get(String pathAndQuery) throws Exception {
        String reply = new String(new ApiConnection().makeGetConnection(server.url() + pathAndQuery).readAllBytes(), StandardCharsets.UTF_8);
        return new ParseResponse(null).ParseResponseForCustAddress(reply);
    }

    private Map<String, String> order(String id) {
        return server.find("orders", "orderid", id);
    }

    @Test
    public void operationsMoveAnOrderOnUntilItCloses() throws Exception {
        assertEquals("OK", get("rest/delivery/updateorderstatus?" + DEVICE + "&orderid=1001&operation=1&latlong=12.9,77.6")[0]);
        assertEquals("3", order("1001").get("status"));

        get("rest/delivery/updateorderstatus?" + DEVICE + "&orderid=1001&operation=2&actionDate=1700000000000");
        assertEquals("4", order("1001").get("status"));
        assertEquals("1700000000000", order("1001").get("closeddatems"));

        // A pickup is picked, then delivered to the vendor
        get("rest/delivery/updateorderstatus?" + DEVICE + "&orderid=1002&operation=6");
        assertEquals("34", order("1002").get("status"));
        get("rest/delivery/updateorderstatus?" + DEVICE + "&orderid=1002&operation=7");
        assertEquals("35", order("1002").get("status"));
    }

    @Test
    public void statusChangesTheOrderCannotTakeAreRefused() throws Exception {
        server.table("orders").add(order("1003", "Delivery"));
        order("1003").put("status", "4");
        server.table("orders").add(order("1004", "Delivery"));
        order("1004").put("executive", "3999");

        assertEquals("NOTOK", get("rest/delivery/updateorderstatus?" + DEVICE + "&orderid=1003&operation=1")[0]);
        assertEquals("Order 1003 is already closed", get("rest/delivery/updateorderstatus?" + DEVICE + "&orderid=1003&operation=1")[1]);
        assertEquals("Unknown operation -1", get("rest/delivery/updateorderstatus?" + DEVICE + "&orderid=1001&operation=-1")[1]);
        assertEquals("Invalid user", get("rest/delivery/updateorderstatus?token=stale&mobileorimeino=executive-device&orderid=1001&operation=1")[1]);
        // Another executive's order
        assertEquals("No order 1004", get("rest/delivery/updateorderstatus?" + DEVICE + "&orderid=1004&operation=1")[1]);
        assertEquals("2", order("1001").get("status"));
        assertEquals("2", order("1004").get("status"));
    }
}
