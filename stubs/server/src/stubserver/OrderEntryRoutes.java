package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Order entry: the customer lookup at screen open, new orders (created in the orders table and
 * assigned to an executive), edits and next legs of an order, the booking slots, the service
 * catalogue (Retrofit, JSON) and an order's estimate details.
 */
class OrderEntryRoutes {
    static void register(StubServer server) {
        server.on("rest/delivery/getcustomerphoneandaddress", request -> {
            String phone = request.param("customerphno");
            if (account(server, request) == null) {
                return StubServer.Reply.xml("customer", "status", "NOTOK", "message", "Invalid token");
            }
            if (phone.isEmpty()) {
                return StubServer.Reply.status(200, "");
            }
            Map<String, String> customer = customer(server, phone);
            if (customer == null) {
                Map<String, String> order = latestOrder(server, phone);
                if (order == null) {
                    return StubServer.Reply.xml("customer", "status", "NOTFOUND", "message", "No customer with this phone");
                }
                customer = customerOf(order);
            }
            return StubServer.Reply.xml("customer", "name", customer.get("name"), "customerphno", phone,
                    "line1", customer.get("line1"), "latlong", customer.get("latlong"), "addInfo", customer.get("addInfo"),
                    "dob", customer.get("dob"), "email", customer.get("email"), "gender", customer.get("gender"));
        });

        server.on("rest/delivery/neworder", request -> {
            Map<String, String> account = account(server, request);
            if (account == null) {
                return orderReply("NOTOK", "Invalid token", "0", null);
            }
            boolean edit = request.param("operation").equals("49");
            Map<String, String> order = edit ? server.find("orders", "orderid", request.param("orderid")) : new LinkedHashMap<>();
            if (order == null) {
                return orderReply("NOTOK", "Order " + request.param("orderid") + " not found", "0", null);
            }
            if (request.param("customerphno").isEmpty() || request.param("deliveryaddress").isEmpty()) {
                return orderReply("NOTOK", "Customer phone and address are required", "0", null);
            }
            // An executive's own order stays with that executive and belongs to their vendor
            Map<String, String> self = "22".equals(account.get("userType")) ? server.find("executives", "userid", account.get("userID")) : null;
            String vendor = self != null ? self.get("parentuserid") : account.get("userID");
            Map<String, String> executive = self;
            if (request.param("ordermode").equals("1")) {
                executive = server.find("executives", "userid", request.param("manuallySelectedDelBoyUserID"));
                if (executive == null) {
                    return orderReply("NOTOK", "Executive " + request.param("manuallySelectedDelBoyUserID") + " not found", "0", null);
                }
            }
            String slot = request.param("slotID");
            if (!slot.isEmpty() && !slot.equals("0") && !slotFree(server, slot, request.param("custprefdeliverydatetimelong"), order)) {
                return orderReply("NOTOK", "Slot not available, please choose another slot", "0", null);
            }
            String oldType = order.get("ordertype");
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                order.put(FIELDS.getOrDefault(param.getKey(), param.getKey()), param.getValue());
            }
            for (String param : List.of("token", "mobileorimeino", "operation", "manuallySelectedDelBoyUserID", "custprefpickupdatetimelong", "custprefdeliverydatetimelong")) {
                order.remove(param);
            }
            order.put("ordertype", request.param("ordertype").equals("2") ? "Pickup" : "Delivery");
            order.put("paymentmode", paymentMode(account, request.param("paymentmode")));
            if (request.param("deliveryaddress2").isEmpty()) {
                order.put("deliveryaddress2", "false");
            }
            order.put("mode", request.param("ordermode").equals("1") ? "1" : "0");
            // Phones are kept with the country code, the account's own number's
            String mobile = account.getOrDefault("mobileno", "");
            if (order.get("customerphone").length() == 10 && mobile.length() > 10) {
                order.put("customerphone", mobile.substring(0, mobile.length() - 10) + order.get("customerphone"));
            }
            String preferred = request.param(order.get("ordertype").equals("Pickup") ? "custprefpickupdatetimelong" : "custprefdeliverydatetimelong");
            if (!preferred.isEmpty()) {
                order.put("custprefdatems", preferred);
            }
            String code = request.param("orderdetails").isEmpty() ? "1" : "2";
            boolean nextLeg = edit && !java.util.Objects.equals(order.get("ordertype"), oldType);
            if (!edit) {
                order.put("orderid", String.valueOf(nextOrderId(server)));
                Map<String, String> vendorAccount = server.find("accounts", "userID", vendor);
                order.put("vendor", vendor);
                order.put("vendorname", vendorAccount == null ? "" : vendorAccount.getOrDefault("vendorName", ""));
                order.put("vendorphone", vendorAccount == null ? "" : vendorAccount.getOrDefault("mobileno", ""));
                order.put("orderdatems", String.valueOf(System.currentTimeMillis()));
                order.put("deferred", request.param("deferred").equals("1") ? "1" : "0");
                server.table("orders").add(order);
            }
            saveCustomer(server, order);
            if (edit && !nextLeg) {
                if (executive != null) {
                    assign(order, order.get("status"), executive);
                }
                return orderReply("ORDER_STATUS_UPDATED", "OK: order " + order.get("orderid") + " updated", code, executive);
            }
            if (executive == null) {
                executive = leastBusyExecutive(server, vendor);
            }
            boolean pickup = order.get("ordertype").equals("Pickup");
            if (executive == null) {
                assign(order, "1", null);
                return orderReply("NEW_UNASSIGNED", "Order " + order.get("orderid") + (nextLeg ? " moved to its next leg" : " placed") + ". NO_DELIVERY_BOY_AVAILABLE", code, null);
            }
            assign(order, pickup ? "32" : "2", executive);
            String status = nextLeg ? "ORDER_STATUS_LEG2_ASSIGNED" : pickup ? "PICKUP_ASSIGNED" : "NEW_ASSIGNED";
            return orderReply(status, "Order " + order.get("orderid") + (nextLeg ? " moved to its next leg" : " placed"), code, executive);
        });

