package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The account check and user-level calls: checkuser, feedback, the login PIN, the pre-landing
 * choice, the grid menu, and a customer's deliveries by phone.
 */
class AccountRoutes {
    static void register(StubServer server) {
        // The device's account: every field of its record, as the userPojo keys, then the
        // dropdowns of its user type (each a label with its options).
        server.on("eerrest/checkuser", request -> {
            Map<String, String> account = account(server, request.param("mobileorimeino"));
            if (account == null) {
                return StubServer.Reply.xml("userPojo", "status", "NOTOK",
                        "message", "This device is not registered. Please contact your administrator.");
            }
            StringBuilder xml = new StringBuilder("<userPojo>");
            account.forEach((name, value) -> StubServer.Reply.element(xml, name, value));
            Map<String, List<Map<String, String>>> dropdowns = new LinkedHashMap<>();
            for (Map<String, String> option : server.table("dropdowns")) {
                if (option.get("userType").equals(account.get("userType"))) {
                    dropdowns.computeIfAbsent(option.get("label"), label -> new ArrayList<>()).add(option);
                }
            }
            dropdowns.forEach((label, options) -> {
                xml.append("<dropdowns>");
                StubServer.Reply.element(xml, "label", label);
                for (Map<String, String> option : options) {
                    xml.append("<data>");
                    StubServer.Reply.element(xml, "selectId", option.get("selectId"));
                    StubServer.Reply.element(xml, "selectName", option.get("selectName"));
                    StubServer.Reply.element(xml, "selected", option.get("selected"));
                    xml.append("</data>");
                }
                xml.append("</dropdowns>");
            });
            return new StubServer.Reply(200, "text/xml", xml.append("</userPojo>").toString());
        });
        server.on("rest/user/feedback", request -> {
            Map<String, String> feedback = new LinkedHashMap<>();
            feedback.put("mobileorimeino", request.param("mobileorimeino"));
            feedback.put("feedback", request.param("feedback"));
            server.table("feedback").add(feedback);
            return StubServer.Reply.xml("response", "status", "OK", "message", "Feedback received");
        });
        // A new 4-digit login PIN; the next checkuser carries it.
        server.on("rest/user/updateloginpin", request -> {
            Map<String, String> account = account(server, request.param("mobileorimeino"));
            if (account == null) {
                return StubServer.Reply.xml("response", "status", "Device not registered");
            }
            if (!request.param("loginpin").matches("\\d{4}")) {
                return StubServer.Reply.xml("response", "status", "PIN must be 4 digits");
            }
            account.put("loginPIN", request.param("loginpin"));
            return StubServer.Reply.xml("response", "status", "OK", "message", "PIN updated");
        });
        // The pre-landing choices (Retrofit, JSON), and the account's choice.
        server.on("rest/user/prelandingpage", request -> {
            List<Map<String, Object>> choices = new ArrayList<>();
            if (account(server, request.param("mobileorimeino")) != null) {
                for (Map<String, String> record : server.table("prelanding")) {
                    Map<String, Object> choice = new LinkedHashMap<>(record);
                    choice.put("dataID", Integer.parseInt(record.get("dataID")));
                    choices.add(choice);
                }
            }
            return StubServer.Reply.json(choices);
        });
        server.on("rest/user/saveprelandingpage", request -> {
            Map<String, String> account = account(server, request.param("mobileorimeino"));
            Map<String, String> choice = server.find("prelanding", "dataID", request.param("dataID"));
            Map<String, Object> reply = new LinkedHashMap<>();
            if (account == null || choice == null) {
                reply.put("status", 0);
            } else {
                account.put("landingpage", choice.get("dataID"));
                reply.put("status", 1);
            }
            return StubServer.Reply.json(reply);
        });
        // The grid menu of the device's account: three parallel lists.
        server.on("rest/user/menulist", request -> {
            Map<String, String> account = account(server, request.param("mobileorimeino"));
            List<String> icons = new ArrayList<>(), names = new ArrayList<>(), tags = new ArrayList<>();
            for (Map<String, String> item : server.table("gridmenu")) {
                if (account != null && item.get("userID").equals(account.get("userID"))) {
                    icons.add(item.get("menuIcon"));
                    names.add(item.get("menuName"));
                    tags.add(item.get("menuTag"));
                }
            }
            Map<String, Object> menu = new LinkedHashMap<>();
            menu.put("optilveMenuIcons", Map.of("menuIcon", icons));
            menu.put("optilveMenuNames", Map.of("menuName", names));
            menu.put("optilveMenuTags", Map.of("menuTag", tags));
            return StubServer.Reply.json(menu);
        });
        // A customer's open deliveries by phone (orders.customerphone, with the 91 prefix), each
        // with its delivery address position and its executive (executives table) and last known position.
        server.on("rest/delivery/locatedeliveries", request -> {
            List<Map<String, String>> deliveries = new ArrayList<>();
            for (Map<String, String> order : server.table("orders")) {
                if (!request.param("customerphno").equals(order.get("customerphone")) || !STATUS.containsKey(order.get("status"))) {
                    continue;
                }
                Map<String, String> executive = server.find("executives", "userid", order.get("executive"));
                Map<String, String> delivery = new LinkedHashMap<>();
                delivery.put("vendororderno", order.getOrDefault("invoiceno", order.get("orderid")));
                delivery.put("OrderStatus", STATUS.get(order.get("status")));
                delivery.put("invoiceamount", order.getOrDefault("amount", ""));
                delivery.put("ordertypeinfo", order.getOrDefault("ordertype", ""));
                delivery.put("orderdate", OrderListRoutes.date("HH:mm MMM-dd", order.get("orderdatems")));
                position(delivery, "Customer_", order.get("deliverylatlong"));
                if (executive != null) {
                    delivery.put("DeliveryBoy_name", executive.get("name"));
                    delivery.put("DeliveryBoy_phone", executive.get("mobilenumber"));
                    delivery.put("DeliveryBoy_address", executive.get("address"));
                    position(delivery, "DeliveryBoy_", OrderListRoutes.lastLocation(server, order.get("executive"), executive));
                }
                deliveries.add(delivery);
            }
            return StubServer.Reply.xmlList("deliveries", "delivery", deliveries);
        });
    }

    /** The open order states, as the customer sees them; the others (delivered, closed, cancelled, deleted) are not listed. */
    static final Map<String, String> STATUS = Map.of("1", "Not assigned", "2", "Assigned", "3", "In transit", "17", "Deferred",
            "32", "Assigned pick", "33", "In transit pick", "34", "Picked", "35", "Delivered vend", "36", "Processed", "25", "Self-drop");

    /** "lat,lng" as the two fields prefix_Latitude and prefix_Longitude; nothing when there is none. */
    static void position(Map<String, String> delivery, String prefix, String latLong) {
        if (latLong != null && latLong.contains(",")) {
            delivery.put(prefix + "Latitude", latLong.split(",")[0].trim());
            delivery.put(prefix + "Longitude", latLong.split(",")[1].trim());
        }
    }

    /** The account of a device, found by its device id or by the id the server gave it. */
    static Map<String, String> account(StubServer server, String deviceId) {
        Map<String, String> account = server.find("accounts", "deviceId", deviceId);
        return account != null ? account : server.find("accounts", "optiliveID", deviceId);
    }
}
