package com.bririnix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririnix.Retrofit_ApiCalling.Api;
import com.bririnix.Retrofit_ApiCalling.RetrofitClient;
import com.bririnix.ServerTest;
import com.bririnix.xmlparser.ApiConnection;
import com.bririnix.xmlparser.ParseResponse;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The server's side of the current orders, called as DeliveryFragment calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentOrderServerTest extends ServerTest {
    private static final String DEVICE = "token=tok-3001&mobileorimeino=executive-device";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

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

    private String[] postLocations(String path, String latlongs, String times) throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("mobileorimeino", "executive-device");
        form.put("latlongs", latlongs);
        form.put("capturedatelongs", times);
        String reply = new String(new ApiConnection().makePostConnection(server.url() + path + "?token=tok-3001", form).readAllBytes(), StandardCharsets.UTF_8);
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

    @Test
    public void anAddressEditReplacesTheChosenAddress() throws Exception {
        assertEquals("OK", get("rest/delivery/updatecustomerlocation?" + DEVICE + "&orderid=1001&addressType=1&deliveryaddress=Gate%202&latlong=12.95,77.61")[0]);
        assertEquals("Gate 2", order("1001").get("deliveryaddress2"));
        assertEquals("12.95,77.61", order("1001").get("deliverylatlong2"));

        assertEquals("Address not valid", get("rest/delivery/updatecustomerlocation?" + DEVICE + "&orderid=1001&addressType=0&deliveryaddress=%20")[1]);
        assertEquals(null, order("1001").get("deliveryaddress"));
    }

    @Test
    public void theSignatureIsUploadedAsMultipart() throws Exception {
        File image = folder.newFile("1001-signimage.jpg");
        Files.write(image.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        RequestParams params = new RequestParams();
        params.put("mobileorimeino", "executive-device");
        params.put("orderid", "1001");
        params.put("signimage", image);
        params.setForceMultipartEntityContentType(true);
        AtomicReference<String> reply = new AtomicReference<>();
        new AsyncHttpClient().post(server.url() + "rest/delivery/signaturedata?token=tok-3001", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                reply.set(new String(responseBody, StandardCharsets.UTF_8));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                reply.set("failed " + statusCode);
            }
        });
        waitFor(() -> reply.get() != null);

        assertEquals("OK", new ParseResponse(null).ParseResponseForCustAddress(reply.get())[0]);
        assertEquals("5", server.table("signatures").get(0).get("bytes"));
        assertEquals("No signature image", get("rest/delivery/signaturedata?" + DEVICE + "&orderid=1001")[1]);
    }

    @Test
    public void reportedLocationsAreKeptForTheExecutive() throws Exception {
        assertEquals("OK", postLocations("rest/friends/updatelocbulk", "12.90,77.60|12.91,77.61", "1000|2000")[0]);
        assertEquals("Locations and times do not match", postLocations("rest/friends/updatelocbulkoffline", "12.90,77.60|12.91,77.61", "1000")[1]);
        Api api = RetrofitClient.getInstance().getMyApi();
        assertEquals("OK", api.updateLocation("tok-3001", "executive-device", "12.92,77.62").execute().body().get("status").getAsString());

        assertEquals(3, server.table("locations").size());
        assertEquals("3001", server.table("locations").get(0).get("userID"));
        assertEquals("12.91,77.61", server.table("locations").get(1).get("latlong"));
        assertEquals("2000", server.table("locations").get(1).get("time"));
        assertEquals("12.92,77.62", server.table("locations").get(2).get("latlong"));
    }

    @Test
    public void theBatteryReportAndAMaskedCallAreRecorded() throws Exception {
        Api api = RetrofitClient.getInstance().getMyApi();
        api.setBatteryOpt("tok-3001", "executive-device", "false", "true", "true", "1.0.50", 80).execute();
        api.setBatteryOpt("tok-3001", "executive-device", "true", "true", "false", "1.0.50", 15).execute();
        assertEquals(1, server.table("devicestatus").size());
        assertEquals("15", server.table("devicestatus").get(0).get("battery"));
        assertEquals("false", server.table("devicestatus").get(0).get("locationSwitch"));

        // The order's call URL is relative, so it goes to the same server
        assertTrue(api.callCustomer("rest/delivery/maskedcall?orderid=1001").execute().isSuccessful());
        assertEquals("1001", server.table("calls").get(0).get("orderid"));
        assertEquals("3001", server.table("calls").get(0).get("executive"));
    }
}