        server.on("rest/delivery/slotdata", request -> {
            Map<String, String> account = account(server, request);
            if (account == null) {
                return StubServer.Reply.xml("slotData", "status", "NOTOK", "message", "Invalid token");
            }
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            long start = today.getTimeInMillis();
            String window = account.getOrDefault("deliveryVendorDeferredDateWindowDays", "");
            today.add(Calendar.DATE, window.matches("\\d+") ? Integer.parseInt(window) : 30);
            StringBuilder xml = new StringBuilder("<slotData>");
            StubServer.Reply.element(xml, "slotDateStart", String.valueOf(start));
            StubServer.Reply.element(xml, "slotDateEnd", String.valueOf(today.getTimeInMillis()));
            for (Map<String, String> slot : server.table("slots")) {
                xml.append("<slot>");
                StubServer.Reply.element(xml, "slotid", slot.get("slotid"));
                StubServer.Reply.element(xml, "starttime", slot.get("starttime"));
                StubServer.Reply.element(xml, "endtime", slot.get("endtime"));
                xml.append("</slot>");
            }
            return new StubServer.Reply(200, "text/xml", xml.append("</slotData>").toString());
        });

        // The catalogue, led by an "All categories" entry whose one subcategory stands for all services.
        server.on("rest/delivery/categoryservices", request -> {
            if (account(server, request) == null) {
                return StubServer.Reply.status(401, "Invalid token");
            }
            List<Map<String, Object>> categories = new ArrayList<>();
            if (!server.table("services").isEmpty()) {
                categories.add(category("0", "All categories"));
                subcategories(categories.get(0)).add(subcategory("0", "All subcategories", "0", ""));
            }
            Map<String, Map<String, Object>> byId = new LinkedHashMap<>();
            Map<String, Map<String, Object>> subById = new LinkedHashMap<>();
            for (Map<String, String> row : server.table("services")) {
                Map<String, Object> category = byId.computeIfAbsent(row.get("catid"), id -> {
                    Map<String, Object> made = category(id, row.get("catname"));
                    categories.add(made);
                    return made;
                });
                Map<String, Object> sub = subById.computeIfAbsent(row.get("subcatid"), id -> {
                    Map<String, Object> made = subcategory(id, row.get("subcatname"), row.get("subcatserialnumber"), row.get("marker"));
                    subcategories(category).add(made);
                    return made;
                });
                Map<String, Object> service = new LinkedHashMap<>();
                service.put("serviceItemID", Long.parseLong(row.get("serviceItemID")));
                service.put("serviceName", row.get("serviceName"));
                service.put("rate", Long.parseLong(row.get("rate")));
                service.put("description", row.get("description"));
                service.put("fullDetails", row.get("fullDetails"));
                services(sub).add(service);
            }
            return StubServer.Reply.json(categories);
        });

