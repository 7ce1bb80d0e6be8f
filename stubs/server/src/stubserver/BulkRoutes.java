package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Customers by phone, a vendor's executives, bulk orders, an executive's cash collections and
 * the route recorded for an order.
 */
class BulkRoutes {
    /** Order status codes after which an order no longer keeps its executive busy. */
    private static final Set<String> CLOSED = Set.of("4", "11", "12", "13", "50", "51", "67");

    static void register(StubServer server) {
        server.on("rest/delivery/getcustomeraddress", request -> {
            // The phone as typed (10 digits) or with the country code, as the orders keep it
            Map<String, String> customer = server.find("customers", "customerphno", request.param("customerphno"));
            if (customer == null) {
                customer = server.find("customers", "customerphno", "91" + request.param("customerphno"));
            }
            if (customer == null) {
                return StubServer.Reply.xml("customer", "status", "NOTOK", "message", "No customer with this phone number");
            }
            List<String> pairs = new ArrayList<>();
            customer.forEach((name, value) -> {
                pairs.add(name);
                pairs.add(value);
            });
            return StubServer.Reply.xml("customer", pairs.toArray(new String[0]));
        });

        // The vendor's executives (all, or only those online with status=1), with their open orders
        // and last known position.
        server.on("rest/delivery/mydelboys", request -> {
            Map<String, String> account = AccountRoutes.account(server, request.param("mobileorimeino"));
            List<Map<String, String>> boys = new ArrayList<>();
            for (Map<String, String> executive : server.table("executives")) {
                boolean mine = account != null && account.get("userID").equals(executive.get("parentuserid"));
                if (mine && (!request.param("status").equals("1") || "true".equals(executive.get("online")))) {
                    Map<String, String> boy = new LinkedHashMap<>(executive);
                    boy.put("latLongofDb", OrderListRoutes.lastLocation(server, executive.get("userid"), executive));
                    int open = openOrders(server, executive.get("userid"));
                    boy.put("numorders", String.valueOf(open));
                    boy.put("numdeliverylegs", String.valueOf(open));
                    boy.put("currentStatus", open > 0 ? "On delivery" : "Free");
                    boys.add(boy);
                }
            }
            return StubServer.Reply.xmlList("deliveryBoys", "deliveryBoy", boys);
        });

        // Bulk orders: one order per entry of the parallel lists, assigned in turn to the chosen executives.
        server.on("rest/delivery/neworderbulk", request -> {
            JsonObject bulk = JsonParser.parseString(request.body).getAsJsonObject();
            Map<String, String> vendor = AccountRoutes.account(server, bulk.get("mobileorimeino").getAsString());
            if (vendor == null || !vendor.get("token").equals(request.param("token"))) {
                return StubServer.Reply.xml("response", "message", "Not authorised", "returncode", "0");
            }
            List<Map<String, String>> executives = new ArrayList<>();
            Set<String> chosen = new LinkedHashSet<>();
            bulk.getAsJsonArray("manuallySelectedDelBoyUserIDs").forEach(id -> chosen.add(id.getAsString()));
            for (String id : chosen) {
                Map<String, String> executive = server.find("executives", "userid", id);
                if (executive == null || !vendor.get("userID").equals(executive.get("parentuserid"))) {
                    return StubServer.Reply.xml("response", "message", "Unknown executive " + id, "returncode", "0");
                }
                executives.add(executive);
            }
            JsonArray phones = bulk.getAsJsonArray("customerphnos");
            if (executives.isEmpty() || phones.size() == 0) {
                return StubServer.Reply.xml("response", "message", "No orders or executives given", "returncode", "0");
            }
            for (int i = 0; i < phones.size(); i++) {
                server.table("orders").add(newOrder(server, bulk, i, vendor, executives.get(i % executives.size())));
            }
            return StubServer.Reply.xml("response", "message", phones.size() + " orders placed", "returncode", "1");
        });

        // The executive's cash transactions with startdate <= paymentdate <= enddate (epoch ms):
        // the collections table and the payments confirmed by OTP.
        server.on("rest/delivery/mycollections", request -> {
            Map<String, String> account = AccountRoutes.account(server, request.param("mobileorimeino"));
            long start = Long.parseLong(request.param("startdate")), end = Long.parseLong(request.param("enddate"));
            List<Map<String, String>> records = new ArrayList<>(server.table("collections"));
            for (Map<String, String> payment : server.table("payments")) {
                if ("confirmed".equals(payment.get("status"))) {
                    records.add(Map.of("transactionID", String.valueOf(10000 + server.table("payments").indexOf(payment)),
                            "userID", payment.get("executive"), "amount", payment.get("amount"), "transactionType", "collection",
                            "details", payment.get("comments"), "customer", payment.get("name"),
                            "orderID", payment.get("orderid").isEmpty() ? "0" : payment.get("orderid"), "paymentdate", payment.get("confirmedat")));
                }
            }
            List<Map<String, Object>> collections = new ArrayList<>();
            for (Map<String, String> record : records) {
                long date = Long.parseLong(record.get("paymentdate"));
                if (account != null && account.get("userID").equals(record.get("userID")) && date >= start && date <= end) {
                    Map<String, Object> collection = new LinkedHashMap<>();
                    collection.put("transactionID", Integer.parseInt(record.get("transactionID")));
                    collection.put("amount", Double.parseDouble(record.get("amount")));
                    collection.put("transactionType", record.get("transactionType"));
                    collection.put("details", record.get("details"));
                    collection.put("customer", record.get("customer"));
                    collection.put("orderID", Integer.parseInt(record.get("orderID")));
                    collection.put("paymentdate", new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).format(new Date(date)));
                    collections.add(collection);
                }
            }
            return StubServer.Reply.json(collections);
        });

