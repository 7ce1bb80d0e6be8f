/*
 * Lets the user attach up to ten documents to one order, copy each picked item into app-private
 * storage and send them together in one multipart POST, keeping requests that could not be sent
 * for later. A pick button records its slot in selectedDocKey and opens a chooser.
 * onActivityResult then builds the file name, and getFile copies the content and sets that slot's
 * selectedFile field. The OK button calls PostDataonserver, which posts at once or, when offline
 * or failing, adds the RequestParams to the static CommonValues queue and saves it as JSON in the
 * offlineData preferences. PostDataonserver_offline_file resends that queue when the screen opens,
 * and offlineRetryPending blocks submitting until those retries end.
 */
package com.bririnix.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.StringTokenizer;

import org.apache.http.Header;

/**
 * Activity for picking order documents and uploading them to the server
 */
public class UploadFiles extends Activity {
    /**
     * A new progress dialog is created by each PostDataonserver call. It is dismissed by whichever
     * branch or response handler ends that flow. The retry failure handler checks isShowing() on
     * it, so only one of several failures reports.
     */
    private ProgressDialog pDialog;
    /**
     * Each fileTypeView shows the extension of the file attached to its slot. It is underlined so
     * it reads as a link, and tapping it opens that file, either the local copy or the server URL.
     */
    TextView headerView, fileTypeView1, fileTypeView2, fileTypeView3, fileTypeView4, fileTypeView5, fileTypeView6, fileTypeView7, fileTypeView8, fileTypeView9, fileTypeView10;
    /**
     * Comes from the OrderID extra. It is sent as the orderid form field and forms the first part
     * of every saved file name.
     */
    String orderId = "";
    /**
     * Set by onActivityResult to orderId, an underscore and the slot key, for example 123_Doc4,
     * just before getFile uses it to name the local copy.
     */
    String fileNamePrefix;
    /**
     * Request code given to startActivityForResult in selectImage. onActivityResult only accepts a
     * result that carries this same value.
     */
    int pickRequestCode = 1;
    Button okButton, cancelButton;
    /**
     * One pick button per slot. Each stores its slot key and opens the chooser, and its text
     * becomes Change once the slot has a server file or a new pick.
     */
    Button pickButton1, pickButton2, pickButton3, pickButton4, pickButton5, pickButton6, pickButton7, pickButton8, pickButton9, pickButton10;
    /**
     * Local copies made by getFile, one per slot. A slot stays null until a copy succeeds, and
     * only non-null slots are attached to the upload or enable the OK button.
     */
    File selectedFile1, selectedFile2, selectedFile3, selectedFile4, selectedFile5, selectedFile6, selectedFile7, selectedFile8, selectedFile9, selectedFile10;
    /**
     * Holds the last status text parsed from a server reply, or the literal OK* when an upload was
     * queued. openDialog reads this field, not only its argument, to size the dialog and to decide
     * what Close does.
     */
    String statusMessage;
    /**
     * Recreated for every non-empty server reply and used only to pull the status string out of
     * the body.
     */
    ParseResponse responseParser;
    /**
     * Slot key from Doc1 to Doc10, written by the pick button tapped last. One field serves all
     * ten slots, so getFile writes into whichever slot was tapped most recently before the chooser
     * returned.
     */
    String selectedDocKey;
    /**
     * Inner rows holding each slot's extension link. onCreate shows one when a server file exists,
     * and getFile shows one when a pick starts.
     */
    LinearLayout pickRow1, pickRow2, pickRow3, pickRow4, pickRow5, pickRow6, pickRow7, pickRow8, pickRow9, pickRow10;
    /**
     * Whole rows, one per slot. onCreate shows the first numImagesMax of them and hides the rest.
     */
    LinearLayout docRow1, docRow2, docRow3, docRow4, docRow5, docRow6, docRow7, docRow8, docRow9, docRow10;
    /**
     * outputStream and tempFile are shared by every slot in getFile and replaced on each pick, so
     * they only hold meaning during a single copy.
     */
    FileOutputStream outputStream;
    File tempFile;
    /**
     * The private offlineData preferences. Each queued upload is stored here as JSON under its own
     * key, next to the sequence string.
     */
    SharedPreferences offlinePrefs;
    /**
     * Serializes the one-element Temp list into the JSON string stored for each queued upload.
     */
    Gson gson;
    /**
     * Labels naming each document slot, filled from the pipe-separated labelOrderDocs string.
     */
    TextView docLabel1, docLabel2, docLabel3, docLabel4, docLabel5, docLabel6, docLabel7, docLabel8, docLabel9, docLabel10;
    /**
     * Titles split from the same labelOrderDocs string, in the same order as the labels.
     */
    String docTitle1, docTitle2, docTitle3, docTitle4, docTitle5, docTitle6, docTitle7, docTitle8, docTitle9, docTitle10;
    /**
     * Position of this order in every CommonValues orderfileurl list. It comes from the index
     * extra and defaults to 0.
     */
    int orderIndex = 0;
    /**
     * Count of retry requests from PostDataonserver_offline_file still in flight. It is raised
     * before each post and lowered in onFinish, and while it is above zero the OK button only
     * shows a wait toast.
     */
    int offlineRetryPending = 0;

