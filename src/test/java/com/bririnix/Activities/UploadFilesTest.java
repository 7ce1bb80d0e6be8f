/*
 * Tests UploadFiles through OrderFormsTest's open(class, index), where index 0 is order 5001, with
 * a PDF picked for the first slot. Online, the PDF reaches the stub server's files table and comes
 * back with the order list. Offline, it is queued in CommonValues and in stored preferences, then
 * sent when the screen reopens online. pickInvoice plays the documents app by writing the bytes to
 * a file and handing back its content URI as the picker's result.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class UploadFilesTest extends OrderFormsTest {
    /**
     * The same bytes are compared with what the server decodes after the upload.
     */
    private static final byte[] INVOICE = "%PDF-1.4 invoice 5001".getBytes(StandardCharsets.US_ASCII);

    /** Picks a PDF for the first slot from a documents app. */
    private void pickInvoice(UploadFiles screen) throws Exception {
        screen.findViewById(R.id.Btn_Stuploded1).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The started intent carries the GET_CONTENT request inside EXTRA_INTENT, so its action is
        // read from there.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File invoice = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "invoice.pdf");
        Files.write(invoice.toPath(), INVOICE);
        // A FileProvider content URI is returned, as a documents app would hand back, rather than
        // a file path.
        Intent picked = new Intent().setData(FileProvider.getUriForFile(app, "com.codepath.fileprovider", invoice));
        // Delivered as the result of the very intent the screen started, so the screen matches it
        // to the first slot's request.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, picked);
    }

    @Test
    public void aDocumentIsUploadedAndListedWithTheOrder() throws Exception {
        UploadFiles screen = open(UploadFiles.class, 0);
        pickInvoice(screen);
        // After picking, the slot shows the file's extension.
        assertEquals("pdf", ((TextView) screen.findViewById(R.id.Img_Start1)).getText().toString());
        screen.findViewById(R.id.Btn_ok).performClick();
        assertEquals("OK", resultText());
        // The last request is the upload, marked filetype doc for documents.
        assertEquals("doc", server.received.get(server.received.size() - 1).params.get("filetype"));
        // The server keeps the data base64-encoded under orderid_Doc1.pdf, which is 5001_Doc1.pdf
        // here.
        assertArrayEquals(INVOICE, Base64.getDecoder().decode(server.find("files", "name", "5001_Doc1.pdf").get("data")));

        loadOrders();
        assertTrue(CommonValues.orderfileurl1.get(0).endsWith("5001_Doc1.pdf"));
        UploadFiles again = open(UploadFiles.class, 0);
        // A slot that already holds a file offers Change.
        assertEquals("Change", ((Button) again.findViewById(R.id.Btn_Stuploded1)).getText().toString());
        assertEquals("pdf", ((TextView) again.findViewById(R.id.Img_Start1)).getText().toString());
    }

    @Test
    public void offlineTheDocumentsAreQueued() throws Exception {
        UploadFiles screen = open(UploadFiles.class, 0);
        pickInvoice(screen);
        offline();
        screen.findViewById(R.id.Btn_ok).performClick();
        // The trailing asterisk marks a result that was queued rather than sent.
        assertEquals("OK*", resultText());
        assertEquals(1, CommonValues.Array_collectorderfiledata.size());
        // The upload is kept both in memory and under filedata#5001, one entry each.
        assertEquals(1, stored("filedata#5001"));
        assertEquals(0, server.table("files").size());
    }

    /** Three uploads queued offline: the screen reopened online sends them all silently and empties the queue. */
    @Test
    public void theQueuedDocumentsAreSentWhenTheScreenReopensOnline() throws Exception {
        offline();
        for (int order = 0; order < 3; order++) {
            // order % 2 opens indexes 0, 1, 0, so order 5001 gets two uploads and the other order
            // gets one.
            UploadFiles screen = open(UploadFiles.class, order % 2);
            pickInvoice(screen);
            screen.findViewById(R.id.Btn_ok).performClick();
            assertEquals("OK*", resultText());
            // Dismissed so the next resultText waits for the next upload's dialog instead of
            // reading this one again.
            ShadowDialog.getLatestDialog().dismiss();
        }
        // both of the first order's uploads are kept for after a restart
        assertEquals(2, stored("filedata#5001"));
        online();
        // Opening the screen online is all that sends the queue; nothing is picked or clicked.
        open(UploadFiles.class, 0);
        waitFor(() -> CommonValues.Array_collectorderfiledata.isEmpty());
        // Documents go through the collectorderimagedata path too, one post per queued upload.
        assertEquals(3, server.received.stream().filter(r -> r.path.equals("rest/delivery/collectorderimagedata")).count());
        // No filedata# entry is left stored after the send.
        assertEquals(0, stored("filedata#"));
    }
}
