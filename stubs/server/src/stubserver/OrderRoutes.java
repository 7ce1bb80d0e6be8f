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
 * The orders (orders.json): an executive's current orders, or all of them in a date range.
 * Order dates are kept in epoch ms (orderdatems, etdms, custprefdatems) and sent as the app shows them.
 */
class OrderRoutes {
    /** Status codes of orders that are finished: delivered, closed, cancelled, timed out, deleted. */
    static final List<String> DONE = Arrays.asList("4", "5", "12", "13", "35", "36", "50", "51");
    /** Stored files and readings are listed with the order; "false" marks an empty slot. */
    static final List<String> URLS = new ArrayList<>(Arrays.asList("startdist", "enddist", "startdistimageurl", "enddistimageurl"));

    static {
        for (int slot = 1; slot <= 10; slot++) {
            URLS.add("orderimageurl" + slot);
            URLS.add("orderfileurl" + slot);
        }
    }

    static void register(StubServer server) {
        server.on("rest/delivery/myorders", request -> {
            Map<String, String> account = AccountRoutes.account(server, request.param("mobileorimeino"));
            List<Map<String, String>> orders = new ArrayList<>();
            for (Map<String, String> order : server.table("orders")) {
                if (account == null || !account.get("userID").equals(order.get("executive"))) {
                    continue;
                }
                boolean ranged = !request.param("startdate").isEmpty() && !request.param("enddate").isEmpty();
                long date = Long.parseLong(order.get("orderdatems"));
                if (ranged ? date >= Long.parseLong(request.param("startdate")) && date <= Long.parseLong(request.param("enddate"))
                        : !DONE.contains(order.get("status"))) {
                    orders.add(reply(server, order, account));
                }
            }
            return StubServer.Reply.xmlList("orders", "order", orders);
        });
    }

    /** An order as the app reads it: its fields, dates as text, its status label and its slots. */
    static Map<String, String> reply(StubServer server, Map<String, String> order, Map<String, String> account) {
        Map<String, String> reply = new LinkedHashMap<>(order);
        reply.put("orderdate", date("HH:mm MMM-dd", order.get("orderdatems")));
        reply.put("etd", date("HH:mm MMM-dd", order.get("etdms")));
        reply.put("custprefdate", date("HH:mm MMM-dd", order.get("custprefdatems")));
        reply.put("custprefdatewithyear", date("HH:mm MMM-dd-yyyy", order.get("custprefdatems")));
        reply.put("statuslabel", statusLabel(account, order.get("status")));
        for (String slot : URLS) {
            reply.putIfAbsent(slot, "false");
        }
        return reply;
    }

    /** The executive's dropdown label for a status code: 2, 3, 4/65, 66, 67 are its items 1 to 5. */
    static String statusLabel(Map<String, String> account, String status) {
        String items = account.get("labelOrderStatusDropdownItems");
        String[] labels = (items == null || items.isEmpty() ? "Assigned|In transit|Delivered" : items).split("\\|");
        int position = Arrays.asList("2", "3", "4", "66", "67").indexOf("65".equals(status) ? "4" : status);
        return position >= 0 && position < labels.length ? labels[position] : status;
    }

    static String date(String pattern, String millis) {
        return millis == null || millis.isEmpty() ? "" : new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(Long.parseLong(millis)));
    }

    /** Where a stored file is served, by its stored name. */
    static String fileUrl(StubServer server, String name) {
        return server.url() + "rest/delivery/orderfile?name=" + name;
    }
}
