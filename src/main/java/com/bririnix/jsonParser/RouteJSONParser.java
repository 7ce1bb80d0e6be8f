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

/**
 * Sends an HTTP POST to the URL and returns the response body as text.
 */
public class RouteJSONParser {

    /**
     * This is static, so the result is shared by all instances. A call whose request or read fails
     * returns the value left by an earlier call.
     */
    static String jsonResponse = "";
    static InputStream inputStream;

    public String getJSONFromUrl(String url) {

        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost request = new HttpPost(url);
            HttpEntity httpEntity = client.execute(request).getEntity();
            // If execute throws, inputStream keeps its earlier value or stays null, and the read
            // below then ends in its catch.
            inputStream = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // ISO-8859-1 maps each byte to one char, so no byte is rejected. Each line gets "\n"
            // appended, so the result ends with a newline.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.ISO_8859_1), 8);
            StringBuilder sBuilder = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                sBuilder.append(line + "\n");
            }
            jsonResponse = sBuilder.toString();
            inputStream.close();
        } catch (Exception e) {
            Log.e("Buffer Error", "Error converting result " + e);
        }
        return jsonResponse;

    }

}