        server.on("rest/delivery/orderdetails", request -> {
            if (account(server, request) == null) {
                return orderReply("NOTOK", "Invalid token", "0", null);
            }
            Map<String, String> order = server.find("orders", "orderid", request.param("orderid"));
            if (order == null) {
                return orderReply("NOTOK", "Order " + request.param("orderid") + " not found", "0", null);
            }
            order.put("amount", request.param("invoiceamount"));
            order.put("details", request.param("orderdetails"));
            return orderReply("ORDER_STATUS_UPDATED", "OK: order " + order.get("orderid") + " details updated", "1", null);
        });
    }

    /** The device's account when the token is its token, else null. */
    static Map<String, String> account(StubServer server, StubServer.Request request) {
        Map<String, String> account = AccountRoutes.account(server, request.param("mobileorimeino"));
        return account != null && account.get("token").equals(request.param("token")) ? account : null;
    }

    /** The order fields (as the order lists read them) of the neworder parameters that are named otherwise. */
    static final Map<String, String> FIELDS = Map.ofEntries(Map.entry("customerphno", "customerphone"), Map.entry("invoiceamount", "amount"),
            Map.entry("orderno", "invoiceno"), Map.entry("orderdetails", "details"), Map.entry("customfieldval1", "customFieldValue1"),
            Map.entry("customfieldval2", "customFieldValue2"), Map.entry("customfieldval3", "customFieldValue3"),
            Map.entry("customfieldval4", "customFieldValue4"), Map.entry("customfieldval5", "customFieldValue5"),
            Map.entry("customfieldval6", "customFieldValue6"), Map.entry("numVisitsReqd", "numvisitsreqd"),
            Map.entry("serviceCharge", "servicecharges"), Map.entry("addInfo", "addinfo"), Map.entry("addresslatlong", "deliverylatlong"),
            Map.entry("addresslatlong2", "deliverylatlong2"), Map.entry("custprefdeliverydateendtimelong", "custprefenddatems"),
            Map.entry("slotID", "slotid"), Map.entry("ordermode", "mode"));

    /** ParseResponseForNewOrder reads delBoyName, delBoyPhone, message and returncode; clients also look for the status token. */
    static StubServer.Reply orderReply(String status, String message, String code, Map<String, String> executive) {
        return StubServer.Reply.xml("orderResponse", "status", status, "message", message, "returncode", code,
                "delBoyName", executive == null ? "" : executive.get("name"), "delBoyPhone", executive == null ? "" : executive.get("mobilenumber"));
    }

    static void assign(Map<String, String> order, String status, Map<String, String> executive) {
        order.put("status", status);
        order.put("executive", executive == null ? "" : executive.get("userid"));
    }

    /** The vendor's online executive with the fewest open orders. */
    static Map<String, String> leastBusyExecutive(StubServer server, String vendor) {
        Map<String, String> best = null;
        for (Map<String, String> executive : server.table("executives")) {
            if (vendor.equals(executive.get("parentuserid")) && "true".equals(executive.get("online"))
                    && (best == null || BulkRoutes.openOrders(server, executive.get("userid")) < BulkRoutes.openOrders(server, best.get("userid")))) {
                best = executive;
            }
        }
        return best;
    }

    /** A payment mode by its name, from its ordinal in the account's dropdown (as the orders keep it). */
    static String paymentMode(Map<String, String> account, String ordinal) {
        String[] names = account.getOrDefault("labelPaymentModeDropdownItems", "").split("\\|");
        String[] ordinals = account.getOrDefault("labelPaymentModeDropdownOrdinals", "").split("\\|");
        for (int i = 0; i < Math.min(names.length, ordinals.length); i++) {
            if (ordinals[i].equals(ordinal)) {
                return names[i];
            }
        }
        return ordinal;
    }

    static long nextOrderId(StubServer server) {
        long max = 1000;
        for (Map<String, String> order : server.table("orders")) {
            try {
                max = Math.max(max, Long.parseLong(order.get("orderid")));
            } catch (NumberFormatException e) {
                // ids that are not numbers don't count
            }
        }
        return max + 1;
    }

    /** A slot is free on a day while it has fewer other orders that day than its capacity. */
    static boolean slotFree(StubServer server, String slotId, String startMillis, Map<String, String> order) {
        Map<String, String> slot = server.find("slots", "slotid", slotId);
        if (slot == null) {
            return false;
        }
        String day = day(startMillis);
        long booked = server.table("orders").stream()
                .filter(o -> o != order && slotId.equals(o.get("slotid")) && day.equals(day(o.get("custprefdatems"))))
                .count();
        return booked < Long.parseLong(slot.getOrDefault("capacity", "1"));
    }

    static String day(String millis) {
        if (millis == null || !millis.matches("\\d+")) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(millis));
        return calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.DAY_OF_YEAR);
    }

    static Map<String, String> latestOrder(StubServer server, String phone) {
        Map<String, String> latest = null;
        for (Map<String, String> order : server.table("orders")) {
            if (samePhone(order.get("customerphone"), phone)) {
                latest = order;
            }
        }
        return latest;
    }

    /** Two phones are the same number when their last ten digits are. */
    static boolean samePhone(String a, String b) {
        return a != null && b != null && a.length() >= 10 && b.length() >= 10 && a.endsWith(b.substring(b.length() - 10));
    }

    static Map<String, String> customer(StubServer server, String phone) {
        for (Map<String, String> customer : server.table("customers")) {
            if (samePhone(customer.get("customerphno"), phone)) {
                return customer;
            }
        }
        return null;
    }

    /** An order's customer in the customers' record shape (the date of birth as dd-MM-yyyy). */
    static Map<String, String> customerOf(Map<String, String> order) {
        Map<String, String> customer = new LinkedHashMap<>();
        customer.put("customerphno", order.get("customerphone"));
        customer.put("vendor", order.getOrDefault("vendor", ""));
        customer.put("name", order.getOrDefault("customername", ""));
        customer.put("line1", order.getOrDefault("deliveryaddress", ""));
        customer.put("latlong", order.getOrDefault("deliverylatlong", ""));
        customer.put("addInfo", order.getOrDefault("addinfo", ""));
        String dob = order.getOrDefault("dob", "");
        customer.put("dob", dob.matches("\\d+") ? new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date(Long.parseLong(dob))) : dob);
        customer.put("email", order.getOrDefault("email", ""));
        customer.put("gender", order.getOrDefault("gender", ""));
        return customer;
    }

    /** The order's customer is added to the customers, or their record updated. */
    static void saveCustomer(StubServer server, Map<String, String> order) {
        Map<String, String> customer = customer(server, order.get("customerphone"));
        if (customer == null) {
            server.table("customers").add(customerOf(order));
        } else {
            customerOf(order).forEach((field, value) -> {
                if (!value.isEmpty()) {
                    customer.put(field, value);
                }
            });
        }
    }

    static Map<String, Object> category(String id, String name) {
        Map<String, Object> category = new LinkedHashMap<>();
        category.put("catid", Long.parseLong(id));
        category.put("catname", name);
        category.put("imageFileName", "");
        category.put("thumbnailFileName", "");
        category.put("subcategories", new ArrayList<Map<String, Object>>());
        return category;
    }

    static Map<String, Object> subcategory(String id, String name, String serial, String marker) {
        Map<String, Object> sub = new LinkedHashMap<>();
        sub.put("subcatid", Long.parseLong(id));
        sub.put("subcatname", name);
        sub.put("subcatserialnumber", Long.parseLong(serial));
        sub.put("marker", marker == null ? "" : marker);
        sub.put("servicePojos", new ArrayList<Map<String, Object>>());
        return sub;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> subcategories(Map<String, Object> category) {
        return (List<Map<String, Object>>) category.get("subcategories");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> services(Map<String, Object> subcategory) {
        return (List<Map<String, Object>>) subcategory.get("servicePojos");
    }
}
