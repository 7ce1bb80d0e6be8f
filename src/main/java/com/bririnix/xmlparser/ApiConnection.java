/*
 * Sends GET and form-encoded POST requests and returns the reply body as a stream for the parsers.
 * Both request methods open the connection with the same timeouts and hand it to readReply.
 * readReply stores the HTTP status in the static statuscode before it picks the body stream.
 * Because that field is shared, statuscode always describes the latest call made by any instance.
 */
package com.bririnix.xmlparser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP calls whose XML replies the callers parse. statuscode holds the HTTP status of the
 * last call.
 */
public class ApiConnection {
    public static String statuscode = "";

    /** Declares no checked exception (CustomMarkers calls it outside a try): a failed connection gives null. */
    public InputStream makeGetConnection(String url) {
        try {
            // Only spaces are escaped here; every other character must already be valid in the
            // URL.
            HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            return readReply(connection);
        } catch (IOException e) {
            e.printStackTrace();
            // Cleared so that after a failure a caller does not read the status of an earlier
            // call.
            statuscode = "";
            return null;
        }
    }

    public InputStream makePostConnection(String url, HashMap<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Keys and values are encoded separately, in the HashMap's unspecified order; a null value
        // is sent empty, e.g. a=1&b=.
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(60000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and the stream closed before readReply asks for the response code.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        return readReply(connection);
    }

    private InputStream readReply(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        statuscode = String.valueOf(code);
        // A status of 400 or above carries its body on the error stream; getInputStream throws for
        // those.
        InputStream body = code < 400 ? connection.getInputStream() : connection.getErrorStream();
        // An empty stream is returned when there is no body, so callers get null only from a
        // failed GET.
        return body != null ? body : new ByteArrayInputStream(new byte[0]);
    }
}
