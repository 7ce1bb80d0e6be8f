/*
 * Calls ApiConnection's blocking POST and GET against the stub server. Each reply is read from the
 * returned stream, together with the status code that ApiConnection leaves in a static field.
 */
package com.bririnix.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bririnix.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ApiConnectionTest extends ServerTest {

    /**
     * Reads the reply to its end as UTF-8 text.
     */
    private static String read(InputStream in) throws Exception {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void postSendsTheFormAndErrorsKeepTheirStatus() throws Exception {
        HashMap<String, String> form = new HashMap<>();
        form.put("mobileorimeino", "vendor-device");
        // The ampersand would split an unencoded form body, so the stored value shows that the
        // text arrived whole.
        form.put("feedback", "Needs a dark mode & more");
        InputStream in = new ApiConnection().makePostConnection(server.url() + "rest/user/feedback", form);
        assertEquals("200", ApiConnection.statuscode);
        // The parser gets a null context and is used here only to read the reply's first field.
        assertEquals("OK", new ParseResponse(null).ParseResponseForCustAddress(read(in))[0]);
        assertEquals("Needs a dark mode & more", server.table("feedback").get(0).get("feedback"));

        // An unknown path answers 404, and the stream is still readable
        InputStream missing = new ApiConnection().makeGetConnection(server.url() + "rest/no such path");
        // statuscode is static and overwritten by each call, so each check comes directly after
        // its own call.
        assertEquals("404", ApiConnection.statuscode);
        // An error status still yields a stream with the server's body in it.
        assertTrue(read(missing).startsWith("no route"));
    }
}