        // The positions the order's executive reported while the order was open: from its
        // creation (orderdatems) until it was closed (closeddatems) or now.
        server.on("rest/delivery/routetravelled", request -> {
            Map<String, String> order = server.find("orders", "orderid", request.param("orderid"));
            List<Map<String, Object>> points = new ArrayList<>();
            if (order != null) {
                long from = Long.parseLong(order.getOrDefault("orderdatems", "0"));
                long to = Long.parseLong(order.getOrDefault("closeddatems", String.valueOf(Long.MAX_VALUE)));
                for (Map<String, String> location : server.table("locations")) {
                    long time = Long.parseLong(location.get("time"));
                    double[] at = RecosRoutes.latLng(location.get("latlong"));
                    if (location.get("userID").equals(order.get("executive")) && time >= from && time <= to && at != null) {
                        points.add(Map.of("lat", at[0], "lng", at[1], "time", time));
                    }
                }
            }
            points.sort((a, b) -> Long.compare((Long) a.get("time"), (Long) b.get("time")));
            return StubServer.Reply.json(Map.of("orderid", request.param("orderid"), "points", points));
        });
    }

    static int openOrders(StubServer server, String executiveId) {
        int open = 0;
        for (Map<String, String> order : server.table("orders")) {
            if (executiveId.equals(order.get("executive")) && !CLOSED.contains(order.get("status"))) {
                open++;
            }
        }
        return open;
    }

    /** Order i of a bulk request, assigned to the executive, in the orders table's record shape. */
    private static Map<String, String> newOrder(StubServer server, JsonObject bulk, int i, Map<String, String> vendor, Map<String, String> executive) {
        int id = 5001;
        for (Map<String, String> order : server.table("orders")) {
            id = Math.max(id, Integer.parseInt(order.get("orderid")) + 1);
        }
        boolean pickup = "2".equals(item(bulk, "ordertypes", i));
        String phone = item(bulk, "customerphnos", i);
        String deliverAt = item(bulk, "custprefdeliverydatetimelongs", i);
        Map<String, String> order = new LinkedHashMap<>();
        order.put("orderid", String.valueOf(id));
        order.put("executive", executive.get("userid"));
        order.put("vendor", vendor.get("userID"));
        order.put("vendorname", vendor.getOrDefault("vendorName", ""));
        order.put("vendorphone", vendor.getOrDefault("mobileno", ""));
        order.put("customername", item(bulk, "customernames", i));
        order.put("customerphone", phone.length() == 10 ? "91" + phone : phone);
        order.put("deliveryaddress", item(bulk, "deliveryaddresses", i));
        order.put("deliverylatlong", item(bulk, "addresslatlongs", i));
        order.put("deliveryaddress2", "false");
        order.put("deliverylatlong2", "");
        order.put("status", pickup ? "32" : "2");
        order.put("ordertype", pickup ? "Pickup" : "Delivery");
        order.put("amount", item(bulk, "invoiceamounts", i));
        order.put("invoiceno", item(bulk, "ordernos", i));
        order.put("orderdatems", String.valueOf(System.currentTimeMillis()));
        order.put("etdms", deliverAt);
        order.put("deferred", "1");
        order.put("custprefdatems", pickup ? item(bulk, "custprefpickupdatetimelongs", i) : deliverAt);
        order.put("comments", item(bulk, "comments", i));
        order.put("details", item(bulk, "orderdetails", i));
        order.put("paymentmode", OrderEntryRoutes.paymentMode(vendor, item(bulk, "paymentmode", i)));
        for (int field = 1; field <= 3; field++) {
            order.put("customFieldValue" + field, item(bulk, "customfieldval" + field + "s", i));
        }
        return order;
    }

    private static String item(JsonObject bulk, String list, int i) {
        JsonArray values = bulk.has(list) ? bulk.getAsJsonArray(list) : new JsonArray();
        JsonElement value = i < values.size() ? values.get(i) : null;
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
