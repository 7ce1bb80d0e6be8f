/*
 * Seeds the stub server's orders table with seven orders before each test, then GETs the myorders
 * route with token tok-3001 for the window from one day before JAN_10 to one day after, and hands
 * the reply to the app's ParseResponse as the calendar does. The parser fills the static list
 * CommonValues.arrayCalenderData. ids() reads the order ids from that list, and the test then
 * reads the first parsed row from the same list, so every assertion depends on the list holding
 * only this reply.
 */
package com.bririnix.xmlparser;

import static org.junit.Assert.assertEquals;

import com.bririnix.ServerTest;
import com.bririnix.delivery.CommonValues;
import com.bririnix.model.DeliveryHistoryModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The executive's orders of a date range as the calendar reads them. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest extends ServerTest {
    /**
     * Both values are epoch milliseconds. DAY is 86,400,000, so JAN_10 ± DAY spans the two days
     * around JAN_10.
     */
    static final long DAY = 24 * 3600 * 1000L, JAN_10 = 1736467200000L;

    @Before
    public void orders() {
        // Clearing first means the expected id list can hold only these seven rows, never rows
        // added by another test.
        server.table("orders").clear();
        // id, vendor, executive, status, type, placed at
        order("501", "2001", "3001", "2", "Delivery", JAN_10);
        order("502", "2001", "3001", "50", "Delivery", JAN_10 + 3600 * 1000L);
        // Expected to be absent: it belongs to executive 3002 and falls five days before the
        // window.
        order("503", "2001", "3002", "35", "Pickup", JAN_10 - 5 * DAY);
        // Expected to be absent: it falls five days after the window, even though the executive is
        // 3001.
        order("504", "2001", "3001", "36", "Pickup", JAN_10 + 5 * DAY);
        // This order is from vendor 2002 but is still expected, so the listing is not limited to
        // vendor 2001.
        order("505", "2002", "3001", "25", "Pickup", JAN_10);
        order("506", "2001", "3001", "34", "Pickup", JAN_10);
        order("507", "2001", "3001", "4", "Delivery", JAN_10);
    }

    private void order(String id, String vendor, String executive, String status, String type, long time) {
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderid", id);
        order.put("vendor", vendor);
        order.put("executive", executive);
        order.put("status", status);
        order.put("ordertype", type);
        order.put("orderdatems", String.valueOf(time));
        order.put("customername", "Customer " + id);
        order.put("deferred", "0");
        order.put("invoiceno", "INV-" + id);
        server.table("orders").add(order);
    }

    /** GETs the route and parses the reply as the calendar does; the ids in reply order. */
    private List<String> ids(String query) throws Exception {
        InputStream in = new ApiConnection().makeGetConnection(server.url() + "rest/delivery/" + query);
        new ParseResponse(null).ParseResponseForGetMyDeliveryHistoryDetails(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        List<String> ids = new ArrayList<>();
        for (DeliveryHistoryModel order : CommonValues.arrayCalenderData) {
            ids.add(order.getStrOrderID());
        }
        return ids;
    }

    @Test
    public void calendarGetsTheExecutivesOrdersOfTheDateRange() throws Exception {
        assertEquals(List.of("501", "502", "505", "506", "507"),
                ids("myorders?token=tok-3001&mobileorimeino=executive-device&startdate=" + (JAN_10 - DAY) + "&enddate=" + (JAN_10 + DAY)));
        DeliveryHistoryModel first = CommonValues.arrayCalenderData.get(0);
        assertEquals("2", first.getStrStatus());
        assertEquals("Delivery", first.getOrdertype());
        assertEquals("Customer 501", first.getCustomername());
        assertEquals("INV-501", first.getStrVendorOrdNum());
        assertEquals("919800000003", first.getStrDelBoyPhoneNum());
        // The expected text is built with the test JVM's default time zone and English month
        // names, so no fixed string depends on the zone the test runs in.
        assertEquals(new java.text.SimpleDateFormat("HH:mm MMM-dd", java.util.Locale.ENGLISH).format(new java.util.Date(JAN_10)), first.getStrOrderDate());
        // Fields the order lacks come as "" so the rows can compare them
        assertEquals("", first.getCustomFieldName1());
    }
}
