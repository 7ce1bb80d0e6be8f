package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Recommendations around the user (recommendations.json) and what the map's balloons report on
 * them (taps, actions, location reports, likes, discount codes), the category master list and
 * search (recocategories.json), and the friends' location sharing. Every call names the device
 * (mobileorimeino) and its token (the account's, or the app's fixed one); a device without an account
 * or with another token gets 403.
 */
class RecosRoutes {
    /** Recommendations farther than this from the user are left out of the list. */
    static final double RADIUS_KM = 10;
    /** A discount code is given to a user this close to the place. */
    static final double CODE_KM = 5;

    interface Signed {
        StubServer.Reply handle(StubServer.Request request, Map<String, String> account) throws Exception;
    }

    static void register(StubServer server) {
        // The recommendations within RADIUS_KM of latlong, nearest first; " " stands for an absent value.
        on(server, "rest/recos/fetchrecos", (request, account) -> {
            double[] user = latLng(request.param("latlong"));
            if (user == null) {
                return StubServer.Reply.status(400, "latlong is lat,lng");
            }
            StringBuilder xml = new StringBuilder("<eventPojoes>");
            List<Map<String, String>> near = new ArrayList<>();
            for (Map<String, String> reco : server.table("recommendations")) {
                double km = km(user, latLng(reco.get("evntlatlong")));
                if (km <= RADIUS_KM) {
                    Map<String, String> shown = new LinkedHashMap<>(reco);
                    shown.put("distance", String.format(Locale.ROOT, "%.1f", km));
                    near.add(shown);
                }
            }
            near.sort((a, b) -> Double.compare(Double.parseDouble(a.get("distance")), Double.parseDouble(b.get("distance"))));
            for (Map<String, String> reco : near) {
                String image = server.url() + "rest/recos/image?eventid=" + reco.get("eventid");
                xml.append("<eventPojo>");
                for (String tag : new String[]{"couponMessage", "dashboardSummary", "detailsUrl", "distance", "eventDetails",
                        "eventFullDetails", "eventid", "evntlatlong", "likes", "marker", "phoneNo", "subcatid"}) {
                    String value = reco.getOrDefault(tag, "");
                    StubServer.Reply.element(xml, tag, value.isEmpty() ? " " : value);
                }
                StubServer.Reply.element(xml, "imageFileName", image + "&size=large");
                StubServer.Reply.element(xml, "thumbnailFileName", image);
                double score = Integer.parseInt(reco.get("likes")) / (1 + Double.parseDouble(reco.get("distance")));
                StubServer.Reply.element(xml, "weightedScore", String.format(Locale.ROOT, "%.2f", score));
                if ("true".equals(reco.get("new"))) {
                    xml.append("<new/>");
                }
                xml.append("</eventPojo>");
            }
            return new StubServer.Reply(200, "text/xml", xml.append("</eventPojoes>").toString());
        });
        // A recommendation's picture: a square in its colour, larger for the detail screen.
        server.on("rest/recos/image", request -> {
            Map<String, String> reco = server.find("recommendations", "eventid", request.param("eventid"));
            if (reco == null) {
                return StubServer.Reply.status(404, "no such recommendation");
            }
            int size = "large".equals(request.param("size")) ? 240 : 64;
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = image.getGraphics();
            graphics.setColor(new Color(Integer.parseInt(reco.get("colour"), 16)));
            graphics.fillRect(0, 0, size, size);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return StubServer.Reply.bytes("image/png", png.toByteArray());
        });
        // A balloon tap (clicked) and the actions taken on it (action: 5 call, 6 link, 7 details, 8 directions).
        on(server, "rest/recos/clicked", (request, account) -> action(server, request, "clicked"));
        on(server, "rest/recos/action", (request, account) -> {
            if (!request.param("actiontype").matches("[5-8]")) {
                return StubServer.Reply.status(400, "unknown action");
            }
            return action(server, request, request.param("actiontype"));
        });
        // A report that the place is not where the map shows it; once per device and place.
        on(server, "rest/recos/inaccurateloc", (request, account) -> {
            Map<String, String> reco = reco(server, request);
            String key = request.param("mobileorimeino") + "#" + reco.get("eventid");
            if (server.find("recoreports", "key", key) != null) {
                return StubServer.Reply.xml("response", "status", "NOTOK", "message", "You have already reported this place");
            }
            server.table("recoreports").add(record("key", key, "eventid", reco.get("eventid"), "latlong", request.param("latlong")));
            return StubServer.Reply.xml("response", "status", "OK", "message", "Thanks, we will check the location of " + name(reco));
        });
        // The place's discount code, for a user (latlong) within CODE_KM of it.
        on(server, "rest/recos/discountcode", (request, account) -> {
            Map<String, String> reco = reco(server, request);
            if (reco.get("couponCode").isEmpty()) {
                return StubServer.Reply.xml("response", "status", "NOTOK", "message", "No discount at " + name(reco));
            }
            double[] user = latLng(request.param("latlong"));
            if (user == null) {
                return StubServer.Reply.status(400, "latlong is lat,lng");
            }
            if (km(user, latLng(reco.get("evntlatlong"))) > CODE_KM) {
                return StubServer.Reply.xml("response", "status", "NOTOK", "message", "Come within " + (int) CODE_KM + " km of " + name(reco) + " for its code");
            }
            return StubServer.Reply.xml("response", "status", "OK", "message", reco.get("couponCode"));
        });
        // A like counts once per device.
        on(server, "rest/recos/like", (request, account) -> {
            Map<String, String> reco = reco(server, request);
            String key = request.param("mobileorimeino") + "#" + reco.get("eventid");
            if (server.find("recolikes", "key", key) != null) {
                return StubServer.Reply.xml("response", "status", "NOTOK", "message", "You already like " + name(reco));
            }
            server.table("recolikes").add(record("key", key));
            reco.put("likes", String.valueOf(Integer.parseInt(reco.get("likes")) + 1));
            return StubServer.Reply.xml("response", "status", "OK", "message", reco.get("likes") + " people like " + name(reco));
        });
        // The category master list, and the categories whose name holds searchstr (subcatserialnumber last).
        on(server, "rest/cats/mastercats", (request, account) -> {
            List<Map<String, String>> cats = new ArrayList<>();
            for (Map<String, String> cat : server.table("recocategories")) {
                cats.add(pick(cat, "catid", "catname", "catserialnumber", "catmarker", "subcatid", "subcatname",
                        "subcatserialnumber", "subcatmarker", "catnew", "catalonenew"));
            }
            return StubServer.Reply.xmlList("categoryPojoes", "categoryPojo", cats);
        });
        on(server, "rest/cats/searchcats", (request, account) -> {
            String text = request.param("searchstr").trim().toLowerCase(Locale.ROOT);
            List<Map<String, String>> cats = new ArrayList<>();
            for (Map<String, String> cat : server.table("recocategories")) {
                if (!text.isEmpty() && (cat.get("catname") + " " + cat.get("subcatname")).toLowerCase(Locale.ROOT).contains(text)) {
                    cats.add(pick(cat, "catname", "catserialnumber", "subcatname", "subcatserialnumber"));
                }
            }
            return StubServer.Reply.xmlList("categoryPojoes", "categoryPojo", cats);
        });
        // Whether the device shares its location with friends (locsharingstatus 1 or 0).
        on(server, "rest/friends/locshare", (request, account) -> {
            if (!request.param("locsharingstatus").matches("[01]")) {
                return StubServer.Reply.status(400, "locsharingstatus is 0 or 1");
            }
            server.table("locsharing").remove(server.find("locsharing", "mobileorimeino", request.param("mobileorimeino")));
            server.table("locsharing").add(record("mobileorimeino", request.param("mobileorimeino"), "locsharingstatus", request.param("locsharingstatus")));
            return StubServer.Reply.xml("response", "status", "OK");
        });
    }