    /**
     * This method is executed when the activity loads
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout and all lookups below depend on the activity being initialised by the
        // superclass first.
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // Hide the window title.
        setContentView(R.layout.uploadfiles);
        // Keeps the soft keyboard hidden when the screen opens, and pans the window instead of
        // resizing it if the keyboard is shown later.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // A VmPolicy built with no detections replaces the process default, so the default check
        // on file: Uris sent in intents no longer applies. openFile sends the result of
        // Uri.fromFile to other apps.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Initialize all the views.
        headerView = (TextView) findViewById(R.id.textViewHeader);
        // The header text comes from the shared AllUserData label strings, not from a string
        // resource.
        headerView.setText(AllUserData.labelUploadDocs);

        // Every view is looked up once here, and the numbered fields are used directly everywhere
        // else.
        pickButton1 = (Button) findViewById(R.id.Btn_Stuploded1);
        pickButton2 = (Button) findViewById(R.id.Btn_Stuploded2);
        pickButton3 = (Button) findViewById(R.id.Btn_Stuploded3);
        pickButton4 = (Button) findViewById(R.id.Btn_Stuploded4);
        pickButton5 = (Button) findViewById(R.id.Btn_Stuploded5);
        pickButton6 = (Button) findViewById(R.id.Btn_Stuploded6);
        pickButton7 = (Button) findViewById(R.id.Btn_Stuploded7);
        pickButton8 = (Button) findViewById(R.id.Btn_Stuploded8);
        pickButton9 = (Button) findViewById(R.id.Btn_Stuploded9);
        pickButton10 = (Button) findViewById(R.id.Btn_Stuploded10);

        okButton = (Button) findViewById(R.id.Btn_ok);
        cancelButton = (Button) findViewById(R.id.Btn_cancel);

        // The extension labels for the ten slots. They get text only when the slot has a file.
        fileTypeView1 = (TextView) findViewById(R.id.Img_Start1);
        fileTypeView2 = (TextView) findViewById(R.id.Img_Start2);
        fileTypeView3 = (TextView) findViewById(R.id.Img_Start3);
        fileTypeView4 = (TextView) findViewById(R.id.Img_Start4);
        fileTypeView5 = (TextView) findViewById(R.id.Img_Start5);
        fileTypeView6 = (TextView) findViewById(R.id.Img_Start6);
        fileTypeView7 = (TextView) findViewById(R.id.Img_Start7);
        fileTypeView8 = (TextView) findViewById(R.id.Img_Start8);
        fileTypeView9 = (TextView) findViewById(R.id.Img_Start9);
        fileTypeView10 = (TextView) findViewById(R.id.Img_Start10);

        // Extension labels are underlined as links here, and again in getFile after each pick.
        fileTypeView1.setPaintFlags(fileTypeView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fileTypeView2.setPaintFlags(fileTypeView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fileTypeView3.setPaintFlags(fileTypeView3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fileTypeView4.setPaintFlags(fileTypeView4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fileTypeView5.setPaintFlags(fileTypeView5.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fileTypeView6.setPaintFlags(fileTypeView6.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fileTypeView7.setPaintFlags(fileTypeView7.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fileTypeView8.setPaintFlags(fileTypeView8.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fileTypeView9.setPaintFlags(fileTypeView9.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        fileTypeView10.setPaintFlags(fileTypeView10.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Slot labels receive their text from the numImagesMax switch below.
        docLabel1 = (TextView) findViewById(R.id.tv_img1);
        docLabel2 = (TextView) findViewById(R.id.tv_img2);
        docLabel3 = (TextView) findViewById(R.id.tv_img3);
        docLabel4 = (TextView) findViewById(R.id.tv_img4);
        docLabel5 = (TextView) findViewById(R.id.tv_img5);
        docLabel6 = (TextView) findViewById(R.id.tv_img6);
        docLabel7 = (TextView) findViewById(R.id.tv_img7);
        docLabel8 = (TextView) findViewById(R.id.tv_img8);
        docLabel9 = (TextView) findViewById(R.id.tv_img9);
        docLabel10 = (TextView) findViewById(R.id.tv_img10);

        // Inner rows that hold the extension links. They stay as the layout defines them until a
        // slot has a file.
        pickRow1 = (LinearLayout) findViewById(R.id.LL_start1);
        pickRow2 = (LinearLayout) findViewById(R.id.LL_start2);
        pickRow3 = (LinearLayout) findViewById(R.id.LL_start3);
        pickRow4 = (LinearLayout) findViewById(R.id.LL_start4);
        pickRow5 = (LinearLayout) findViewById(R.id.LL_start5);
        pickRow6 = (LinearLayout) findViewById(R.id.LL_start6);
        pickRow7 = (LinearLayout) findViewById(R.id.LL_start7);
        pickRow8 = (LinearLayout) findViewById(R.id.LL_start8);
        pickRow9 = (LinearLayout) findViewById(R.id.LL_start9);
        pickRow10 = (LinearLayout) findViewById(R.id.LL_start10);

        // Outer rows, one per slot. Their visibility is set by the numImagesMax switch.
        docRow1 = (LinearLayout) findViewById(R.id.LL_1);
        docRow2 = (LinearLayout) findViewById(R.id.LL_2);
        docRow3 = (LinearLayout) findViewById(R.id.LL_3);
        docRow4 = (LinearLayout) findViewById(R.id.LL_4);
        docRow5 = (LinearLayout) findViewById(R.id.LL_5);
        docRow6 = (LinearLayout) findViewById(R.id.LL_6);
        docRow7 = (LinearLayout) findViewById(R.id.LL_7);
        docRow8 = (LinearLayout) findViewById(R.id.LL_8);
        docRow9 = (LinearLayout) findViewById(R.id.LL_9);
        docRow10 = (LinearLayout) findViewById(R.id.LL_10);

        // Queued uploads are written here so they outlast the process. The in-memory queue itself
        // is CommonValues.Array_collectorderfiledata.
        offlinePrefs = getSharedPreferences("offlineData", Context.MODE_PRIVATE);
        // Only used to serialize queued RequestParams lists into preference strings.
        gson = new Gson();

        try {
            // numImagesMax is a string from "1" to "10". The first that many rows are shown and
            // the rest hidden, and that many pipe-separated tokens of labelOrderDocs become titles
            // and labels. For example, "3" shows rows one to three and gives each the first three
            // tokens.
            switch (AllUserData.numImagesMax) {
                // Only row one is shown, and the first token becomes both its title and its label.
                case "1": {
                    docRow1.setVisibility(View.VISIBLE);
                    docRow2.setVisibility(View.GONE);
                    docRow3.setVisibility(View.GONE);
                    docRow4.setVisibility(View.GONE);
                    docRow5.setVisibility(View.GONE);
                    docRow6.setVisibility(View.GONE);
                    docRow7.setVisibility(View.GONE);
                    docRow8.setVisibility(View.GONE);
                    docRow9.setVisibility(View.GONE);
                    docRow10.setVisibility(View.GONE);
                    try {
                        // The string is tokenized twice, once for the titles and once for the
                        // labels, so both sets get the same tokens in the same order.
                        StringTokenizer st1 = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docTitle1 = st1.nextToken();

                        StringTokenizer st = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docLabel1.setText(st.nextToken());
                    } catch (Exception ex) {
                        // nextToken throws NoSuchElementException when labelOrderDocs has fewer
                        // tokens than slots. This catch keeps every assignment made before the
                        // throw.
                        ex.printStackTrace();
                    }
                    break;
                }
                // Two slots: rows one and two are shown, and the first two tokens fill their
                // titles and labels.
                case "2": {
                    docRow1.setVisibility(View.VISIBLE);
                    docRow2.setVisibility(View.VISIBLE);
                    docRow3.setVisibility(View.GONE);
                    docRow4.setVisibility(View.GONE);
                    docRow5.setVisibility(View.GONE);
                    docRow6.setVisibility(View.GONE);
                    docRow7.setVisibility(View.GONE);
                    docRow8.setVisibility(View.GONE);
                    docRow9.setVisibility(View.GONE);
                    docRow10.setVisibility(View.GONE);
                    try {
                        // StringTokenizer skips empty tokens, so A||B yields only A and B. An
                        // empty entry between pipes does not leave a slot blank; it shifts later
                        // names forward.
                        StringTokenizer st1 = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docTitle1 = st1.nextToken();
                        docTitle2 = st1.nextToken();

                        StringTokenizer st = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docLabel1.setText(st.nextToken());
                        docLabel2.setText(st.nextToken());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                // Three slots, built the same way as the cases above.
                case "3": {
                    docRow1.setVisibility(View.VISIBLE);
                    docRow2.setVisibility(View.VISIBLE);
                    docRow3.setVisibility(View.VISIBLE);
                    docRow4.setVisibility(View.GONE);
                    docRow5.setVisibility(View.GONE);
                    docRow6.setVisibility(View.GONE);
                    docRow7.setVisibility(View.GONE);
                    docRow8.setVisibility(View.GONE);
                    docRow9.setVisibility(View.GONE);
                    docRow10.setVisibility(View.GONE);
                    try {
                        // If labelOrderDocs is A|B, the third nextToken here throws. docTitle1 and
                        // docTitle2 are set, docTitle3 keeps its old value, and none of the three
                        // labels is set, because the label tokenizer below is never reached.
                        StringTokenizer st1 = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docTitle1 = st1.nextToken();
                        docTitle2 = st1.nextToken();
                        docTitle3 = st1.nextToken();

                        StringTokenizer st = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docLabel1.setText(st.nextToken());
                        docLabel2.setText(st.nextToken());
                        docLabel3.setText(st.nextToken());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                // Four slots: rows one to four are shown, rows five to ten are hidden.
                case "4": {
                    docRow1.setVisibility(View.VISIBLE);
                    docRow2.setVisibility(View.VISIBLE);
                    docRow3.setVisibility(View.VISIBLE);
                    docRow4.setVisibility(View.VISIBLE);
                    docRow5.setVisibility(View.GONE);
                    docRow6.setVisibility(View.GONE);
                    docRow7.setVisibility(View.GONE);
                    docRow8.setVisibility(View.GONE);
                    docRow9.setVisibility(View.GONE);
                    docRow10.setVisibility(View.GONE);
                    try {
                        StringTokenizer st1 = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docTitle1 = st1.nextToken();
                        docTitle2 = st1.nextToken();
                        docTitle3 = st1.nextToken();
                        docTitle4 = st1.nextToken();

                        StringTokenizer st = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docLabel1.setText(st.nextToken());
                        docLabel2.setText(st.nextToken());
                        docLabel3.setText(st.nextToken());
                        docLabel4.setText(st.nextToken());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                // Five slots, built the same way.
                case "5": {
                    docRow1.setVisibility(View.VISIBLE);
                    docRow2.setVisibility(View.VISIBLE);
                    docRow3.setVisibility(View.VISIBLE);
                    docRow4.setVisibility(View.VISIBLE);
                    docRow5.setVisibility(View.VISIBLE);
                    docRow6.setVisibility(View.GONE);
                    docRow7.setVisibility(View.GONE);
                    docRow8.setVisibility(View.GONE);
                    docRow9.setVisibility(View.GONE);
                    docRow10.setVisibility(View.GONE);
                    try {
                        StringTokenizer st1 = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docTitle1 = st1.nextToken();
                        docTitle2 = st1.nextToken();
                        docTitle3 = st1.nextToken();
                        docTitle4 = st1.nextToken();
                        docTitle5 = st1.nextToken();

                        StringTokenizer st = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docLabel1.setText(st.nextToken());
                        docLabel2.setText(st.nextToken());
                        docLabel3.setText(st.nextToken());
                        docLabel4.setText(st.nextToken());
                        docLabel5.setText(st.nextToken());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                // Six slots, built the same way.
                case "6": {
                    docRow1.setVisibility(View.VISIBLE);
                    docRow2.setVisibility(View.VISIBLE);
                    docRow3.setVisibility(View.VISIBLE);
                    docRow4.setVisibility(View.VISIBLE);
                    docRow5.setVisibility(View.VISIBLE);
                    docRow6.setVisibility(View.VISIBLE);
                    docRow7.setVisibility(View.GONE);
                    docRow8.setVisibility(View.GONE);
                    docRow9.setVisibility(View.GONE);
                    docRow10.setVisibility(View.GONE);

                    try {
                        StringTokenizer st1 = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docTitle1 = st1.nextToken();
                        docTitle2 = st1.nextToken();
                        docTitle3 = st1.nextToken();
                        docTitle4 = st1.nextToken();
                        docTitle5 = st1.nextToken();
                        docTitle6 = st1.nextToken();

                        StringTokenizer st = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docLabel1.setText(st.nextToken());
                        docLabel2.setText(st.nextToken());
                        docLabel3.setText(st.nextToken());
                        docLabel4.setText(st.nextToken());
                        docLabel5.setText(st.nextToken());
                        docLabel6.setText(st.nextToken());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                // Seven slots, built the same way.
                case "7": {
                    docRow1.setVisibility(View.VISIBLE);
                    docRow2.setVisibility(View.VISIBLE);
                    docRow3.setVisibility(View.VISIBLE);
                    docRow4.setVisibility(View.VISIBLE);
                    docRow5.setVisibility(View.VISIBLE);
                    docRow6.setVisibility(View.VISIBLE);
                    docRow7.setVisibility(View.VISIBLE);
                    docRow8.setVisibility(View.GONE);
                    docRow9.setVisibility(View.GONE);
                    docRow10.setVisibility(View.GONE);

                    try {
                        StringTokenizer st1 = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docTitle1 = st1.nextToken();
                        docTitle2 = st1.nextToken();
                        docTitle3 = st1.nextToken();
                        docTitle4 = st1.nextToken();
                        docTitle5 = st1.nextToken();
                        docTitle6 = st1.nextToken();
                        docTitle7 = st1.nextToken();

                        StringTokenizer st = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docLabel1.setText(st.nextToken());
                        docLabel2.setText(st.nextToken());
                        docLabel3.setText(st.nextToken());
                        docLabel4.setText(st.nextToken());
                        docLabel5.setText(st.nextToken());
                        docLabel6.setText(st.nextToken());
                        docLabel7.setText(st.nextToken());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                // Eight slots, built the same way.
                case "8": {
                    docRow1.setVisibility(View.VISIBLE);
                    docRow2.setVisibility(View.VISIBLE);
                    docRow3.setVisibility(View.VISIBLE);
                    docRow4.setVisibility(View.VISIBLE);
                    docRow5.setVisibility(View.VISIBLE);
                    docRow6.setVisibility(View.VISIBLE);
                    docRow7.setVisibility(View.VISIBLE);
                    docRow8.setVisibility(View.VISIBLE);
                    docRow9.setVisibility(View.GONE);
                    docRow10.setVisibility(View.GONE);
                    try {
                        StringTokenizer st1 = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docTitle1 = st1.nextToken();
                        docTitle2 = st1.nextToken();
                        docTitle3 = st1.nextToken();
                        docTitle4 = st1.nextToken();
                        docTitle5 = st1.nextToken();
                        docTitle6 = st1.nextToken();
                        docTitle7 = st1.nextToken();
                        docTitle8 = st1.nextToken();

                        StringTokenizer st = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docLabel1.setText(st.nextToken());
                        docLabel2.setText(st.nextToken());
                        docLabel3.setText(st.nextToken());
                        docLabel4.setText(st.nextToken());
                        docLabel5.setText(st.nextToken());
                        docLabel6.setText(st.nextToken());
                        docLabel7.setText(st.nextToken());
                        docLabel8.setText(st.nextToken());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                // Nine slots: only row ten is hidden.
                case "9": {
                    docRow1.setVisibility(View.VISIBLE);
                    docRow2.setVisibility(View.VISIBLE);
                    docRow3.setVisibility(View.VISIBLE);
                    docRow4.setVisibility(View.VISIBLE);
                    docRow5.setVisibility(View.VISIBLE);
                    docRow6.setVisibility(View.VISIBLE);
                    docRow7.setVisibility(View.VISIBLE);
                    docRow8.setVisibility(View.VISIBLE);
                    docRow9.setVisibility(View.VISIBLE);
                    docRow10.setVisibility(View.GONE);
                    try {
                        StringTokenizer st1 = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docTitle1 = st1.nextToken();
                        docTitle2 = st1.nextToken();
                        docTitle3 = st1.nextToken();
                        docTitle4 = st1.nextToken();
                        docTitle5 = st1.nextToken();
                        docTitle6 = st1.nextToken();
                        docTitle7 = st1.nextToken();
                        docTitle8 = st1.nextToken();
                        docTitle9 = st1.nextToken();

                        StringTokenizer st = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docLabel1.setText(st.nextToken());
                        docLabel2.setText(st.nextToken());
                        docLabel3.setText(st.nextToken());
                        docLabel4.setText(st.nextToken());
                        docLabel5.setText(st.nextToken());
                        docLabel6.setText(st.nextToken());
                        docLabel7.setText(st.nextToken());
                        docLabel8.setText(st.nextToken());
                        docLabel9.setText(st.nextToken());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                // Ten slots, every row shown. labelOrderDocs needs at least ten non-empty tokens
                // for all labels to be set.
                case "10": {
                    docRow1.setVisibility(View.VISIBLE);
                    docRow2.setVisibility(View.VISIBLE);
                    docRow3.setVisibility(View.VISIBLE);
                    docRow4.setVisibility(View.VISIBLE);
                    docRow5.setVisibility(View.VISIBLE);
                    docRow6.setVisibility(View.VISIBLE);
                    docRow7.setVisibility(View.VISIBLE);
                    docRow8.setVisibility(View.VISIBLE);
                    docRow9.setVisibility(View.VISIBLE);
                    docRow10.setVisibility(View.VISIBLE);
                    try {
                        StringTokenizer st1 = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docTitle1 = st1.nextToken();
                        docTitle2 = st1.nextToken();
                        docTitle3 = st1.nextToken();
                        docTitle4 = st1.nextToken();
                        docTitle5 = st1.nextToken();
                        docTitle6 = st1.nextToken();
                        docTitle7 = st1.nextToken();
                        docTitle8 = st1.nextToken();
                        docTitle9 = st1.nextToken();
                        docTitle10 = st1.nextToken();

                        StringTokenizer st = new StringTokenizer(AllUserData.labelOrderDocs, "|");
                        docLabel1.setText(st.nextToken());
                        docLabel2.setText(st.nextToken());
                        docLabel3.setText(st.nextToken());
                        docLabel4.setText(st.nextToken());
                        docLabel5.setText(st.nextToken());
                        docLabel6.setText(st.nextToken());
                        docLabel7.setText(st.nextToken());
                        docLabel8.setText(st.nextToken());
                        docLabel9.setText(st.nextToken());
                        docLabel10.setText(st.nextToken());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                // Any other value, such as "0" or "11", leaves every row as the layout defines it
                // and sets no label or title.
                default: {
                    break;
                }
            }
        } catch (Exception ex) {
            // A null numImagesMax makes the string switch throw NullPointerException, which lands
            // here and leaves the rows as laid out.
            ex.printStackTrace();
        }

        // Receive the order id from previous page.
        orderId = getIntent().getStringExtra("OrderID");
        // The index extra selects this order's entries in the CommonValues lists. Without it,
        // position 0 is read.
        orderIndex = getIntent().getIntExtra("index", 0);
        // The same index is also written to AllUserData.Index.
        AllUserData.Index = orderIndex;

        // AllUserData.CameFrom is set to the literal FeedDist every time this screen opens.
        AllUserData.CameFrom = "FeedDist";

        try {
            // A slot that already has a server file shows its extension and a Change button. The
            // literal string false, compared without case, marks a slot without one.
            if (CommonValues.orderfileurl1.size() > 0) {
                // An orderIndex past the end of the list throws IndexOutOfBoundsException, which
                // the catch below absorbs, and the slot then stays empty.
                if ((CommonValues.orderfileurl1.get(orderIndex) != null) && (!CommonValues.orderfileurl1.get(orderIndex).equalsIgnoreCase("false"))) {
                    pickRow1.setVisibility(View.VISIBLE);
                    pickButton1.setText("Change");
                    String filePath = CommonValues.orderfileurl1.get(orderIndex);
                    // The extension is everything after the last dot, so .../scan.pdf gives pdf.
                    // With no dot, lastIndexOf returns -1, the substring starts at 0, and the
                    // whole string is shown.
                    String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                    fileTypeView1.setText(fileExt);
                }
            }
        } catch (Exception ex) {
            // A failure in one slot only skips that slot. Each slot below has its own try block.
            ex.printStackTrace();
        }

        try {
            // Slot two repeats the server-file check with orderfileurl2.
            if (CommonValues.orderfileurl2.size() > 0) {
                if ((CommonValues.orderfileurl2.get(orderIndex) != null) && (!CommonValues.orderfileurl2.get(orderIndex).equalsIgnoreCase("false"))) {
                    pickRow2.setVisibility(View.VISIBLE);
                    pickButton2.setText("Change");
                    String filePath = CommonValues.orderfileurl2.get(orderIndex);
                    String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                    fileTypeView2.setText(fileExt);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Slot three, same check against orderfileurl3.
            if (CommonValues.orderfileurl3.size() > 0) {
                if ((CommonValues.orderfileurl3.get(orderIndex) != null) && (!CommonValues.orderfileurl3.get(orderIndex).equalsIgnoreCase("false"))) {
                    pickRow3.setVisibility(View.VISIBLE);
                    pickButton3.setText("Change");
                    String filePath = CommonValues.orderfileurl3.get(orderIndex);
                    String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                    fileTypeView3.setText(fileExt);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Slot four, same check against orderfileurl4.
            if (CommonValues.orderfileurl4.size() > 0) {
                if ((CommonValues.orderfileurl4.get(orderIndex) != null) && (!CommonValues.orderfileurl4.get(orderIndex).equalsIgnoreCase("false"))) {
                    pickRow4.setVisibility(View.VISIBLE);
                    pickButton4.setText("Change");
                    String filePath = CommonValues.orderfileurl4.get(orderIndex);
                    String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                    fileTypeView4.setText(fileExt);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Slot five, same check against orderfileurl5.
            if (CommonValues.orderfileurl5.size() > 0) {
                if ((CommonValues.orderfileurl5.get(orderIndex) != null) && (!CommonValues.orderfileurl5.get(orderIndex).equalsIgnoreCase("false"))) {
                    pickRow5.setVisibility(View.VISIBLE);
                    pickButton5.setText("Change");
                    String filePath = CommonValues.orderfileurl5.get(orderIndex);
                    String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                    fileTypeView5.setText(fileExt);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Slot six, same check against orderfileurl6.
            if (CommonValues.orderfileurl6.size() > 0) {
                if ((CommonValues.orderfileurl6.get(orderIndex) != null) && (!CommonValues.orderfileurl6.get(orderIndex).equalsIgnoreCase("false"))) {
                    pickRow6.setVisibility(View.VISIBLE);
                    pickButton6.setText("Change");
                    String filePath = CommonValues.orderfileurl6.get(orderIndex);
                    String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                    fileTypeView6.setText(fileExt);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Slot seven, same check against orderfileurl7.
            if (CommonValues.orderfileurl7.size() > 0) {
                if ((CommonValues.orderfileurl7.get(orderIndex) != null) && (!CommonValues.orderfileurl7.get(orderIndex).equalsIgnoreCase("false"))) {
                    pickRow7.setVisibility(View.VISIBLE);
                    pickButton7.setText("Change");
                    String filePath = CommonValues.orderfileurl7.get(orderIndex);
                    String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                    fileTypeView7.setText(fileExt);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Slot eight, same check against orderfileurl8.
            if (CommonValues.orderfileurl8.size() > 0) {
                if ((CommonValues.orderfileurl8.get(orderIndex) != null) && (!CommonValues.orderfileurl8.get(orderIndex).equalsIgnoreCase("false"))) {
                    pickRow8.setVisibility(View.VISIBLE);
                    pickButton8.setText("Change");
                    String filePath = CommonValues.orderfileurl8.get(orderIndex);
                    String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                    fileTypeView8.setText(fileExt);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Slot nine, same check against orderfileurl9.
            if (CommonValues.orderfileurl9.size() > 0) {
                if ((CommonValues.orderfileurl9.get(orderIndex) != null) && (!CommonValues.orderfileurl9.get(orderIndex).equalsIgnoreCase("false"))) {
                    pickRow9.setVisibility(View.VISIBLE);
                    pickButton9.setText("Change");
                    String filePath = CommonValues.orderfileurl9.get(orderIndex);
                    String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                    fileTypeView9.setText(fileExt);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Slot ten, same check against orderfileurl10.
            if (CommonValues.orderfileurl10.size() > 0) {
                if ((CommonValues.orderfileurl10.get(orderIndex) != null) && (!CommonValues.orderfileurl10.get(orderIndex).equalsIgnoreCase("false"))) {
                    pickRow10.setVisibility(View.VISIBLE);
                    pickButton10.setText("Change");
                    String filePath = CommonValues.orderfileurl10.get(orderIndex);
                    String fileExt = filePath.substring(filePath.lastIndexOf(".") + 1);
                    fileTypeView10.setText(fileExt);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Called when select button is clicked.
        pickButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The key has to be set before selectImage, because the chooser result arrives
                // later and getFile reads this field to decide which slot receives the copy.
                selectedDocKey = "Doc1";
                selectImage();
            }
        });

        pickButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slot two's button stores Doc2 in the same shared key.
                selectedDocKey = "Doc2";
                selectImage();
            }
        });

        pickButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores Doc3. A later tap on another button before the chooser returns would
                // replace it.
                selectedDocKey = "Doc3";
                selectImage();
            }
        });

        pickButton4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores Doc4 for the result handler.
                selectedDocKey = "Doc4";
                selectImage();
            }
        });

        pickButton5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores Doc5 for the result handler.
                selectedDocKey = "Doc5";
                selectImage();
            }
        });

        pickButton6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores Doc6 for the result handler.
                selectedDocKey = "Doc6";
                selectImage();
            }
        });

        pickButton7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores Doc7 for the result handler.
                selectedDocKey = "Doc7";
                selectImage();
            }
        });

        pickButton8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores Doc8 for the result handler.
                selectedDocKey = "Doc8";
                selectImage();
            }
        });

        pickButton9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores Doc9 for the result handler.
                selectedDocKey = "Doc9";
                selectImage();
            }
        });

        pickButton10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores Doc10, the last slot getFile handles.
                selectedDocKey = "Doc10";
                selectImage();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // While offlineRetryPending is above zero, a tap only shows a wait toast and
                    // posts nothing, even if files are picked.
                    if (offlineRetryPending > 0) {
                        Toast.makeText(UploadFiles.this, "Please Wait ...", Toast.LENGTH_SHORT).show();
                    } else if(selectedFile1!=null || selectedFile2!=null || selectedFile3!=null || selectedFile4!=null ||
                            selectedFile5!=null || selectedFile6!=null || selectedFile7!=null || selectedFile8!=null ||
                            selectedFile9!=null || selectedFile10!=null){
                        // At least one slot must hold a newly copied file. Server files shown from
                        // orderfileurl lists do not count, and without a new file the user gets
                        // the prompt toast below.
                        PostDataonserver();
                    }else {
                        Toast.makeText(UploadFiles.this, "Please field the data", Toast.LENGTH_SHORT).show();
                    }

                } catch (NullPointerException npe) {
                    // Any null reached while checking or posting ends with the same prompt toast
                    // as when no file is picked.
                    npe.printStackTrace();
                    Toast.makeText(UploadFiles.this, "Please field the data", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel behaves like the system back action.
                onBackPressed();
            }
        });


        // Uploads still in the static queue from earlier attempts are resent as soon as this
        // screen opens, which also starts the offlineRetryPending count.
        if (CommonValues.Array_collectorderfiledata.size() > 0) {
            PostDataonserver_offline_file();
        }

        fileTypeView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A newly picked local copy takes priority. Otherwise the server URL stored
                    // for this slot is opened.
                    if (selectedFile1 != null) {
                        openFile(selectedFile1, CommonValues.orderfileurl1.get(orderIndex), "File");
                    } else {
                        // In URL mode openFile never reads its File argument, so the null
                        // selectedFile1 is simply passed through.
                        openFile(selectedFile1, CommonValues.orderfileurl1.get(orderIndex), "URL");
                    }
                } catch (IOException e) {
                    // openFile declares IOException, so the compiler requires this catch.
                    e.printStackTrace();
                }
            }   // onClick
        });

        fileTypeView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Slot two, same choice between the local copy and the stored URL.
                    if (selectedFile2 != null) {
                        openFile(selectedFile2, CommonValues.orderfileurl2.get(orderIndex), "File");
                    } else {
                        openFile(selectedFile2, CommonValues.orderfileurl2.get(orderIndex), "URL");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }   // onClick
        });

        fileTypeView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Slot three, same choice between the local copy and the stored URL.
                    if (selectedFile3 != null) {
                        openFile(selectedFile3, CommonValues.orderfileurl3.get(orderIndex), "File");
                    } else {
                        openFile(selectedFile3, CommonValues.orderfileurl3.get(orderIndex), "URL");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }   // onClick
        });

        fileTypeView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Slot four, same choice between the local copy and the stored URL.
                    if (selectedFile4 != null) {
                        openFile(selectedFile4, CommonValues.orderfileurl4.get(orderIndex), "File");
                    } else {
                        openFile(selectedFile4, CommonValues.orderfileurl4.get(orderIndex), "URL");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }   // onClick
        });

        fileTypeView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Slot five, same choice between the local copy and the stored URL.
                    if (selectedFile5 != null) {
                        openFile(selectedFile5, CommonValues.orderfileurl5.get(orderIndex), "File");
                    } else {
                        openFile(selectedFile5, CommonValues.orderfileurl5.get(orderIndex), "URL");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }   // onClick
        });

        fileTypeView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Slot six, same choice between the local copy and the stored URL.
                    if (selectedFile6 != null) {
                        openFile(selectedFile6, CommonValues.orderfileurl6.get(orderIndex), "File");
                    } else {
                        openFile(selectedFile6, CommonValues.orderfileurl6.get(orderIndex), "URL");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }   // onClick
        });

        fileTypeView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Slot seven, same choice between the local copy and the stored URL.
                    if (selectedFile7 != null) {
                        openFile(selectedFile7, CommonValues.orderfileurl7.get(orderIndex), "File");
                    } else {
                        openFile(selectedFile7, CommonValues.orderfileurl7.get(orderIndex), "URL");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }   // onClick
        });

        fileTypeView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Slot eight, same choice between the local copy and the stored URL.
                    if (selectedFile8 != null) {
                        openFile(selectedFile8, CommonValues.orderfileurl8.get(orderIndex), "File");
                    } else {
                        openFile(selectedFile8, CommonValues.orderfileurl8.get(orderIndex), "URL");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }   // onClick
        });

        fileTypeView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Slot nine, same choice between the local copy and the stored URL.
                    if (selectedFile9 != null) {
                        openFile(selectedFile9, CommonValues.orderfileurl9.get(orderIndex), "File");
                    } else {
                        openFile(selectedFile9, CommonValues.orderfileurl9.get(orderIndex), "URL");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }   // onClick
        });

        fileTypeView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Slot ten, same choice between the local copy and the stored URL.
                    if (selectedFile10 != null) {
                        openFile(selectedFile10, CommonValues.orderfileurl10.get(orderIndex), "File");
                    } else {
                        openFile(selectedFile10, CommonValues.orderfileurl10.get(orderIndex), "URL");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }   // onClick
        });

    }   // onCreate


    /**
     * This method opens the selected file
     */
    public void openFile(File selectedFile, String fileUrl, String fileType) throws IOException {

        // Every failure inside, including no installed app able to handle the intent, ends in the
        // catch, which shows a toast instead of throwing.
        try {
            String url = "";
            Uri fileUri;

            // fileType picks the source. The literal File, compared without case, uses the local
            // copy; any other value parses fileUrl.
            if (fileType.equalsIgnoreCase("File")) {

                // url keeps the text of the path for the extension tests below, while fileUri is
                // what is handed to the viewer app.
                url = String.valueOf(selectedFile);

                fileUri = Uri.fromFile(selectedFile);

            } else {
                // A null fileUrl, as for a slot with no server file, throws here and reaches the
                // toast in the catch.
                url = fileUrl.toString();
                fileUri = Uri.parse(url);
            }

            // ACTION_VIEW asks another app to display the data with the MIME type chosen below.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Types are chosen by substring tests in order, and the first match wins. a.docx
            // matches .doc, x.pptx matches .ppt and y.xlsx matches .xls, and a name like
            // notes.doc.pdf goes to the Word branch because that test comes first.
            if (url.contains(".doc") || url.contains(".docx")) {
                // Word document
                intent.setDataAndType(Uri.parse("http://docs.google.com/viewer?url=" + fileUri.toString()), "text/html");
            } else if (url.contains(".pdf")) {
                // PDF file
                intent.setDataAndType(fileUri, "application/pdf");
            } else if (url.contains(".ppt") || url.contains(".pptx")) {
                // Powerpoint file
                intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint");
            } else if (url.contains(".xls") || url.contains(".xlsx")) {
                // Excel file
                intent.setDataAndType(fileUri, "application/vnd.ms-excel");
            } else if (url.contains(".zip") || url.contains(".rar")) {
                // ZIP or RAR archive
                intent.setDataAndType(fileUri, url.contains(".zip") ? "application/zip" : "application/x-rar-compressed");
            } else if (url.contains(".rtf")) {
                // RTF file
                intent.setDataAndType(fileUri, "application/rtf");
            } else if (url.contains(".wav") || url.contains(".mp3")) {
                // WAV audio file
                intent.setDataAndType(fileUri, "audio/x-wav");
            } else if (url.contains(".gif")) {
                // GIF file
                intent.setDataAndType(fileUri, "image/gif");
            } else if (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png")) {
                // Image file
                intent.setDataAndType(fileUri, "image/jpeg");
            } else if (url.contains(".txt")) {
                // Text file
                intent.setDataAndType(fileUri, "text/plain");
            } else if (url.contains(".3gp") || url.contains(".mpg") || url.contains(".mpeg") || url.contains(".mpe") || url.contains(".mp4") || url.contains(".avi")) {
                // Video files
                intent.setDataAndType(fileUri, "video/*");
            } else {
                // If no extension test matched, the intent carries a wildcard type, so any app
                // that views data can be offered.
                intent.setDataAndType(fileUri, "*/*");
            }

            // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception ex) {
            ex.printStackTrace();
            // The same toast appears for every failure, not only when no viewer app exists.
            Toast.makeText(UploadFiles.this, "You don't have supported application to open file", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * This method is used to send data to server
     */
    private void PostDataonserver() {
        // params and both editors are final so the anonymous response handlers can still use them
        // after this method returns.
        final RequestParams params;
        final SharedPreferences.Editor editor1;
        try {
            params = new RequestParams();
            // editor1 writes the queued copy in the offline and failure paths.
            editor1 = offlinePrefs.edit();
        } catch (NullPointerException npe) {
            npe.printStackTrace();
            // Reached only if creating the params or the editor fails, before any request is
            // built.
            pDialog.dismiss();
            return;
        }
        try {
            // A non-cancelable progress dialog stays up until a response handler or the offline
            // branch dismisses it.
            pDialog = new ProgressDialog(UploadFiles.this);
            pDialog.setMessage("Please Wait ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();

            // The plain fields go first. The device id comes from AllUserData, and filetype is
            // always doc on this screen.
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("orderid", orderId);
            params.put("filetype","doc");

            // RequestParams.put with a File throws FileNotFoundException when the file is missing,
            // so only that slot is dropped and the others are still attached.
            try {
                if (selectedFile1 != null) {
                    // Form field names run from orderimage1 to orderimage10 and match the slot
                    // numbers.
                    params.put("orderimage1", selectedFile1);
                }
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (selectedFile2 != null) {
                    // Slot two goes in as orderimage2 when it holds a copy.
                    params.put("orderimage2", selectedFile2);
                }
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (selectedFile3 != null) {
                    // Slot three goes in as orderimage3 when it holds a copy.
                    params.put("orderimage3", selectedFile3);
                }
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (selectedFile4 != null) {
                    // Slot four goes in as orderimage4 when it holds a copy.
                    params.put("orderimage4", selectedFile4);
                }
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (selectedFile5 != null) {
                    // Slot five goes in as orderimage5 when it holds a copy.
                    params.put("orderimage5", selectedFile5);
                }
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (selectedFile6 != null) {
                    // Slot six goes in as orderimage6 when it holds a copy.
                    params.put("orderimage6", selectedFile6);
                }
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (selectedFile7 != null) {
                    // Slot seven goes in as orderimage7 when it holds a copy.
                    params.put("orderimage7", selectedFile7);
                }
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (selectedFile8 != null) {
                    // Slot eight goes in as orderimage8 when it holds a copy.
                    params.put("orderimage8", selectedFile8);
                }
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (selectedFile9 != null) {
                    // Slot nine goes in as orderimage9 when it holds a copy.
                    params.put("orderimage9", selectedFile9);
                }
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }

            try {
                if (selectedFile10 != null) {
                    // Slot ten goes in as orderimage10 when it holds a copy.
                    params.put("orderimage10", selectedFile10);
                }
            } catch(FileNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Any other failure while building the request is only logged, and the code below
            // still tries to send whatever params holds.
            e.printStackTrace();
        }

        try {

            // Forces a multipart body and content type, even if every file put above failed and
            // only plain fields remain.
            params.setForceMultipartEntityContentType(true);
            // With no network nothing is sent. The request is queued and saved, and the user sees
            // the same OK* status as after a success.
            if (!(Utility.isNetworkAvailable(UploadFiles.this))) {
                // No network: queue the upload for later
                params.put("actionDate", System.currentTimeMillis());
                // Temp is cleared and then given only this request, so the JSON saved below is a
                // one-element list for this upload alone.
                CommonValues.Temp_Array_collectorderfiledata.clear();
                // Array_collectorderfiledata is the in-memory queue that both retry loops walk.
                CommonValues.Array_collectorderfiledata.add(params);
                CommonValues.Temp_Array_collectorderfiledata.add(params);
                // The actionDate stamp is already in params here, so it is part of both the JSON
                // and the key derived from params.toString().
                String Rl = gson.toJson(CommonValues.Temp_Array_collectorderfiledata);
                // The preference key is the prefix plus orderId and actionDate, so a second queued
                // upload for the same order is stored beside the first.
                editor1.putString(CommonValues.collect_orderfiledata + Utility.getOfflineOrderID(params.toString(), "file"), Rl);
                // Each queued upload appends one more copy of the collect_orderfiledata prefix to
                // the sequence string, which is then saved under offline_sequence. After two
                // queued uploads, the string ends with the prefix twice.
                CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS+CommonValues.collect_orderfiledata;
                editor1.putString(CommonValues.offline_sequence,CommonValues.SEQUENCE_DETAILS);
                // apply writes the preferences in the background and does not report failure.
                editor1.apply();
                // OK* contains OK, so openDialog treats it as a success and Close leaves the
                // screen.
                statusMessage = "OK*";
                pDialog.dismiss();
                openDialog(statusMessage);
                // The return keeps the network code below from running for a request that has just
                // been queued.
                return;
            }


            // This second editor is used only by the retry callbacks, to delete saved entries once
            // the server accepts them.
            final SharedPreferences.Editor editor = offlinePrefs.edit();
            // With an empty queue the request is posted on its own. Otherwise it joins the queue,
            // and every queued entry is sent.
            if (CommonValues.Array_collectorderfiledata.size() <= 0) {

                AsyncHttpClient client = new AsyncHttpClient();
                // The timeout is in milliseconds, so 120000 is two minutes.
                client.setTimeout(120000);
                // The session token goes in the query string, while the order data and files
                // travel in the multipart body.
                client.post(ApiConfig.FileUploadURL + "rest/delivery/collectorderimagedata?token=" + AllUserData.token, params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String responseFromServer ="";
                        try {
                            // The response body is decoded as UTF-8. A failure leaves an empty
                            // string, which takes the silent branch below.
                            responseFromServer = new String(responseBody, StandardCharsets.UTF_8);
                        } catch (Exception ex1) {
                            ex1.printStackTrace();
                            responseFromServer ="";
                        }
                        // An empty body only closes the progress dialog, and no status is shown.
                        if (!responseFromServer.equals("")) {
                            try{
                                pDialog.dismiss();
                            }catch (NullPointerException npe){npe.printStackTrace();}
                            System.out.println("Get My Orders: " + responseFromServer);
                            responseParser = new ParseResponse(UploadFiles.this);
                            // The first element of the parsed array is the status string shown to
                            // the user.
                            String[] parsedArray = responseParser.ParseResponseForCustAddress(responseFromServer);
                            statusMessage = parsedArray[0];

                            openDialog(statusMessage);

                        } else {
                            try{
                                pDialog.dismiss();
                            }catch (NullPointerException npe){npe.printStackTrace();}
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Upload failed: queue it for later
                        params.put("actionDate", System.currentTimeMillis());
                        // The same stamping, queueing and saving as in the offline branch, so the
                        // stored key and JSON have the same form whichever path queued the
                        // request.
                        CommonValues.Temp_Array_collectorderfiledata.clear();
                        CommonValues.Array_collectorderfiledata.add(params);
                        CommonValues.Temp_Array_collectorderfiledata.add(params);
                        String Rl = gson.toJson(CommonValues.Temp_Array_collectorderfiledata);
                        editor1.putString(CommonValues.collect_orderfiledata + Utility.getOfflineOrderID(params.toString(), "file"), Rl);
                        CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS+CommonValues.collect_orderfiledata;
                        editor1.putString(CommonValues.offline_sequence,CommonValues.SEQUENCE_DETAILS);
                        editor1.apply();
                        // The user sees OK* here too, although nothing reached the server.
                        statusMessage = "OK*";
                        pDialog.dismiss();
                        openDialog(statusMessage);
                    }
                });
            } else {
                try{
                    // actionDate is put in before getOfflineOrderID runs, because the key is read
                    // out of params.toString().
                    params.put("actionDate", System.currentTimeMillis());
                    CommonValues.Temp_Array_collectorderfiledata.clear();
                    CommonValues.Array_collectorderfiledata.add(params);
                    CommonValues.Temp_Array_collectorderfiledata.add(params);
                    String Rl = gson.toJson(CommonValues.Temp_Array_collectorderfiledata);
                    editor1.putString(CommonValues.collect_orderfiledata + Utility.getOfflineOrderID(params.toString(), "file"), Rl);
                    CommonValues.SEQUENCE_DETAILS = CommonValues.SEQUENCE_DETAILS+CommonValues.collect_orderfiledata;
                    editor1.putString(CommonValues.offline_sequence,CommonValues.SEQUENCE_DETAILS);
                    editor1.apply();
                }catch (Exception e){e.printStackTrace();}
                try {
                    // Every queued entry, old and new, is posted in parallel. The callbacks run on
                    // the main thread after this loop has finished, so no removal happens while i
                    // is still advancing.
                    for (int i = 0; i < CommonValues.Array_collectorderfiledata.size(); i++) {
                        // myid and queuedParams are captured for each iteration because the list
                        // changes before the callbacks run. myid is derived the same way as the
                        // key the entry was saved under.
                        final String myid = Utility.getOfflineOrderID(CommonValues.Array_collectorderfiledata.get(i).toString(),"file");
                        final RequestParams queuedParams = CommonValues.Array_collectorderfiledata.get(i);
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(120000);
                        // Each queued RequestParams is posted as it was stored, with its own
                        // actionDate.
                        client.post(ApiConfig.FileUploadURL + "rest/delivery/collectorderimagedata?token=" + AllUserData.token, CommonValues.Array_collectorderfiledata.get(i), new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                String responseFromServer = "";
                                try {
                                    responseFromServer = new String(responseBody, StandardCharsets.UTF_8);
                                } catch (Exception ex1) {
                                    ex1.printStackTrace();
                                }
                                if (!responseFromServer.equals("")) {
                                    System.out.println("Get My Orders: " + responseFromServer);
                                    responseParser = new ParseResponse(UploadFiles.this);
                                    String[] parsedArray = responseParser.ParseResponseForCustAddress(responseFromServer);
                                    statusMessage = parsedArray[0];

                                    // remove the entry
                                    if(statusMessage.contains("OK")){
                                        // Removal is by the captured object, not by index, because
                                        // other callbacks may already have shortened the list.
                                        if (CommonValues.Array_collectorderfiledata.size() > 0) {
                                            CommonValues.Array_collectorderfiledata.remove(queuedParams);
                                        }
                                        try {
                                            // Deletes this entry's saved JSON, so it is not read
                                            // back as pending.
                                            editor.remove(CommonValues.collect_orderfiledata + myid);
                                            editor.apply();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // A callback only closes the progress dialog and shows the
                                        // status when the list then holds exactly one entry. For
                                        // three successes in a row, the first leaves two, 2-1 is
                                        // 1, and returns silently; the second leaves one, 1-1 is
                                        // 0, and shows the dialog.
                                        if (!((CommonValues.Array_collectorderfiledata.size() - 1) == 0)) {
                                            return;
                                        }
                                        try{
                                            pDialog.dismiss();
                                        }catch (NullPointerException npe){npe.printStackTrace();}

                                        openDialog(statusMessage);
                                    }else {
                                        // A rejected entry stays both in the list and in the
                                        // preferences. The same size test decides whether this
                                        // callback reports the status.
                                        if (!((CommonValues.Array_collectorderfiledata.size() - 1) == 0)) {
                                            return;
                                        }
                                        try{
                                            pDialog.dismiss();
                                        }catch (NullPointerException npe){npe.printStackTrace();}
                                        openDialog(statusMessage);
                                    }
                                } else {
                                    // An empty body leaves the entry queued and only closes the
                                    // progress dialog.
                                    try{
                                        pDialog.dismiss();
                                    }catch (NullPointerException npe){npe.printStackTrace();}
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                // Upload failed: the entry stays queued for later. The current
                                // request was queued and saved, with its actionDate, before the loop.
                                if (pDialog.isShowing()) {
                                    // Only the first failure still finds the progress dialog
                                    // showing, so it reports OK* and dismisses it. Later failures
                                    // stay silent.
                                    statusMessage = "OK*";
                                    pDialog.dismiss();
                                    openDialog(statusMessage);
                                }
                            }
                        });

                    } // Loop ends
                }catch(NullPointerException npe){
                    // A null hit while walking the queue closes the progress dialog, and requests
                    // already started still run.
                    npe.printStackTrace();
                    pDialog.dismiss();
                }
            }   // ELSE
        } catch (NullPointerException npe) {
            // A null in the outer steps closes the progress dialog and ends the method.
            npe.printStackTrace();
            pDialog.dismiss();
            return;
        }
    }   // PostDataonserver

    /**
     * Resends every queued upload in the background, with no progress dialog or status message.
     * Entries the server accepts leave both the list and the preferences; rejected or failed ones
     * stay for a later try.
     */
    private void PostDataonserver_offline_file() {
        try {
            // Offline, nothing is tried and offlineRetryPending stays at zero, so OK remains
            // usable.
            if (!Utility.isNetworkAvailable(UploadFiles.this)) {
                return;
            }
            // Shared by every callback in the loop to delete saved entries once accepted.
            final SharedPreferences.Editor editor = offlinePrefs.edit();
            if(CommonValues.Array_collectorderfiledata.size() >0){

                // Requests are posted one per queued entry, all in parallel, and the callbacks run
                // after the loop has ended.
                for (int i = 0; i < CommonValues.Array_collectorderfiledata.size(); i++) {
                    // The key and the object are captured per entry, since the callbacks run after
                    // the list may have changed.
                    final String myid = Utility.getOfflineOrderID(CommonValues.Array_collectorderfiledata.get(i).toString(),"file");
                    final RequestParams queuedParams = CommonValues.Array_collectorderfiledata.get(i);
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(120000);
                    // The count is raised before the post, so OK is blocked from the moment the
                    // first request starts.
                    offlineRetryPending++;
                    client.post(ApiConfig.FileUploadURL + "rest/delivery/collectorderimagedata?token=" + AllUserData.token, CommonValues.Array_collectorderfiledata.get(i), new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            String responseFromServer = "";
                            try {
                                responseFromServer = new String(responseBody, StandardCharsets.UTF_8);
                            } catch (Exception ex1) {
                                ex1.printStackTrace();
                            }
                            if (!responseFromServer.equals("")) {
                                System.out.println("Get My Orders: " + responseFromServer);
                                responseParser = new ParseResponse(UploadFiles.this);
                                String[] parsedArray = responseParser.ParseResponseForCustAddress(responseFromServer);
                                statusMessage = parsedArray[0];

                                // remove the entry
                                if(statusMessage.contains("OK")){
                                    // Removal is by the captured object, whatever its current
                                    // index.
                                    CommonValues.Array_collectorderfiledata.remove(queuedParams);
                                    try {
                                        // Removes the saved JSON for this entry under the same key
                                        // it was stored with.
                                        editor.remove(CommonValues.collect_orderfiledata + myid);
                                        editor.apply();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            }
                        }

                        // A failed retry changes nothing and leaves the entry for the next
                        // attempt.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        }

                        @Override
                        public void onFinish() {
                            // onFinish runs after either onSuccess or onFailure, so each increment
                            // above is undone once its request ends.
                            offlineRetryPending--;
                        }
                    });

                }
            }
        }catch (NullPointerException npe){npe.printStackTrace();}

    }

    /**
     * This mehtod opens the alert dialog
     */
    private void openDialog(String statusMsg) {
        // Builds the confirmation dialog from the order_confirm layout, with the status text and a
        // Close button.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.order_confirm);

        // Enter and exit animations come from the DialogAnimation style.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Sizing and the Close action read the statusMessage field. Every caller passes that same
        // field, so the argument and the field agree.
        if (statusMessage != null && statusMessage != "") {
            if (statusMessage.contains("OK")) {
                // density times 160 gives the screen dpi. At density 1.5 that is 240, under 250,
                // so the window is fixed at 300 by 220 pixels; at density 2.0 it is 320, and the
                // default size is kept.
                if (getResources().getDisplayMetrics().density * 160 < 250) {
                    dialog.getWindow().setLayout(300, 220);
                } else {
                    Log.e("Large ", "Devices");
                }
            } else {
                Log.e("Addres not Valid ", "ReEnter");
            }
        }

        TextView txtStatus = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);
        // The text shown is the argument, which is the server status or the literal OK*.
        txtStatus.setText(statusMsg);
        Button buttonClose = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statusMessage != null && statusMessage != "") {
                    if (statusMessage.contains("OK")) {
                        // A status containing OK, including the queued OK*, closes the screen as
                        // well as the dialog. Any other status only closes the dialog and keeps
                        // the screen open.
                        onBackPressed();
                    } else {
                        Log.e("Addres not Valid ", "ReEnter");
                    }
                }
                // The dialog is dismissed on every Close, whatever the status.
                dialog.dismiss();
            }
        });

