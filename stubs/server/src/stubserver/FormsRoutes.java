package stubserver;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The executive's forms on an order: the custom form (forms.json) and its answers, feedback
 * questions (questions.json) and answers, uploaded images and documents (stored by order, served
 * back and listed with it), odometer readings, payments confirmed by an OTP and the customer lists
 * of Collect payment and the order screens. The order lists (OrderListRoutes) add what the
 * executive's order screens read of each order (orderFields).
 */
class FormsRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer server) {
        server.on("rest/delivery/customform", request -> {
            String formType = request.param("formtype").isEmpty() ? "0" : request.param("formtype");
            Map<String, String> answers = answers(server.find("formresponses", "key", request.param("orderid") + "#" + formType));
            List<Map<String, String>> fields = new ArrayList<>();
            for (Map<String, String> field : server.table("forms")) {
                if (formType.equals(field.get("formtype"))) {
                    Map<String, String> reply = new LinkedHashMap<>(field);
                    reply.put("value", storedValue(field, answers.get(field.get("label"))));
                    reply.putIfAbsent("format", "Novalue");
                    reply.put("hint", field.getOrDefault("hint", "").isEmpty() ? "Novalue" : field.get("hint"));
                    fields.add(reply);
                }
            }
            return StubServer.Reply.xmlList("customform", "field", fields);
        });
        server.on("rest/delivery/customformresponse", request -> {
            Map<String, String> response = record(request, "orderid", "formtype", "formresponsedata", "latlong", "actionDate");
            response.put("key", request.param("orderid") + "#" + request.param("formtype"));
            server.table("formresponses").remove(server.find("formresponses", "key", response.get("key")));
            server.table("formresponses").add(response);
            return status(server, request, "OK");
        });
        server.on("rest/delivery/feedbackquestions", request -> {
            Map<String, String> order = server.find("orders", "orderid", request.param("orderid"));
            List<Map<String, String>> questions = new ArrayList<>();
            for (Map<String, String> question : server.table("questions")) {
                if (order != null && question.get("vendor").equals(order.get("vendor"))) {
                    questions.add(question);
                }
            }
            StringBuilder xml = new StringBuilder("<feedback>");
            StubServer.Reply.element(xml, "comments", questions.isEmpty() ? "" : questions.get(0).get("comments"));
            for (Map<String, String> question : questions) {
                xml.append("<feedbackquestion>");
                for (String tag : new String[]{"questionno", "question", "option1", "option2", "option3", "option4", "option5"}) {
                    StubServer.Reply.element(xml, tag, question.get(tag));
                }
                xml.append("</feedbackquestion>");
            }
            return new StubServer.Reply(200, "text/xml", xml.append("</feedback>").toString());
        });
        server.on("rest/delivery/feedbackanswers", request -> {
            if (server.find("feedbackanswers", "orderid", request.param("orderid")) != null) {
                return StubServer.Reply.xml("response", "status", "Feedback already sent for this order");
            }
            server.table("feedbackanswers").add(record(request, "orderid", "options", "questionnos", "comments", "actionDate"));
            return status(server, request, "OK");
        });
        server.on("rest/delivery/collectorderimagedata", request -> {
            Map<String, String> order = server.find("orders", "orderid", request.param("orderid"));
            if (order == null) {
                return StubServer.Reply.xml("response", "status", "NOTOK: no such order");
            }
            String list = "doc".equals(request.param("filetype")) ? "orderfileurl" : "orderimageurl";
            for (int slot = 1; slot <= 10; slot++) {
                if (request.files.containsKey("orderimage" + slot)) {
                    order.put(list + slot, store(server, request, "orderimage" + slot));
                }
            }
            return status(server, request, "OK");
        });
        server.on("rest/delivery/orderfile", request -> {
            Map<String, String> file = file(server, request.param("orderid"), request.param("name"));
            return file == null ? StubServer.Reply.status(404, "no such file")
                    : StubServer.Reply.bytes(file.get("type"), Base64.getDecoder().decode(file.get("data")));
        });
        server.on("rest/delivery/collectorderdistdata", request -> {
            Map<String, String> reading = record(request, "orderid", "type", "startdist", "enddist", "latlong", "actionDate");
            for (String side : new String[]{"startdist", "enddist"}) {
                if (request.files.containsKey(side + "image")) {
                    reading.put(side + "imageurl", store(server, request, side + "image"));
                }
            }
            Map<String, String> order = server.find("orders", "orderid", request.param("orderid"));
            if (order == null && !"0".equals(request.param("orderid"))) {
                return StubServer.Reply.xml("response", "status", "NOTOK: no such order", "flag", "0");
            }
            if (order != null) {
                // readings and photos left empty keep what the order had
                for (String field : new String[]{"startdist", "enddist", "startdistimageurl", "enddistimageurl"}) {
                    if (!reading.getOrDefault(field, "").isEmpty()) {
                        order.put(field, reading.get(field));
                    }
                }
            }
            reading.put("executive", executive(server, request));
            server.table("odometer").add(reading);
            return StubServer.Reply.xml("response", "status", "OK", "flag", "1");
        });
        server.on("rest/delivery/paymentcustomers", request -> {
            List<Map<String, String>> customers = new ArrayList<>();
            if (request.param("feature").equals("1")) {
                // The order screens' customer picker: the customers of the account's vendor (an
                // executive's is its parentuserid), with their address and details as their orders name them
                Map<String, String> account = AccountRoutes.account(server, request.param("mobileorimeino"));
                Map<String, String> self = account == null ? null : server.find("executives", "userid", account.get("userID"));
                String vendor = self != null ? self.get("parentuserid") : account == null ? "" : account.get("userID");
                for (Map<String, String> record : server.table("customers")) {
                    if (vendor.equals(record.get("vendor"))) {
                        Map<String, String> customer = new LinkedHashMap<>();
                        customer.put("customerid", record.get("customerphno"));
                        customer.put("phone", record.get("customerphno"));
                        customer.put("name", record.get("name"));
                        customer.put("deliveryaddress", record.get("line1"));
                        customer.put("deliverylatlong", record.get("latlong"));
                        customer.put("addinfo", record.get("addInfo"));
                        customer.put("dob", record.get("dob"));
                        customer.put("email", record.get("email"));
                        customer.put("gender", record.get("gender"));
                        customers.add(customer);
                    }
                }
                return StubServer.Reply.xmlList("customers", "customer", customers);
            }
            // Collect payment: the customers of the executive's own orders
            String executive = executive(server, request);
            List<String> phones = new ArrayList<>();
            for (Map<String, String> order : server.table("orders")) {
                if (executive.equals(order.get("executive")) && !phones.contains(order.get("customerphone"))) {
                    phones.add(order.get("customerphone"));
                    Map<String, String> customer = new LinkedHashMap<>();
                    customer.put("customerid", order.get("customerphone"));
                    customer.put("phone", order.get("customerphone"));
                    customer.put("name", order.get("customername"));
                    customers.add(customer);
                }
            }
            return StubServer.Reply.xmlList("customers", "customer", customers);
        });
        server.on("rest/delivery/sendotppayment", request -> {
            // The OTP would go to the customer's phone by SMS; it is kept here, and otppaymentconfirm checks the one typed.
            Map<String, String> payment = record(request, "orderid", "customerphno", "amount", "name", "comments", "paymentmode", "paymentmode2", "amount2");
            payment.put("otp", String.format("%04d", RANDOM.nextInt(10000)));
            payment.put("executive", executive(server, request));
            payment.put("status", "pending");
            server.table("payments").add(payment);
            return StubServer.Reply.xml("response", "status", "OK");
        });
        server.on("rest/delivery/otppaymentconfirm", request -> {
            Map<String, String> payment = null;
            for (Map<String, String> candidate : server.table("payments")) {
                if (candidate.get("otp").equals(request.param("otp")) && candidate.get("customerphno").equals(request.param("customerphno"))) {
                    payment = candidate;
                }
            }
            if (payment == null || !payment.get("status").equals("pending")) {
                return StubServer.Reply.xml("response", "message", "OTP not valid for this payment", "status", "NOTOK");
            }
            payment.put("status", "confirmed");
            payment.put("confirmedat", CurrentOrderRoutes.actionDate(request));
            Map<String, String> order = server.find("orders", "orderid", payment.get("orderid"));
            if (order != null) {
                order.put("paymentstatus", "Paid");
            }
            return StubServer.Reply.xml("response", "message", "Payment of " + payment.get("amount") + " confirmed", "status", "OK");
        });
    }

    /** Stored files and readings are listed with the order; "false" marks an empty slot. */
    static final List<String> SLOTS = new ArrayList<>(Arrays.asList("startdist", "enddist", "startdistimageurl", "enddistimageurl"));

    static {
        for (int slot = 1; slot <= 10; slot++) {
            SLOTS.add("orderimageurl" + slot);
            SLOTS.add("orderfileurl" + slot);
        }
    }

    /** What the executive's order screens read of a listed order beyond its fields: status label, preferred date, slots. */
    static void orderFields(Map<String, String> shown, Map<String, String> account) {
        shown.put("statuslabel", statusLabel(account, shown.get("status")));
        shown.put("custprefdate", OrderListRoutes.date("HH:mm MMM-dd", shown.get("custprefdatems")));
        for (String slot : SLOTS) {
            shown.putIfAbsent(slot, "false");
        }
    }

    /** The account's status dropdown label for a code: 2, 3, 4 (or 65), 66, 67 are its items 1 to 5. */
    static String statusLabel(Map<String, String> account, String status) {
        String items = account.get("labelOrderStatusDropdownItems");
        String[] labels = (items == null || items.isEmpty() ? "Assigned|In transit|Delivered" : items).split("\\|");
        int position = Arrays.asList("2", "3", "4", "66", "67").indexOf("65".equals(status) ? "4" : status);
        return position >= 0 && position < labels.length ? labels[position] : status;
    }

    /** The request's values of the named parameters, with who sent it and when it arrived. */
    static Map<String, String> record(StubServer.Request request, String... names) {
        Map<String, String> record = new LinkedHashMap<>();
        for (String name : names) {
            record.put(name, request.param(name));
        }
        record.put("mobileorimeino", request.param("mobileorimeino"));
        record.put("received", String.valueOf(System.currentTimeMillis()));
        return record;
    }

    /** "OK" for a known order, else a refusal the app shows. */
    static StubServer.Reply status(StubServer server, StubServer.Request request, String status) {
        boolean known = server.find("orders", "orderid", request.param("orderid")) != null;
        return StubServer.Reply.xml("response", "status", known ? status : "NOTOK: no such order");
    }

    static String executive(StubServer server, StubServer.Request request) {
        Map<String, String> account = AccountRoutes.account(server, request.param("mobileorimeino"));
        return account == null ? "" : account.get("userID");
    }

    /** Keeps an uploaded file under its order and the name it was sent with and gives the URL it is served at. */
    static String store(StubServer server, StubServer.Request request, String field) {
        String name = request.fileNames.get(field), orderId = request.param("orderid");
        Map<String, String> file = new LinkedHashMap<>();
        file.put("name", name);
        file.put("orderid", orderId);
        file.put("type", name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream");
        file.put("data", Base64.getEncoder().encodeToString(request.files.get(field)));
        server.table("files").remove(file(server, orderId, name));
        server.table("files").add(file);
        return server.url() + "rest/delivery/orderfile?orderid=" + orderId + "&name=" + name;
    }

    /** The order's stored file of that name, or null. */
    static Map<String, String> file(StubServer server, String orderId, String name) {
        for (Map<String, String> file : server.table("files")) {
            if (file.get("orderid").equals(orderId) && file.get("name").equals(name)) {
                return file;
            }
        }
        return null;
    }

    /** "Label=value|Label=value" of a stored answer, by label. */
    static Map<String, String> answers(Map<String, String> response) {
        Map<String, String> answers = new LinkedHashMap<>();
        for (String pair : response == null ? new String[0] : response.get("formresponsedata").split("\\|")) {
            if (pair.contains("=")) {
                answers.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        return answers;
    }

    /** An answer as the form shows it ("Novalue" when none); dates go back to "MM-dd-yyyy H:m". */
    static String storedValue(Map<String, String> field, String answer) throws ParseException {
        if (answer == null || answer.isEmpty()) {
            return "Novalue";
        }
        if ("Date".equals(field.get("fieldtype"))) {
            return new SimpleDateFormat("MM-dd-yyyy H:m", Locale.US).format(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(answer));
        }
        return answer;
    }
}
