package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the delivery app's backend (the real server can't be had here). It keeps its
 * state in memory, seeded from the data folder beside it: one JSON file per table of flat records
 * (accounts.json, orders.json, ...), where "today HH:mm" is that time on the day the server starts.
 * Each area of the app registers its routes in Routes; they compute their replies from the state
 * and the request. Replies to loopj/ApiConnection calls are XML, to Retrofit calls JSON.
 * Run from the project root: java stubserver.StubServer PORT (classpath: the test classpath, for Gson);
 * -Dstubserver.data=DIR reads the tables from another folder.
 */
public class StubServer {
    /** Record tables by name, each record a map of field to value. */
    public final Map<String, List<Map<String, String>>> state;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final HttpServer http;

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    /** A request: its path, its raw query, its query and form parameters, uploaded files and raw body. */
    public static class Request {
        public String path, query, body = "";
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The file name each file part was sent with, by field name. */
        public final Map<String, String> fileNames = new LinkedHashMap<>();

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public static class Reply {
        final int status;
        final String type, body;
        byte[] bytes;

        Reply(int status, String type, String body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** An XML reply: one root with flat children, given as name, value pairs. */
        public static Reply xml(String root, String... pairs) {
            StringBuilder xml = new StringBuilder("<" + root + ">");
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                element(xml, pairs[i], pairs[i + 1]);
            }
            return new Reply(200, "text/xml", xml.append("</").append(root).append(">").toString());
        }

        /** An XML reply listing records, each under the element item. */
        public static Reply xmlList(String root, String item, List<Map<String, String>> records) {
            StringBuilder xml = new StringBuilder("<" + root + ">");
            for (Map<String, String> record : records) {
                xml.append('<').append(item).append('>');
                record.forEach((name, value) -> element(xml, name, value));
                xml.append("</").append(item).append('>');
            }
            return new Reply(200, "text/xml", xml.append("</").append(root).append(">").toString());
        }

        public static Reply json(Object value) {
            return new Reply(200, "application/json", new Gson().toJson(value));
        }

        /** A binary reply, such as a stored file. */
        public static Reply bytes(String type, byte[] bytes) {
            Reply reply = new Reply(200, type, "");
            reply.bytes = bytes;
            return reply;
        }

        public static Reply status(int status, String text) {
            return new Reply(status, "text/plain", text);
        }

        static void element(StringBuilder xml, String name, String value) {
            xml.append('<').append(name).append('>').append(escape(value == null ? "" : value)).append("</").append(name).append('>');
        }

        static String escape(String text) {
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }

    private StubServer(int port) throws IOException {
        state = new ConcurrentHashMap<>();
        File[] tables = new File(System.getProperty("stubserver.data", "stubs/server/data")).listFiles((dir, name) -> name.endsWith(".json"));
        for (File table : tables) {
            try (Reader in = new InputStreamReader(new FileInputStream(table), StandardCharsets.UTF_8)) {
                List<Map<String, String>> records = new Gson().fromJson(in, new TypeToken<List<LinkedHashMap<String, String>>>() { }.getType());
                records.forEach(record -> record.replaceAll((field, value) -> today(value)));
                state.put(table.getName().replace(".json", ""), new ArrayList<>(records));
            }
        }
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        Routes.register(this);
        http.start();
    }

    /** "today HH:mm" as epoch ms of that time on the day the server starts; other values as they are. */
    private static String today(String value) {
        if (value == null || !value.startsWith("today ")) {
            return value;
        }
        return String.valueOf(LocalDate.now().atTime(LocalTime.parse(value.substring(6))).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
    }

    /** Starts a server on the port (0 picks a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(args[0]));
        System.out.println("Stub server at " + server.url());
    }

    public String url() {
        return "http://localhost:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    public List<Map<String, String>> table(String name) {
        return state.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first record of the table whose field holds the value, or null. */
    public Map<String, String> find(String table, String field, String value) {
        for (Map<String, String> record : table(table)) {
            if (value != null && value.equals(record.get(field))) {
                return record;
            }
        }
        return null;
    }

    /** Records that arrived: path, parameters and file names, for tests to look at while requests still arrive. */
    public final List<Request> received = new CopyOnWriteArrayList<>();

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = read(exchange);
            synchronized (this) {
                received.add(request);
                Route route = routes.get(request.path);
                reply = route == null ? Reply.status(404, "no route " + request.path) : route.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        byte[] body = reply.bytes != null ? reply.bytes : reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.type + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request read(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        request.query = exchange.getRequestURI().getRawQuery();
        parseForm(request.query, request.params);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(bytes);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(bytes.toByteArray(), type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            request.body = bytes.toString(StandardCharsets.UTF_8);
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(request.body, request.params);
            }
        }
        return request;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into text fields (params) and file parts (files, by field name). */
    private static void parseMultipart(byte[] body, String boundary, Request request) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary.replace("\"", "");
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            if (headers.contains("filename=")) {
                request.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                java.util.regex.Matcher fileName = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                request.fileNames.put(name.group(1), fileName.find() ? fileName.group(1) : name.group(1));
            } else {
                request.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }
}