        // Shown without waiting. The caller continues at once.
        dialog.show();
    }

    /**
     * Retrieves the extension from the given file Uri
     */
    public String GetFileExtension(Uri uri) {
        try {
            // The resolver reports the MIME type of the content Uri, and MimeTypeMap turns that
            // type into an extension, so application/pdf gives pdf.
            ContentResolver contentResolver = getContentResolver();
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();

            // Get the file's content type
            String imageType = contentResolver.getType(uri);

            // Get the file's extension
            String extension = mimeTypeMap.getExtensionFromMimeType(imageType);

            // The result is null when the provider reports no type or the type has no known
            // extension. getFile then stops without changing the slot.
            return extension;
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the user sees a toast and the method returns null.
            Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Copies the picked content into app storage for the selected document slot
     */
    private void getFile(Uri uri) {
        try {
            // getDir creates the directory if needed inside the app's private data area. It is
            // named after the last path segment of the external storage directory.
            ContextWrapper cw = new ContextWrapper(UploadFiles.this);
            String dirName = Environment.getExternalStorageDirectory().getName();
            File mediaStorageDir = cw.getDir(dirName, Context.MODE_PRIVATE);

            // Every case handles one slot the same way: show the row, name the copy, copy the
            // bytes, then point the slot at the copy.
            switch (selectedDocKey) {
                case "Doc1": {
                    // The row and the Change label are set before the checks below, so a failed
                    // copy still leaves them shown while the slot's file stays as it was.
                    pickButton1.setText("Change");
                    pickRow1.setVisibility(View.VISIBLE);
                    try {
                        String fileExtension = GetFileExtension(uri);
                        // With an unknown type, the return leaves selectedFile1 unchanged.
                        if(fileExtension==null) return;
                        fileTypeView1.setText(fileExtension);
                        // With orderId 123 and a PDF, the copy is named 123_Doc1.pdf. Picking
                        // again for this slot with the same type writes over the same file.
                        tempFile = new File(mediaStorageDir, fileNamePrefix + "." + fileExtension);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // The fallback name is the current time in milliseconds, with no
                        // extension.
                        tempFile = new File(mediaStorageDir, "" + System.currentTimeMillis());
                    }

                    try {
                        // The whole content is read into memory before the target file is opened
                        // for writing.
                        InputStream iStream = getContentResolver().openInputStream(uri);
                        byte[] inputData;
                        try {
                            inputData = getBytes(iStream);
                        } finally {
                            // The input stream is closed in finally, even when reading fails.
                            iStream.close();
                        }
                        // FileOutputStream truncates any earlier file of the same name before
                        // writing.
                        outputStream = new FileOutputStream(tempFile);
                        outputStream.write(inputData);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException io) {
                        // On a read or write error the slot keeps its previous value, and the user
                        // sees a toast.
                        io.printStackTrace();
                        Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The slot points at tempFile only when the copy above succeeded.
                    selectedFile1 = tempFile;
                    // The extension link is underlined again, so it still reads as a link after
                    // its text changes.
                    fileTypeView1.setPaintFlags(fileTypeView1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                }
                case "Doc2": {
                    // Slot two: same steps, with the copy named orderId_Doc2 plus its extension.
                    pickButton2.setText("Change");
                    pickRow2.setVisibility(View.VISIBLE);
                    try {
                        String fileExtension = GetFileExtension(uri);
                        // An unknown type leaves selectedFile2 unchanged.
                        if(fileExtension==null) return;
                        fileTypeView2.setText(fileExtension);
                        tempFile = new File(mediaStorageDir, fileNamePrefix + "." + fileExtension);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tempFile = new File(mediaStorageDir, "" + System.currentTimeMillis());
                    }

                    try {
                        InputStream iStream = getContentResolver().openInputStream(uri);
                        byte[] inputData;
                        try {
                            inputData = getBytes(iStream);
                        } finally {
                            iStream.close();
                        }
                        outputStream = new FileOutputStream(tempFile);
                        outputStream.write(inputData);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                        Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // selectedFile2 is only replaced after the bytes are fully written.
                    selectedFile2 = tempFile;
                    fileTypeView2.setPaintFlags(fileTypeView2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                }
                case "Doc3": {
                    // Slot three: same steps, with the copy named orderId_Doc3.
                    pickButton3.setText("Change");
                    pickRow3.setVisibility(View.VISIBLE);
                    try {
                        String fileExtension = GetFileExtension(uri);
                        // An unknown type leaves selectedFile3 unchanged.
                        if(fileExtension==null) return;
                        fileTypeView3.setText(fileExtension);
                        tempFile = new File(mediaStorageDir, fileNamePrefix + "." + fileExtension);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tempFile = new File(mediaStorageDir, "" + System.currentTimeMillis());
                    }

                    try {
                        InputStream iStream = getContentResolver().openInputStream(uri);
                        byte[] inputData;
                        try {
                            inputData = getBytes(iStream);
                        } finally {
                            iStream.close();
                        }
                        outputStream = new FileOutputStream(tempFile);
                        outputStream.write(inputData);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                        Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // selectedFile3 now points at the finished copy.
                    selectedFile3 = tempFile;
                    fileTypeView3.setPaintFlags(fileTypeView3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                }
                case "Doc4": {
                    // Slot four: same steps, with the copy named orderId_Doc4.
                    pickButton4.setText("Change");
                    pickRow4.setVisibility(View.VISIBLE);
                    try {
                        String fileExtension = GetFileExtension(uri);
                        // An unknown type leaves selectedFile4 unchanged.
                        if(fileExtension==null) return;
                        fileTypeView4.setText(fileExtension);
                        tempFile = new File(mediaStorageDir, fileNamePrefix + "." + fileExtension);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tempFile = new File(mediaStorageDir, "" + System.currentTimeMillis());
                    }

                    try {
                        InputStream iStream = getContentResolver().openInputStream(uri);
                        byte[] inputData;
                        try {
                            inputData = getBytes(iStream);
                        } finally {
                            iStream.close();
                        }
                        outputStream = new FileOutputStream(tempFile);
                        outputStream.write(inputData);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                        Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // selectedFile4 now points at the finished copy.
                    selectedFile4 = tempFile;
                    fileTypeView4.setPaintFlags(fileTypeView4.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                }
                case "Doc5": {
                    // Slot five: same steps, with the copy named orderId_Doc5.
                    pickButton5.setText("Change");
                    pickRow5.setVisibility(View.VISIBLE);
                    try {
                        String fileExtension = GetFileExtension(uri);
                        // An unknown type leaves selectedFile5 unchanged.
                        if(fileExtension==null) return;
                        fileTypeView5.setText(fileExtension);
                        tempFile = new File(mediaStorageDir, fileNamePrefix + "." + fileExtension);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tempFile = new File(mediaStorageDir, "" + System.currentTimeMillis());
                    }

                    try {
                        InputStream iStream = getContentResolver().openInputStream(uri);
                        byte[] inputData;
                        try {
                            inputData = getBytes(iStream);
                        } finally {
                            iStream.close();
                        }
                        outputStream = new FileOutputStream(tempFile);
                        outputStream.write(inputData);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                        Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // selectedFile5 now points at the finished copy.
                    selectedFile5 = tempFile;
                    fileTypeView5.setPaintFlags(fileTypeView5.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                }
                case "Doc6": {
                    // Slot six: same steps, with the copy named orderId_Doc6.
                    pickButton6.setText("Change");
                    pickRow6.setVisibility(View.VISIBLE);
                    try {
                        String fileExtension = GetFileExtension(uri);
                        // An unknown type leaves selectedFile6 unchanged.
                        if(fileExtension==null) return;
                        fileTypeView6.setText(fileExtension);
                        tempFile = new File(mediaStorageDir, fileNamePrefix + "." + fileExtension);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tempFile = new File(mediaStorageDir, "" + System.currentTimeMillis());
                    }

                    try {
                        InputStream iStream = getContentResolver().openInputStream(uri);
                        byte[] inputData;
                        try {
                            inputData = getBytes(iStream);
                        } finally {
                            iStream.close();
                        }
                        outputStream = new FileOutputStream(tempFile);
                        outputStream.write(inputData);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                        Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // selectedFile6 now points at the finished copy.
                    selectedFile6 = tempFile;
                    fileTypeView6.setPaintFlags(fileTypeView6.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                }
                case "Doc7": {
                    // Slot seven: same steps, with the copy named orderId_Doc7.
                    pickButton7.setText("Change");
                    pickRow7.setVisibility(View.VISIBLE);
                    try {
                        String fileExtension = GetFileExtension(uri);
                        // An unknown type leaves selectedFile7 unchanged.
                        if(fileExtension==null) return;
                        fileTypeView7.setText(fileExtension);
                        tempFile = new File(mediaStorageDir, fileNamePrefix + "." + fileExtension);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tempFile = new File(mediaStorageDir, "" + System.currentTimeMillis());
                    }

                    try {
                        InputStream iStream = getContentResolver().openInputStream(uri);
                        byte[] inputData;
                        try {
                            inputData = getBytes(iStream);
                        } finally {
                            iStream.close();
                        }
                        outputStream = new FileOutputStream(tempFile);
                        outputStream.write(inputData);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                        Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // selectedFile7 now points at the finished copy.
                    selectedFile7 = tempFile;
                    fileTypeView7.setPaintFlags(fileTypeView7.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                }
                case "Doc8": {
                    // Slot eight: same steps, with the copy named orderId_Doc8.
                    pickButton8.setText("Change");
                    pickRow8.setVisibility(View.VISIBLE);
                    try {
                        String fileExtension = GetFileExtension(uri);
                        // An unknown type leaves selectedFile8 unchanged.
                        if(fileExtension==null) return;
                        fileTypeView8.setText(fileExtension);
                        tempFile = new File(mediaStorageDir, fileNamePrefix + "." + fileExtension);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tempFile = new File(mediaStorageDir, "" + System.currentTimeMillis());
                    }

                    try {
                        InputStream iStream = getContentResolver().openInputStream(uri);
                        byte[] inputData;
                        try {
                            inputData = getBytes(iStream);
                        } finally {
                            iStream.close();
                        }
                        outputStream = new FileOutputStream(tempFile);
                        outputStream.write(inputData);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                        Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // selectedFile8 now points at the finished copy.
                    selectedFile8 = tempFile;
                    fileTypeView8.setPaintFlags(fileTypeView8.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                }
                case "Doc9": {
                    // Slot nine: same steps, with the copy named orderId_Doc9.
                    pickButton9.setText("Change");
                    pickRow9.setVisibility(View.VISIBLE);
                    try {
                        String fileExtension = GetFileExtension(uri);
                        // An unknown type leaves selectedFile9 unchanged.
                        if(fileExtension==null) return;
                        fileTypeView9.setText(fileExtension);
                        tempFile = new File(mediaStorageDir, fileNamePrefix + "." + fileExtension);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tempFile = new File(mediaStorageDir, "" + System.currentTimeMillis());
                    }

                    try {
                        InputStream iStream = getContentResolver().openInputStream(uri);
                        byte[] inputData;
                        try {
                            inputData = getBytes(iStream);
                        } finally {
                            iStream.close();
                        }
                        outputStream = new FileOutputStream(tempFile);
                        outputStream.write(inputData);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                        Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // selectedFile9 now points at the finished copy.
                    selectedFile9 = tempFile;
                    fileTypeView9.setPaintFlags(fileTypeView9.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                }
                case "Doc10": {
                    // Slot ten: same steps, with the copy named orderId_Doc10.
                    pickButton10.setText("Change");
                    pickRow10.setVisibility(View.VISIBLE);
                    try {
                        String fileExtension = GetFileExtension(uri);
                        // An unknown type leaves selectedFile10 unchanged.
                        if(fileExtension==null) return;
                        fileTypeView10.setText(fileExtension);
                        tempFile = new File(mediaStorageDir, fileNamePrefix + "." + fileExtension);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        tempFile = new File(mediaStorageDir, "" + System.currentTimeMillis());
                    }

                    try {
                        InputStream iStream = getContentResolver().openInputStream(uri);
                        byte[] inputData;
                        try {
                            inputData = getBytes(iStream);
                        } finally {
                            iStream.close();
                        }
                        outputStream = new FileOutputStream(tempFile);
                        outputStream.write(inputData);
                        outputStream.flush();
                        outputStream.close();
                    } catch (IOException io) {
                        io.printStackTrace();
                        Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // selectedFile10 now points at the finished copy.
                    selectedFile10 = tempFile;
                    fileTypeView10.setPaintFlags(fileTypeView10.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    break;
                }
            }
        } catch (Exception ex) {
            // A null selectedDocKey makes the string switch throw NullPointerException, which ends
            // here with the toast, and no slot is changed.
            ex.printStackTrace();
            Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gets an array of byte from the given input stream
     */
    public byte[] getBytes(InputStream inputStream) throws IOException {
        // The buffer grows as needed and holds the entire stream at once.
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        // Reads in chunks of up to 1024 bytes. For a 2500-byte stream, read might return 1024,
        // 1024 and 452, then -1.
        byte[] buffer = new byte[bufferSize];

        int len = 0;
        // Only the len bytes actually read are copied, so a short last chunk adds no stale bytes.
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        // An empty stream gives an empty array, and the caller then writes an empty file.
        return byteBuffer.toByteArray();
    }

    /**
     * Receives the results from the other activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent selectedImageIntent) {
        // The superclass call comes first, before this screen's handling.
        super.onActivityResult(requestCode, resultCode, selectedImageIntent);

        try {
            // A cancelled pick has a result other than RESULT_OK and is ignored with no message.
            if (resultCode == RESULT_OK) {
                // Only a result from selectImage's request is handled. Any other code shows a
                // toast.
                if (requestCode == pickRequestCode) {

                    // The content Uri of the picked item, as returned by the chooser.
                    Uri mImageUri = selectedImageIntent.getData();
                    // The prefix has to be set before getFile, which uses it to name the copy. For
                    // orderId 77 and Doc3 it is 77_Doc3.
                    fileNamePrefix = orderId + "_" + selectedDocKey;
                    getFile(mImageUri);

                    Log.e("File Path", "" + mImageUri);
                } else {
                    // Unknown request codes show a toast and copy nothing.
                    Toast.makeText(UploadFiles.this, "File not supported.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
            // A null result intent, or any other failure here, ends with the toast.
            Toast.makeText(UploadFiles.this, "File not supported", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Launches an intent to pick a file from the device
     */
    public void selectImage() {
        // ACTION_GET_CONTENT with the wildcard type lets the user pick any kind of content.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            // The chooser's result arrives in onActivityResult under pickRequestCode.
            startActivityForResult(Intent.createChooser(intent, "Select File"), pickRequestCode);

        } catch (Exception ex1) {
            // If no chooser can be started, the failure is only logged and nothing is shown to the
            // user.
            ex1.printStackTrace();
        }
    }
}
