package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The executive's current orders: status changes (the operation codes below move an order's
 * status; closing it stamps closeddatems), address edits, signatures, scanned codes, attendance,
 * location reports (kept in "locations" by userID and time: an order's route is its executive's
 * locations from orderdatems to closeddatems), the battery report and number-masked calls. Every
 * call names the device (mobileorimeino) and must carry that account's token; an order is changed
 * only by its executive or vendor.
 */
class CurrentOrderRoutes {
    /** Operation code sent by the app -> the order's new status code. */
    static final Map<String, String> STATUS_BY_OPERATION = Map.ofEntries(
            Map.entry("0", "2"), Map.entry("1", "3"), Map.entry("2", "4"),          // delivery: assigned, in transit, delivered
            Map.entry("4", "32"), Map.entry("5", "33"), Map.entry("6", "34"), Map.entry("7", "35"), // pickup: assigned, in transit, picked, delivered to the vendor
            Map.entry("9", "36"), Map.entry("8", "25"),                            // pickup: processed, self-drop
            Map.entry("65", "65"), Map.entry("66", "66"), Map.entry("67", "67"),  // the optional middle steps
            Map.entry("13", "13"), Map.entry("11", "11"), Map.entry("12", "12"),  // timed out, free, cancelled
            Map.entry("10", "1"), Map.entry("18", "17"),                           // not assigned, revived (deferred)
            Map.entry("15", "50"));                                                // deleted from the vendor's list
    /** Status codes after which an order takes no more changes. */
    static final List<String> CLOSED = List.of("4", "35", "50", "51");