    /** Registers a route that answers only a known device with its own token. */
    static void on(StubServer server, String path, Signed route) {
        server.on(path, request -> {
            Map<String, String> account = AccountRoutes.account(server, request.param("mobileorimeino"));
            // the app signs these calls with the token it keeps in login_prefs, which is its own fixed one (UserVerifyer)
            boolean signed = account != null && (account.get("token").equals(request.param("token")) || "YOUR_API_TOKEN".equals(request.param("token")));
            if (!signed) {
                return StubServer.Reply.status(403, "not signed in");
            }
            try {
                return route.handle(request, account);
            } catch (NotFound e) {
                return StubServer.Reply.status(404, "no such recommendation");
            }
        });
    }

    static StubServer.Reply action(StubServer server, StubServer.Request request, String type) {
        Map<String, String> reco = reco(server, request);
        server.table("recoactions").add(record("eventid", reco.get("eventid"), "mobileorimeino", request.param("mobileorimeino"), "actiontype", type));
        return StubServer.Reply.xml("response", "status", "OK");
    }

    /** The recommendation named by eventid; an unknown one ends the call with 404. */
    static Map<String, String> reco(StubServer server, StubServer.Request request) {
        Map<String, String> reco = server.find("recommendations", "eventid", request.param("eventid"));
        if (reco == null) {
            throw new NotFound();
        }
        return reco;
    }

    static class NotFound extends RuntimeException {
    }

    /** "lat,lng" as two numbers, or null. */
    static double[] latLng(String text) {
        try {
            String[] parts = text.split(",");
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Kilometres between two points along the earth's surface. */
    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    static String name(Map<String, String> reco) {
        return reco.get("eventDetails").split("-")[0];
    }

    static Map<String, String> record(String... pairs) {
        Map<String, String> record = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            record.put(pairs[i], pairs[i + 1]);
        }
        return record;
    }

    static Map<String, String> pick(Map<String, String> from, String... fields) {
        Map<String, String> picked = new LinkedHashMap<>();
        for (String field : fields) {
            picked.put(field, from.get(field));
        }
        return picked;
    }
}
