/*
 * Sends an HTTP POST with no body to a URL using Apache DefaultHttpClient and returns the response
 * body as text. The first try block gets the entity's content stream, and the second reads it line
 * by line into a string. Errors in either step are printed or logged rather than thrown. The
 * finally block closes the stream and shuts down the connection manager, so every call builds and
 * discards its own client.
 */
package com.bririnix.jsonParser;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class RouteJSONParser {

    /**
     * Runs the request synchronously on the calling thread and returns only after the whole body
     * has been read or an error has occurred.
     */
    public String getJSONFromUrl(String url) {

        String jsonResponse = "";
        InputStream inputStream = null;
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpPost request = new HttpPost(url);
            HttpEntity httpEntity = client.execute(request).getEntity();
            // If execute throws, inputStream stays null, and the read below then ends in its catch.
            inputStream = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // UTF-8 decoding replaces malformed bytes, so no byte is rejected. Each line gets "\n"
            // appended, so the result ends with a newline.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8), 8);
            StringBuilder sBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sBuilder.append(line + "\n");
            }
            jsonResponse = sBuilder.toString();
            inputStream.close();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Shutting down the connection manager ends this client, which is why a new one is
            // created on each call.
            client.getConnectionManager().shutdown();
        }
        // On any failure this still holds its initial empty value.
        return jsonResponse;

    }

}