    static void register(StubServer server) {
        server.on("rest/delivery/updateorderstatus", request -> {
            Map<String, String> order = order(server, request);
            String status = STATUS_BY_OPERATION.get(request.param("operation"));
            if (OrderEntryRoutes.account(server, request) == null) {
                return notOk("Invalid user");
            } else if (order == null) {
                return notOk("No order " + request.param("orderid"));
            } else if (status == null) {
                return notOk("Unknown operation " + request.param("operation"));
            } else if (CLOSED.contains(order.get("status"))) {
                return notOk("Order " + request.param("orderid") + " is already closed");
            }
            order.put("status", status);
            if (CLOSED.contains(status)) {
                order.put("closeddatems", actionDate(request));
            }
            return ok("Status updated");
        });

        // addressType 0 edits the first address, 1 the second; the latlong where the executive
        // stands becomes that address's position.
        server.on("rest/delivery/updatecustomerlocation", request -> {
            Map<String, String> order = order(server, request);
            String address = request.param("deliveryaddress").trim();
            if (OrderEntryRoutes.account(server, request) == null) {
                return notOk("Invalid user");
            } else if (order == null) {
                return notOk("No order " + request.param("orderid"));
            } else if (address.isEmpty()) {
                return notOk("Address not valid");
            }
            boolean second = "1".equals(request.param("addressType"));
            order.put(second ? "deliveryaddress2" : "deliveryaddress", address);
            if (!request.param("latlong").isEmpty()) {
                order.put(second ? "deliverylatlong2" : "deliverylatlong", request.param("latlong"));
            }
            return ok("Address updated");
        });

        server.on("rest/delivery/signaturedata", request -> {
            Map<String, String> order = order(server, request);
            byte[] image = request.files.get("signimage");
            if (OrderEntryRoutes.account(server, request) == null) {
                return notOk("Invalid user");
            } else if (order == null) {
                return notOk("No order " + request.param("orderid"));
            } else if (image == null || image.length == 0) {
                return notOk("No signature image");
            }
            Map<String, String> signature = new LinkedHashMap<>();
            signature.put("orderid", request.param("orderid"));
            signature.put("bytes", String.valueOf(image.length));
            signature.put("date", actionDate(request));
            server.table("signatures").add(signature);
            return ok("Signature saved");
        });

        server.on("rest/delivery/scancode", request -> {
            Map<String, String> order = order(server, request);
            String code = request.param("scannedCode");
            if (OrderEntryRoutes.account(server, request) == null) {
                return notOk("Invalid user");
            } else if (order == null) {
                return notOk("No order " + request.param("orderid"));
            } else if (code.isEmpty()) {
                return notOk("No code");
            }
            Map<String, String> scan = new LinkedHashMap<>();
            scan.put("orderid", request.param("orderid"));
            scan.put("scannedCode", code);
            scan.put("latlong", request.param("latlong"));
            scan.put("date", actionDate(request));
            server.table("scans").add(scan);
            return ok("Code " + code + " recorded");
        });

        server.on("rest/delivery/attendancedata", request -> {
            Map<String, String> account = OrderEntryRoutes.account(server, request);
            if (account == null) {
                return notOk("Invalid user");
            }
            Map<String, String> attendance = new LinkedHashMap<>();
            attendance.put("userID", account.get("userID"));
            attendance.put("latlong", request.param("latlong"));
            attendance.put("date", actionDate(request));
            server.table("attendance").add(attendance);
            return ok("Attendance marked");
        });

        // Points stored on the device: "lat,lng|lat,lng" with their capture times "ms|ms".
        StubServer.Route bulk = request -> {
            Map<String, String> account = OrderEntryRoutes.account(server, request);
            String[] latlongs = request.param("latlongs").split("\\|");
            String[] times = request.param("capturedatelongs").split("\\|");
            if (account == null) {
                return notOk("Invalid user");
            } else if (request.param("latlongs").isEmpty() || latlongs.length != times.length) {
                return notOk("Locations and times do not match");
            }
            for (int i = 0; i < latlongs.length; i++) {
                record(server, account, latlongs[i], times[i]);
            }
            return StubServer.Reply.xml("response", "status", "OK", "message", latlongs.length + " locations saved");
        };
        server.on("rest/friends/updatelocbulk", bulk);
        server.on("rest/friends/updatelocbulkoffline", bulk);

        // The Retrofit calls answer JSON.
        server.on("rest/friends/updateloc", request -> {
            Map<String, String> account = OrderEntryRoutes.account(server, request);
            if (account == null || request.param("latlong").isEmpty()) {
                return StubServer.Reply.json(Map.of("status", "NOTOK"));
            }
            record(server, account, request.param("latlong"), String.valueOf(System.currentTimeMillis()));
            return StubServer.Reply.json(Map.of("status", "OK"));
        });

        // The device's latest battery, power-saver, optimisation and location-switch report.
        server.on("rest/user/batteryopt", request -> {
            if (OrderEntryRoutes.account(server, request) == null) {
                return StubServer.Reply.json(Map.of("status", "NOTOK"));
            }
            server.table("devicestatus").removeIf(device -> device.get("mobileorimeino").equals(request.param("mobileorimeino")));
            Map<String, String> device = new LinkedHashMap<>(request.params);
            device.remove("token");
            device.put("date", String.valueOf(System.currentTimeMillis()));
            server.table("devicestatus").add(device);
            return StubServer.Reply.json(Map.of("status", "OK"));
        });

        // An order's number-masked call (its numberMaskCallURL, e.g. rest/delivery/maskedcall?orderid=1001):
        // the call between executive and customer is requested without either seeing the other's number.
        server.on("rest/delivery/maskedcall", request -> {
            Map<String, String> order = server.find("orders", "orderid", request.param("orderid"));
            if (order == null) {
                return StubServer.Reply.status(404, "No order " + request.param("orderid"));
            }
            Map<String, String> call = new LinkedHashMap<>();
            call.put("orderid", request.param("orderid"));
            call.put("executive", order.getOrDefault("executive", ""));
            call.put("customer", order.getOrDefault("customerphone", ""));
            call.put("date", String.valueOf(System.currentTimeMillis()));
            server.table("calls").add(call);
            return StubServer.Reply.json(Map.of("status", "OK"));
        });
    }

    /** The request's order when the device's account is its executive or vendor, else null. */
    private static Map<String, String> order(StubServer server, StubServer.Request request) {
        Map<String, String> account = AccountRoutes.account(server, request.param("mobileorimeino"));
        Map<String, String> order = server.find("orders", "orderid", request.param("orderid"));
        boolean mine = order != null && account != null
                && (account.get("userID").equals(order.get("executive")) || account.get("userID").equals(order.get("vendor")));
        return mine ? order : null;
    }

    /** A location of the executive at a time; an order's route is its executive's locations while it was open. */
    private static void record(StubServer server, Map<String, String> account, String latlong, String time) {
        Map<String, String> location = new LinkedHashMap<>();
        location.put("userID", account.get("userID"));
        location.put("latlong", latlong);
        location.put("time", time);
        server.table("locations").add(location);
    }

    static String actionDate(StubServer.Request request) {
        return request.param("actionDate").isEmpty() ? String.valueOf(System.currentTimeMillis()) : request.param("actionDate");
    }

    private static StubServer.Reply ok(String message) {
        return StubServer.Reply.xml("response", "status", "OK", "message", message);
    }

    private static StubServer.Reply notOk(String message) {
        return StubServer.Reply.xml("response", "status", "NOTOK", "message", message);
    }
}
