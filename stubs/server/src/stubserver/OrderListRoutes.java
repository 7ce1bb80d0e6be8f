package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The order lists (delivery summary, delivery history, calendar, next leg), computed from the
 * orders table. An order belongs to a vendor account by vendor and to an executive account by
 * executive (their userID); orderdatems, etdms and custprefdatems are epoch ms. Each listed order
 * is sent with all its fields plus its dates as the rows show them and its executive's id, phone,
 * name (executives table) and last known position. No matching order gives an empty body.
 */
class OrderListRoutes {
    /** Finished orders (deleted, closed) leave the current list; a date range still shows them. */
    static final List<String> FINISHED = Arrays.asList("50", "51");
    /** Pickup orders that reached the vendor (self-drop, delivered to vendor, processed) wait for their next leg. */
    static final List<String> NEXT_LEG = Arrays.asList("25", "35", "36");
    /** The executive's card (its current orders) reads a pickup's first two steps, assigned and in transit, as a delivery's. */
    static final Map<String, String> CARD_STATUS = Map.of("32", "2", "33", "3");

    static void register(StubServer server) {
        // No dates: the current orders; startdate/enddate (epoch ms): the orders placed in that range.
        server.on("rest/delivery/myorders", request -> list(server, request, order -> {
            if (request.param("startdate").isEmpty() || request.param("enddate").isEmpty()) {
                // an executive's delivered orders leave its list too, as the app drops them from it offline
                boolean vendor = "21".equals(AccountRoutes.account(server, request.param("mobileorimeino")).get("userType"));
                return !(vendor ? FINISHED : CurrentOrderRoutes.CLOSED).contains(order.get("status"));
            }
            long time = Long.parseLong(order.getOrDefault("orderdatems", "0"));
            return time >= Long.parseLong(request.param("startdate")) && time <= Long.parseLong(request.param("enddate"));
        }));
        server.on("rest/delivery/mynextlegorders", request -> list(server, request,
                order -> "Pickup".equalsIgnoreCase(order.get("ordertype")) && NEXT_LEG.contains(order.get("status"))));
    }

    interface Rule {
        boolean keeps(Map<String, String> order);
    }

    static StubServer.Reply list(StubServer server, StubServer.Request request, Rule rule) {
        Map<String, String> account = AccountRoutes.account(server, request.param("mobileorimeino"));
        if (account == null) {
            return StubServer.Reply.status(401, "unknown device");
        }
        String owner = "21".equals(account.get("userType")) ? "vendor" : "executive";
        List<Map<String, String>> orders = new ArrayList<>();
        for (Map<String, String> order : server.table("orders")) {
            if (account.get("userID").equals(order.get(owner)) && rule.keeps(order)) {
                Map<String, String> shown = new LinkedHashMap<>(order);
                shown.put("orderdate", date("HH:mm MMM-dd", order.get("orderdatems")));
                shown.put("etd", date("HH:mm MMM-dd", order.get("etdms")));
                for (String leg : new String[] {"prefpickupdate", "prefdeliverydate"}) {
                    shown.put(leg, date("HH:mm MMM-dd", order.get("custprefdatems")));
                    shown.put(leg + "withyear", date("HH:mm MMM-dd-yyyy", order.get("custprefdatems")));
                }
                Map<String, String> executive = server.find("accounts", "userID", order.get("executive"));
                Map<String, String> record = server.find("executives", "userid", order.get("executive"));
                shown.put("delboyuserid", order.getOrDefault("executive", ""));
                shown.put("delboyphone", executive == null ? "" : executive.get("mobileno"));
                shown.put("delboyname", record == null ? "" : record.get("name"));
                shown.put("delboylatlong", lastLocation(server, order.get("executive"), record));
                if (owner.equals("executive") && request.param("startdate").isEmpty()) {
                    shown.put("status", CARD_STATUS.getOrDefault(order.get("status"), order.get("status")));
                }
                FormsRoutes.orderFields(shown, account);
                orders.add(shown);
            }
        }
        return orders.isEmpty() ? StubServer.Reply.status(200, "") : StubServer.Reply.xmlList("orders", "order", orders);
    }

    /** The executive's latest reported location, else the last one the executives table keeps; "" if none. */
    static String lastLocation(StubServer server, String executive, Map<String, String> record) {
        Map<String, String> last = null;
        for (Map<String, String> location : server.table("locations")) {
            if (location.get("userID").equals(executive) && (last == null || Long.parseLong(location.get("time")) >= Long.parseLong(last.get("time")))) {
                last = location;
            }
        }
        return last != null ? last.get("latlong") : record == null ? "" : record.getOrDefault("latLongofDb", "");
    }

    static String date(String pattern, String millis) {
        return millis == null || millis.isEmpty() ? "" : new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(Long.parseLong(millis)));
    }
}
