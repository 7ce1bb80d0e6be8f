package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The account check and user-level calls.
 */
class AccountRoutes {
    static void register(StubServer server) {
        // The device's account: every field of its record, as the userPojo keys.
        server.on("eerrest/checkuser", request -> {
            Map<String, String> account = account(server, request.param("mobileorimeino"));
            if (account == null) {
                return StubServer.Reply.xml("userPojo", "status", "NOTOK",
                        "message", "This device is not registered. Please contact your administrator.");
            }
            String[] pairs = new String[account.size() * 2];
            int i = 0;
            for (Map.Entry<String, String> field : account.entrySet()) {
                pairs[i++] = field.getKey();
                pairs[i++] = field.getValue();
            }
            return StubServer.Reply.xml("userPojo", pairs);
        });
        server.on("rest/user/feedback", request -> {
            Map<String, String> feedback = new LinkedHashMap<>();
            feedback.put("mobileorimeino", request.param("mobileorimeino"));
            feedback.put("feedback", request.param("feedback"));
            server.table("feedback").add(feedback);
            return StubServer.Reply.xml("response", "status", "OK", "message", "Feedback received");
        });
    }

    /** The account of a device, found by its device id or by the id the server gave it. */
    static Map<String, String> account(StubServer server, String deviceId) {
        Map<String, String> account = server.find("accounts", "deviceId", deviceId);
        return account != null ? account : server.find("accounts", "optiliveID", deviceId);
    }
}
