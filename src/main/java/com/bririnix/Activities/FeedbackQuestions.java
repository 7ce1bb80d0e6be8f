/*
 * Shows up to seven multiple-choice feedback questions for one order and sends the chosen answers
 * to the server, or keeps them for later when there is no network. GetFeedbackQuestions fetches
 * and parses the questions, then SetQuestions binds them to seven fixed radio groups whose
 * listeners record a 1-to-5 answer per group. The submit button joins those answers into a
 * comma-separated string and calls PostFeedback. PostFeedback either posts directly, or queues the
 * answers in the static CommonValues lists and the "offlineData" preferences and then resends
 * every queued entry. PostFeedback_offline resends the queue silently when the screen opens
 * online. openDialog reads the shared statusMessage field to size the result dialog and to decide
 * whether closing it also leaves the screen.
 */
package com.bririnix.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentActivity;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.util.AllUserData;
import com.bririnix.util.ApiConfig;
import com.bririnix.util.RoundedTransformation;
import com.bririnix.util.Utility;
import com.bririnix.xmlparser.ParseResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;

import org.apache.http.Header;

/**
 * Holds the screen's view references, the answers picked so far and the status text shared by the
 * network callbacks and the result dialog. All queued feedback lives in CommonValues statics, so
 * it outlives this activity and is seen by every later instance.
 */
public class FeedbackQuestions extends FragmentActivity {


    /**
     * Comma-joined question numbers in the order SetQuestions receives them, sent as "questionnos"
     * next to the answer string. For example, numbers "1", "2" and "3" give "1,2,3".
     */
    String questionNumbers;


    /**
     * Taken from the "index" intent extra (0 when absent) and also copied into AllUserData.Index.
     * Being static, it is shared by every instance of this activity.
     */
    static int orderIndex;
    /**
     * Replaced by a new parser on each reply, so no parse state carries from one response to the
     * next.
     */
    ParseResponse parseResponse;
    /**
     * A single field reused by every request. Each request puts a new dialog here, so a callback
     * dismisses whichever dialog is current when it runs, not necessarily the one its own request
     * opened.
     */
    ProgressDialog progressDialog;

    /**
     * Group N holds the five options of question number N. SetQuestions binds the groups and gives
     * each one a listener that writes answerN.
     */
    RadioGroup question1Group, question2Group, question3Group, question4Group,
            question5Group, question6Group, question7Group;

    /**
     * Row N holds the five buttons of group N in layout order. Button k of a row maps to answer
     * "k" in that group's listener.
     */
    RadioButton question1Option1, question1Option2, question1Option3, question1Option4, question1Option5;
    RadioButton question2Option1, question2Option2, question2Option3, question2Option4, question2Option5;
    RadioButton question3Option1, question3Option2, question3Option3, question3Option4, question3Option5;
    RadioButton question4Option1, question4Option2, question4Option3, question4Option4, question4Option5;
    RadioButton question5Option1, question5Option2, question5Option3, question5Option4, question5Option5;
    RadioButton question6Option1, question6Option2, question6Option3, question6Option4, question6Option5;
    RadioButton question7Option1, question7Option2, question7Option3, question7Option4, question7Option5;


    /**
     * Labels for questions one to seven plus the comments caption. SetQuestions fills them, except
     * commentsLabel, which onCreate binds.
     */
    TextView question1Label, question2Label, question3Label, question4Label,
            question5Label, question6Label, question7Label, commentsLabel;

    EditText commentsInput;
    Button submitButton;

    Gson gson;
    /**
     * orderId starts as "" but onCreate replaces it with the "OrderID" extra, which is null when
     * the extra is missing. statusMessage is the last status shown and is read later by openDialog
     * and its close button. selectedOptions and comments are filled by the submit button just
     * before PostFeedback runs.
     */
    String orderId = "", statusMessage, selectedOptions, comments;
    /**
     * Private "offlineData" store. Queued feedback sits under CommonValues.feedback_answers +
     * orderId, and the running offline sequence sits under CommonValues.offline_sequence.
     */
    SharedPreferences offlinePrefs;

    /**
     * Every answer starts at "1", so a question the user never touches is sent as its first
     * option. Each holds the 1-based position of the checked button in its group, from "1" to "5".
     */
    String answer1 = "1", answer2 = "1", answer3 = "1", answer4 = "1", answer5 = "1", answer6 = "1", answer7 = "1";
    /**
     * Bound in onCreate. vendorLogoImage receives the logo loaded with Picasso.
     */
    ImageView vendorLogoImage, customDataImage;


    /**
     * Goes straight to the default back handling of the superclass, which finishes this activity.
     * openDialog's close button uses it after an accepted status.
     */
    protected void navigateBack() {
        super.onBackPressed();
    }

    /**
     * Shows a non-cancellable progress dialog and sends a GET with the user token, the stored
     * device number and the order id. A non-empty reply is parsed and then shown by SetQuestions.
     * An empty reply or a failed request only dismisses the dialog, which leaves the question
     * views unset. Any exception while building the request is printed and the progress dialog
     * stays up.
     */
    private void GetFeedbackQuestions() {
        try {
            progressDialog = new ProgressDialog(FeedbackQuestions.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            RequestParams params = new RequestParams();
            params.put("token", AllUserData.token);
            params.put("mobileorimeino", AllUserData.deviceImeNo);
            params.put("orderid", orderId);


            AsyncHttpClient client = new AsyncHttpClient();
            // The timeout is given in milliseconds: 120 * 1000 = 120000 ms, which is two minutes.
            client.setTimeout(120 * 1000);
            client.get(ApiConfig.BASE_API + "rest/delivery/feedbackquestions", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    String responesString = "";
                    try {
                        // Decodes the body as UTF-8. If this throws, for example on a null body,
                        // responesString stays "" and the empty-reply branch runs.
                        responesString = new String(response, StandardCharsets.UTF_8);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only a non-empty body is parsed. For an empty body, the dialog is just
                    // closed and no questions appear.
                    if (!responesString.equals("")) {

                        try {
                            progressDialog.dismiss();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        System.out.println("Get My Orders: " + responesString);
                        // The parse must finish before SetQuestions, which reads the CommonValues
                        // question, number and option lists.
                        parseResponse = new ParseResponse(FeedbackQuestions.this);
                        parseResponse.ParseResponseForFeedback(responesString, FeedbackQuestions.this);

                        SetQuestions();

                    } else {
                        try {
                            progressDialog.dismiss();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // A failed fetch shows no message and leaves the question views unset. The
                    // user can still submit, and the answers then depend on the count in
                    // CommonValues.arrayListQuestionNumber from any earlier load.
                    progressDialog.dismiss();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the answers gathered by the submit button and takes one of three paths. With no
     * network, the answers are queued locally and "OK*" is shown. With network and a non-empty
     * queue, the answers are queued (unless they duplicate an entry) and every queued entry is
     * posted. With network and an empty queue, the answers are posted directly and queued only if
     * that request fails. selectedOptions, comments and orderId must be set before the call.
     */
    private void PostFeedback() {
        try {
            progressDialog = new ProgressDialog(FeedbackQuestions.this);
            progressDialog.setMessage("Please Wait ...");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Two editors on the same preferences. editor stores new queue entries, and editor1 is
            // captured by the resend callbacks to delete entries once the server accepts them.
            SharedPreferences.Editor editor = offlinePrefs.edit();
            SharedPreferences.Editor editor1 = offlinePrefs.edit();


            // The same params object is both the request body and, when queued, the stored entry.
            // Values put into it later also travel with the queued copy.
            RequestParams params = new RequestParams();
            try {
                params.put("token", AllUserData.token);
                params.put("mobileorimeino", AllUserData.deviceImeNo);
                params.put("orderid", orderId);
                params.put("options", selectedOptions);
                params.put("questionnos", questionNumbers);
                params.put("comments", comments);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The offline path needs no server reply. It finishes here by queuing and showing
            // "OK*".
            if (!Utility.isNetworkAvailable(FeedbackQuestions.this)) {
                //offline data
                params.put("actionDate", System.currentTimeMillis());
                // An entry counts as a duplicate when both its order id and its answer string
                // match, ignoring case. For example, order "A1" with "2,1,4" already queued is not
                // added again, but the user still sees "OK*".
                if (CommonValues.Array_HashMap_feedbackanswers.size() > 0) {
                    boolean add_or_not = false;
                    for (int j = 0; j < CommonValues.Array_HashMap_feedbackanswers.size(); j++) {
                        String OrderId_compare = String.valueOf(CommonValues.Array_HashMap_feedbackanswers.get(j).get("orderid"));
                        String options_compare = String.valueOf(CommonValues.Array_HashMap_feedbackanswers.get(j).get("options"));
                        if (OrderId_compare.equalsIgnoreCase(orderId) && options_compare.equalsIgnoreCase(selectedOptions) ) {
                            add_or_not = true;
                        }
                    }
                        // Either branch ends with the "OK*" dialog, so the user sees the same
                        // confirmation whether or not a new entry was stored.
                        if (add_or_not) {
                            Log.e("Doublicate Value", "");
                            statusMessage = "OK*";
                            progressDialog.dismiss();
                            openDialog(statusMessage);
                        } else {
                                // Temp_Array_feedbackanswers is cleared so that only this entry is
                                // serialized. The request list and the detail list grow together,
                                // and the detail list gets a LinkedHashMap copy so later puts into
                                // the shared feedbackanswers map leave stored entries unchanged.
                                // The JSON goes under one key per order, so a second entry for the
                                // same order overwrites the first in preferences while both stay
                                // in memory.
                                CommonValues.Temp_Array_feedbackanswers.clear();
                                CommonValues.Array_feedbackanswers.add(params);
                                CommonValues.Temp_Array_feedbackanswers.add(params);
                                CommonValues.feedbackanswers.put("orderid", orderId);
                                CommonValues.feedbackanswers.put("options", selectedOptions);
                                CommonValues.Array_HashMap_feedbackanswers.add(new LinkedHashMap<>(CommonValues.feedbackanswers));
                                String feedback_question = gson.toJson(CommonValues.Temp_Array_feedbackanswers);
                                editor.putString(CommonValues.feedback_answers + orderId, feedback_question);
                                // SEQUENCE_DETAILS grows by one feedback_answers marker per queued
                                // entry and is saved whole under offline_sequence. apply writes
                                // the preferences in the background.
                                CommonValues.SEQUENCE_DETAILS += CommonValues.feedback_answers;
                                editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                editor.apply();
                                // "OK*" marks an entry kept locally, as opposed to the server's
                                // "OK". openDialog and its close button treat both as success and
                                // leave the screen.
                                statusMessage = "OK*";
                                progressDialog.dismiss();
                                openDialog(statusMessage);

                            }
                }else {
                        // With nothing queued yet, no duplicate check is needed. The entry is
                        // stored with the same steps as above.
                        CommonValues.Temp_Array_feedbackanswers.clear();
                        CommonValues.Array_feedbackanswers.add(params);
                        CommonValues.Temp_Array_feedbackanswers.add(params);
                        CommonValues.feedbackanswers.put("orderid", orderId);
                    CommonValues.feedbackanswers.put("options", selectedOptions);
                        CommonValues.Array_HashMap_feedbackanswers.add(new LinkedHashMap<>(CommonValues.feedbackanswers));

                        String feedback_question = gson.toJson(CommonValues.Temp_Array_feedbackanswers);
                        editor.putString(CommonValues.feedback_answers + orderId, feedback_question);
                        CommonValues.SEQUENCE_DETAILS += CommonValues.feedback_answers;
                        editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                        editor.apply();
                        statusMessage = "OK*";
                        progressDialog.dismiss();
                        openDialog(statusMessage);

                    }
            } else {

                // There is network and earlier entries are waiting. The current answers are added
                // to the queue first, and then the loop below resends the whole queue, the new
                // entry included.
                if (CommonValues.Array_feedbackanswers.size() > 0) {

                    try {
                        // Same duplicate rule as the offline path. A match adds nothing, but the
                        // existing queue is still resent below. Any exception here is printed and
                        // the resend loop still runs.
                        if (CommonValues.Array_HashMap_feedbackanswers.size() > 0) {
                            boolean add_or_not = false;
                            for (int j = 0; j < CommonValues.Array_HashMap_feedbackanswers.size(); j++) {
                                String OrderId_compare = String.valueOf(CommonValues.Array_HashMap_feedbackanswers.get(j).get("orderid"));
                                String options_compare = String.valueOf(CommonValues.Array_HashMap_feedbackanswers.get(j).get("options"));
                                if (OrderId_compare.equalsIgnoreCase(orderId) && options_compare.equalsIgnoreCase(selectedOptions)) {
                                    Log.e("Doublicate Value", "");
                                    add_or_not = true;

                                }

                            }
                            // On a duplicate, the current params are not queued. The matching
                            // earlier entry, already in the queue, is what gets sent.
                            if (add_or_not) {
                                Log.e("Don't add", "");
                            } else {
                                CommonValues.Temp_Array_feedbackanswers.clear();
                                CommonValues.Array_feedbackanswers.add(params);
                                CommonValues.Temp_Array_feedbackanswers.add(params);
                                CommonValues.feedbackanswers.put("orderid", orderId);
                                CommonValues.feedbackanswers.put("options", selectedOptions);
                                CommonValues.Array_HashMap_feedbackanswers.add(new LinkedHashMap<>(CommonValues.feedbackanswers));
                                String feedback_question = gson.toJson(CommonValues.Temp_Array_feedbackanswers);
                                editor.putString(CommonValues.feedback_answers + orderId, feedback_question);
                                CommonValues.SEQUENCE_DETAILS += CommonValues.feedback_answers;
                                editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                editor.apply();
                            }

                        } else {
                            CommonValues.Temp_Array_feedbackanswers.clear();
                            CommonValues.Array_feedbackanswers.add(params);
                            CommonValues.Temp_Array_feedbackanswers.add(params);
                            CommonValues.feedbackanswers.put("orderid", orderId);
                            CommonValues.feedbackanswers.put("options", selectedOptions);
                            CommonValues.Array_HashMap_feedbackanswers.add(new LinkedHashMap<>(CommonValues.feedbackanswers));
                            String feedback_question = gson.toJson(CommonValues.Temp_Array_feedbackanswers);
                            editor.putString(CommonValues.feedback_answers + orderId, feedback_question);
                            CommonValues.SEQUENCE_DETAILS += CommonValues.feedback_answers;
                            editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                            editor.apply();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Posts each queued entry in list order, each with its own client. The
                    // requests run at the same time and their callbacks can arrive in any order.
                    // The bound is read on each pass, so entries removed by callbacks that finish
                    // early shorten the loop.
                    for (int i = 0; i < CommonValues.Array_feedbackanswers.size(); i++) {

                        // Utility.getOfflineOrderID reads the order id from the entry's string
                        // form. That id rebuilds the preferences key deleted once the server
                        // accepts the entry.
                        final String orderid = Utility.getOfflineOrderID(CommonValues.Array_feedbackanswers.get(i).toString(), "feedback");
                        // The queued entry and its details are copied into final variables so the
                        // callback can remove them from both lists once its request completes.
                        final Object queuedParams = CommonValues.Array_feedbackanswers.get(i);
                        // When the detail list has fewer entries than the request list, null is
                        // captured. Its later removal then takes out no stored LinkedHashMap.
                        final Object queuedAnswers = i < CommonValues.Array_HashMap_feedbackanswers.size() ? CommonValues.Array_HashMap_feedbackanswers.get(i) : null;

                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(120 * 1000);
                        // The entry's own params are posted, including any actionDate stamped when
                        // it was queued.
                        client.post(ApiConfig.BASE_API + "rest/delivery/feedbackanswers", CommonValues.Array_feedbackanswers.get(i), new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                                String responesString = "";
                                try {
                                    // A body that fails to decode stays "" and goes to the
                                    // empty-reply branch, which keeps the entry queued.
                                    responesString = new String(response, StandardCharsets.UTF_8);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                if (!responesString.equals("")) {
                                    System.out.println("Get My Orders: " + responesString);
                                    parseResponse = new ParseResponse(FeedbackQuestions.this);
                                    // Only the first element of the parsed array is used, as the
                                    // status text for the checks and the dialog below.
                                    String[] message = parseResponse.ParseResponseForCustAddress(responesString);
                                    statusMessage = message[0];


                                    // Both "OK" and the "already sent" reply mean the server holds
                                    // this feedback, so the entry leaves the queue in either case.
                                    // Matching ignores case.
                                    if (statusMessage.equalsIgnoreCase("OK") || statusMessage.equalsIgnoreCase("Feedback already sent for this order")) {

                                        if (CommonValues.Array_feedbackanswers.size() > 0) {
                                            // Removal is by the captured object, not by index i,
                                            // because earlier callbacks may already have shifted
                                            // the list. The size check skips the call once the
                                            // list is empty.
                                            CommonValues.Array_feedbackanswers.remove(queuedParams);
                                        }
                                        if (CommonValues.Array_HashMap_feedbackanswers.size() > 0) {

                                            CommonValues.Array_HashMap_feedbackanswers.remove(queuedAnswers);
                                        }

                                        try {
                                            // Deletes the stored JSON for this order and applies
                                            // it at once. Each successful callback commits its own
                                            // removal through the shared editor1.
                                            editor1.remove(CommonValues.feedback_answers + orderid);
                                            editor1.apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The progress dialog is dismissed and the result dialog
                                        // shown only when no queued entry is left after this
                                        // removal. Any other count leaves both as they are.
                                        if (CommonValues.Array_feedbackanswers.size() == 0) {
                                            try {
                                                progressDialog.dismiss();
                                            } catch (NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            openDialog(statusMessage);
                                        }
                                    } else {
                                        // A reply other than success closes the progress dialog and
                                        // shows its text once, without removing the entry.
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            openDialog(statusMessage);
                                        }
                                    }


                                } else {

                                    // An empty body closes the progress dialog without any message
                                    // and leaves the entry queued for the next attempt.
                                    try {
                                        progressDialog.dismiss();
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                                // The current submission was queued before this loop, so a failed
                                // entry just stays queued. The user sees the "OK*" confirmation
                                // once, instead of an error.
                                params.put("actionDate", System.currentTimeMillis());
                                if (progressDialog.isShowing()) {
                                    statusMessage = "OK*";
                                    progressDialog.dismiss();
                                    openDialog(statusMessage);
                                }
                            }
                        });
                    }
                } else {

                    // No queue is pending, so the answers go straight to the server and are stored
                    // only if this request fails.
                    AsyncHttpClient client = new AsyncHttpClient();
                    client.setTimeout(120 * 1000);
                    client.post(ApiConfig.BASE_API + "rest/delivery/feedbackanswers", params, new AsyncHttpResponseHandler() {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                            String responesString = "";
                            try {
                                responesString = new String(response, StandardCharsets.UTF_8);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (!responesString.equals("")) {
                                try {
                                    // The dialog is closed before parsing, so a parse failure
                                    // still leaves the screen usable.
                                    progressDialog.dismiss();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                System.out.println("Get My Orders: " + responesString);
                                parseResponse = new ParseResponse(FeedbackQuestions.this);
                                String[] message = parseResponse.ParseResponseForCustAddress(responesString);
                                statusMessage = message[0];
                                // The server's text is shown as is. Only "OK" or the "already
                                // sent" reply lets the close button leave the screen. Any other
                                // text keeps the user here to submit again.
                                openDialog(statusMessage);
                            } else {

                                try {
                                    progressDialog.dismiss();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            // The submission time is stamped because the entry is about to be
                            // queued, as on the offline path.
                            params.put("actionDate", System.currentTimeMillis());

                            if (CommonValues.Array_HashMap_feedbackanswers.size() > 0) {
                                for (int j = 0; j < CommonValues.Array_HashMap_feedbackanswers.size(); j++) {
                                    String OrderId_compare = String.valueOf(CommonValues.Array_HashMap_feedbackanswers.get(j).get("orderid"));
                                    String options_compare = String.valueOf(CommonValues.Array_HashMap_feedbackanswers.get(j).get("options"));
                                    if (OrderId_compare.equalsIgnoreCase(orderId) && options_compare.equalsIgnoreCase(selectedOptions) ) {
                                        Log.e("Doublicate Value", "");
                                    } else {
                                        CommonValues.Temp_Array_feedbackanswers.clear();
                                        CommonValues.Array_feedbackanswers.add(params);
                                        CommonValues.Temp_Array_feedbackanswers.add(params);
                                        CommonValues.feedbackanswers.put("orderid", orderId);
                                        CommonValues.feedbackanswers.put("options", selectedOptions);
                                        CommonValues.Array_HashMap_feedbackanswers.add(new LinkedHashMap<>(CommonValues.feedbackanswers));
                                        String feedback_question = gson.toJson(CommonValues.Temp_Array_feedbackanswers);
                                        editor.putString(CommonValues.feedback_answers + orderId, feedback_question);
                                        CommonValues.SEQUENCE_DETAILS += CommonValues.feedback_answers;
                                        editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                        editor.apply();
                                    }
                                    statusMessage = "OK*";
                                    progressDialog.dismiss();
                                    openDialog(statusMessage);
                                }
                            } else {
                                // With nothing queued yet, the failed submission is stored with
                                // the same steps as offline and the user sees "OK*". The entry is
                                // resent on a later online submit or when the screen opens with
                                // network.
                                CommonValues.Temp_Array_feedbackanswers.clear();
                                CommonValues.Array_feedbackanswers.add(params);
                                CommonValues.Temp_Array_feedbackanswers.add(params);
                                CommonValues.feedbackanswers.put("orderid", orderId);
                                CommonValues.feedbackanswers.put("options", selectedOptions);
                                CommonValues.Array_HashMap_feedbackanswers.add(new LinkedHashMap<>(CommonValues.feedbackanswers));
                                String feedback_question = gson.toJson(CommonValues.Temp_Array_feedbackanswers);
                                editor.putString(CommonValues.feedback_answers + orderId, feedback_question);
                                CommonValues.SEQUENCE_DETAILS += CommonValues.feedback_answers;
                                editor.putString(CommonValues.offline_sequence, CommonValues.SEQUENCE_DETAILS);
                                editor.apply();
                                statusMessage = "OK*";
                                progressDialog.dismiss();
                                openDialog(statusMessage);
                            }
                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onCreate when the network is up and entries are queued. It resends each queued
     * entry with the same per-entry steps as PostFeedback, but shows no dialog and no message. On
     * an accepted reply, an entry is removed from both lists and from preferences. A failed or
     * empty reply leaves it queued for the next try.
     */
    private void PostFeedback_offline() {
        try {
            SharedPreferences.Editor editor = offlinePrefs.edit();
            if (Utility.isNetworkAvailable(FeedbackQuestions.this)) {
                if (CommonValues.Array_feedbackanswers.size() > 0) {
                    for (int i = 0; i < CommonValues.Array_feedbackanswers.size(); i++) {
                        final String orderid = Utility.getOfflineOrderID(CommonValues.Array_feedbackanswers.get(i).toString(), "feedback");
                        // The entry and its details are captured before the async call so that the
                        // callback removes these exact objects even if other callbacks have
                        // already shortened the lists.
                        final Object queuedParams = CommonValues.Array_feedbackanswers.get(i);
                        final Object queuedAnswers = i < CommonValues.Array_HashMap_feedbackanswers.size() ? CommonValues.Array_HashMap_feedbackanswers.get(i) : null;

                        AsyncHttpClient client = new AsyncHttpClient();
                        client.setTimeout(120 * 1000);
                        client.post(ApiConfig.BASE_API + "rest/delivery/feedbackanswers", CommonValues.Array_feedbackanswers.get(i), new AsyncHttpResponseHandler() {

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                                String responesString = "";
                                try {
                                    responesString = new String(response, StandardCharsets.UTF_8);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                if (!responesString.equals("")) {
                                    System.out.println("Get My Orders: " + responesString);
                                    parseResponse = new ParseResponse(FeedbackQuestions.this);
                                    String[] message = parseResponse.ParseResponseForCustAddress(responesString);
                                    statusMessage = message[0];


                                    // Same acceptance rule as PostFeedback: "OK" or the "already
                                    // sent" reply, ignoring case, dequeues the entry. Any other
                                    // status leaves it queued.
                                    if (statusMessage.equalsIgnoreCase("OK") || statusMessage.equalsIgnoreCase("Feedback already sent for this order")) {

                                        if (CommonValues.Array_feedbackanswers.size() > 0) {
                                            CommonValues.Array_feedbackanswers.remove(queuedParams);
                                        }
                                        if (CommonValues.Array_HashMap_feedbackanswers.size() > 0) {

                                            CommonValues.Array_HashMap_feedbackanswers.remove(queuedAnswers);
                                        }

                                        try {
                                            // Each accepted entry deletes its own order key and
                                            // applies the change right away through the shared
                                            // editor.
                                            editor.remove(CommonValues.feedback_answers + orderid);
                                            editor.apply();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                            // Failures are ignored, so the entry stays in both lists and in
                            // preferences.
                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

                            }
                        });
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the commentsLabel caption, binds all seven groups, and walks the parallel CommonValues
     * lists of question text, question number and options by the same index i. The three lists
     * must have the same length, or get(i) throws. The outer catch prints the error and skips the
     * remaining questions. With no questions, only a toast is shown and the group fields stay
     * null.
     */
    private void SetQuestions() {
        try {

            commentsLabel.setText(CommonValues.Comments);
            if (CommonValues.arrayListQuestions.size() > 0) {
                // Views are looked up only when questions exist. The ids pair each group with its
                // five buttons, for example radio1 with Opion1 to Opion4_.
                question1Label = findViewById(R.id.tv_question1);
                question1Group = findViewById(R.id.radio1);
                question1Option1 = findViewById(R.id.Opion1);
                question1Option2 = findViewById(R.id.Opion2);
                question1Option3 = findViewById(R.id.Opion3);
                question1Option4 = findViewById(R.id.Opion4);
                question1Option5 = findViewById(R.id.Opion4_);

                question2Label = findViewById(R.id.tv_question2);
                question2Group = findViewById(R.id.radio2);
                question2Option1 = findViewById(R.id.Opion5);
                question2Option2 = findViewById(R.id.Opion6);
                question2Option3 = findViewById(R.id.Opion7);
                question2Option4 = findViewById(R.id.Opion8);
                question2Option5 = findViewById(R.id.Opion8_);

                question3Label = findViewById(R.id.tv_question3);
                question3Group = findViewById(R.id.radio3);
                question3Option1 = findViewById(R.id.Opion9);
                question3Option2 = findViewById(R.id.Opion10);
                question3Option3 = findViewById(R.id.Opion11);
                question3Option4 = findViewById(R.id.Opion12);
                question3Option5 = findViewById(R.id.Opion12_);

                question4Label = findViewById(R.id.tv_question4);
                question4Group = findViewById(R.id.radio4);
                question4Option1 = findViewById(R.id.Opion13);
                question4Option2 = findViewById(R.id.Opion14);
                question4Option3 = findViewById(R.id.Opion15);
                question4Option4 = findViewById(R.id.Opion16);
                question4Option5 = findViewById(R.id.Opion16_);

                question5Label = findViewById(R.id.tv_question5);
                question5Group = findViewById(R.id.radio5);
                question5Option1 = findViewById(R.id.Opion17);
                question5Option2 = findViewById(R.id.Opion18);
                question5Option3 = findViewById(R.id.Opion19);
                question5Option4 = findViewById(R.id.Opion20);
                question5Option5 = findViewById(R.id.Opion20_);

                question6Label = findViewById(R.id.tv_question6);
                question6Group = findViewById(R.id.radio6);
                question6Option1 = findViewById(R.id.Opion21);
                question6Option2 = findViewById(R.id.Opion22);
                question6Option3 = findViewById(R.id.Opion23);
                question6Option4 = findViewById(R.id.Opion24);
                question6Option5 = findViewById(R.id.Opion24_);

                question7Label = findViewById(R.id.tv_question7);
                question7Group = findViewById(R.id.radio7);
                question7Option1 = findViewById(R.id.Opion25);
                question7Option2 = findViewById(R.id.Opion26);
                question7Option3 = findViewById(R.id.Opion27);
                question7Option4 = findViewById(R.id.Opion28);
                question7Option5 = findViewById(R.id.Opion28_);

                // Each entry goes to the group whose number it carries, not to position i. For
                // example, if question "5" comes first, it fills group five. A number outside "1"
                // to "7" fills no group but is still added to questionNumbers.
                for (int i = 0; i < CommonValues.arrayListQuestions.size(); i++) {



                    // The first number starts the string and each later one is appended after a
                    // comma. For example, "2" then "5" gives "2,5".
                    if (questionNumbers==null||questionNumbers=="")
                    {
                        questionNumbers =  CommonValues.arrayListQuestionNumber.get(i);
                    }
                    else
                    {
                        questionNumbers+=  ","+CommonValues.arrayListQuestionNumber.get(i);
                    }



                    // The label gets the question text, and each option button is shown and
                    // labeled when its option text is present. Buttons without text keep their
                    // layout visibility.
                    if (CommonValues.arrayListQuestionNumber.get(i).equalsIgnoreCase("1")) {
                        question1Label.setText(CommonValues.arrayListQuestions.get(i));

                        if (CommonValues.arrayListOptions.get(i).getOption1() != null && CommonValues.arrayListOptions.get(i).getOption1() != "") {
                            question1Option1.setVisibility(View.VISIBLE);
                            question1Option1.setText(CommonValues.arrayListOptions.get(i).getOption1());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption2() != null && CommonValues.arrayListOptions.get(i).getOption2() != "") {
                            question1Option2.setVisibility(View.VISIBLE);
                            question1Option2.setText(CommonValues.arrayListOptions.get(i).getOption2());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption3() != null && CommonValues.arrayListOptions.get(i).getOption3() != "") {
                            question1Option3.setVisibility(View.VISIBLE);
                            question1Option3.setText(CommonValues.arrayListOptions.get(i).getOption3());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption4() != null && CommonValues.arrayListOptions.get(i).getOption4() != "") {
                            question1Option4.setVisibility(View.VISIBLE);
                            question1Option4.setText(CommonValues.arrayListOptions.get(i).getOption4());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption5() != null && CommonValues.arrayListOptions.get(i).getOption5() != "") {
                            question1Option5.setVisibility(View.VISIBLE);
                            question1Option5.setText(CommonValues.arrayListOptions.get(i).getOption5());
                        }
                    }

                    // Unlike question one, groups two to seven also make their label visible,
                    // since it may start hidden in the layout.
                    if (CommonValues.arrayListQuestionNumber.get(i).equalsIgnoreCase("2")) {

                        question2Label.setVisibility(View.VISIBLE);
                        question2Label.setText(CommonValues.arrayListQuestions.get(i));


                        if (CommonValues.arrayListOptions.get(i).getOption1() != null && CommonValues.arrayListOptions.get(i).getOption1() != "") {
                            question2Option1.setVisibility(View.VISIBLE);
                            question2Option1.setText(CommonValues.arrayListOptions.get(i).getOption1());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption2() != null && CommonValues.arrayListOptions.get(i).getOption2() != "") {
                            question2Option2.setVisibility(View.VISIBLE);
                            question2Option2.setText(CommonValues.arrayListOptions.get(i).getOption2());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption3() != null && CommonValues.arrayListOptions.get(i).getOption3() != "") {
                            question2Option3.setVisibility(View.VISIBLE);
                            question2Option3.setText(CommonValues.arrayListOptions.get(i).getOption3());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption4() != null && CommonValues.arrayListOptions.get(i).getOption4() != "") {
                            question2Option4.setVisibility(View.VISIBLE);
                            question2Option4.setText(CommonValues.arrayListOptions.get(i).getOption4());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption5() != null && CommonValues.arrayListOptions.get(i).getOption5() != "") {
                            question2Option5.setVisibility(View.VISIBLE);
                            question2Option5.setText(CommonValues.arrayListOptions.get(i).getOption5());
                        }

                    }
                    if (CommonValues.arrayListQuestionNumber.get(i).equalsIgnoreCase("3")) {


                        question3Label.setVisibility(View.VISIBLE);
                        question3Label.setText(CommonValues.arrayListQuestions.get(i));


                        if (CommonValues.arrayListOptions.get(i).getOption1() != null && CommonValues.arrayListOptions.get(i).getOption1() != "") {
                            question3Option1.setVisibility(View.VISIBLE);
                            question3Option1.setText(CommonValues.arrayListOptions.get(i).getOption1());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption2() != null && CommonValues.arrayListOptions.get(i).getOption2() != "") {
                            question3Option2.setVisibility(View.VISIBLE);
                            question3Option2.setText(CommonValues.arrayListOptions.get(i).getOption2());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption3() != null && CommonValues.arrayListOptions.get(i).getOption3() != "") {
                            question3Option3.setVisibility(View.VISIBLE);
                            question3Option3.setText(CommonValues.arrayListOptions.get(i).getOption3());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption4() != null && CommonValues.arrayListOptions.get(i).getOption4() != "") {
                            question3Option4.setVisibility(View.VISIBLE);
                            question3Option4.setText(CommonValues.arrayListOptions.get(i).getOption4());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption5() != null && CommonValues.arrayListOptions.get(i).getOption5() != "") {
                            question3Option5.setVisibility(View.VISIBLE);
                            question3Option5.setText(CommonValues.arrayListOptions.get(i).getOption5());
                        }

                    }
                    if (CommonValues.arrayListQuestionNumber.get(i).equalsIgnoreCase("4")) {

                        question4Label.setVisibility(View.VISIBLE);
                        question4Label.setText(CommonValues.arrayListQuestions.get(i));

                        if (CommonValues.arrayListOptions.get(i).getOption1() != null && CommonValues.arrayListOptions.get(i).getOption1() != "") {
                            question4Option1.setVisibility(View.VISIBLE);
                            question4Option1.setText(CommonValues.arrayListOptions.get(i).getOption1());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption2() != null && CommonValues.arrayListOptions.get(i).getOption2() != "") {
                            question4Option2.setVisibility(View.VISIBLE);
                            question4Option2.setText(CommonValues.arrayListOptions.get(i).getOption2());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption3() != null && CommonValues.arrayListOptions.get(i).getOption3() != "") {
                            question4Option3.setVisibility(View.VISIBLE);
                            question4Option3.setText(CommonValues.arrayListOptions.get(i).getOption3());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption4() != null && CommonValues.arrayListOptions.get(i).getOption4() != "") {
                            question4Option4.setVisibility(View.VISIBLE);
                            question4Option4.setText(CommonValues.arrayListOptions.get(i).getOption4());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption5() != null && CommonValues.arrayListOptions.get(i).getOption5() != "") {
                            question4Option5.setVisibility(View.VISIBLE);
                            question4Option5.setText(CommonValues.arrayListOptions.get(i).getOption5());
                        }


                    }
                    if (CommonValues.arrayListQuestionNumber.get(i).equalsIgnoreCase("5")) {

                        question5Label.setVisibility(View.VISIBLE);
                        question5Label.setText(CommonValues.arrayListQuestions.get(i));

                        if (CommonValues.arrayListOptions.get(i).getOption1() != null && CommonValues.arrayListOptions.get(i).getOption1() != "") {
                            question5Option1.setVisibility(View.VISIBLE);
                            question5Option1.setText(CommonValues.arrayListOptions.get(i).getOption1());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption2() != null && CommonValues.arrayListOptions.get(i).getOption2() != "") {
                            question5Option2.setVisibility(View.VISIBLE);
                            question5Option2.setText(CommonValues.arrayListOptions.get(i).getOption2());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption3() != null && CommonValues.arrayListOptions.get(i).getOption3() != "") {
                            question5Option3.setVisibility(View.VISIBLE);
                            question5Option3.setText(CommonValues.arrayListOptions.get(i).getOption3());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption4() != null && CommonValues.arrayListOptions.get(i).getOption4() != "") {
                            question5Option4.setVisibility(View.VISIBLE);
                            question5Option4.setText(CommonValues.arrayListOptions.get(i).getOption4());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption5() != null && CommonValues.arrayListOptions.get(i).getOption5() != "") {
                            question5Option5.setVisibility(View.VISIBLE);
                            question5Option5.setText(CommonValues.arrayListOptions.get(i).getOption5());
                        }


                    }
                    if (CommonValues.arrayListQuestionNumber.get(i).equalsIgnoreCase("6")) {
                        question6Label.setVisibility(View.VISIBLE);
                        question6Label.setText(CommonValues.arrayListQuestions.get(i));

                        if (CommonValues.arrayListOptions.get(i).getOption1() != null && CommonValues.arrayListOptions.get(i).getOption1() != "") {
                            question6Option1.setVisibility(View.VISIBLE);
                            question6Option1.setText(CommonValues.arrayListOptions.get(i).getOption1());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption2() != null && CommonValues.arrayListOptions.get(i).getOption2() != "") {
                            question6Option2.setVisibility(View.VISIBLE);
                            question6Option2.setText(CommonValues.arrayListOptions.get(i).getOption2());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption3() != null && CommonValues.arrayListOptions.get(i).getOption3() != "") {
                            question6Option3.setVisibility(View.VISIBLE);
                            question6Option3.setText(CommonValues.arrayListOptions.get(i).getOption3());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption4() != null && CommonValues.arrayListOptions.get(i).getOption4() != "") {
                            question6Option4.setVisibility(View.VISIBLE);
                            question6Option4.setText(CommonValues.arrayListOptions.get(i).getOption4());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption5() != null && CommonValues.arrayListOptions.get(i).getOption5() != "") {
                            question6Option5.setVisibility(View.VISIBLE);
                            question6Option5.setText(CommonValues.arrayListOptions.get(i).getOption5());
                        }

                    }
                    if (CommonValues.arrayListQuestionNumber.get(i).equalsIgnoreCase("7")) {
                        question7Label.setVisibility(View.VISIBLE);
                        question7Label.setText(CommonValues.arrayListQuestions.get(i));

                        if (CommonValues.arrayListOptions.get(i).getOption1() != null && CommonValues.arrayListOptions.get(i).getOption1() != "") {
                            question7Option1.setVisibility(View.VISIBLE);
                            question7Option1.setText(CommonValues.arrayListOptions.get(i).getOption1());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption2() != null && CommonValues.arrayListOptions.get(i).getOption2() != "") {
                            question7Option2.setVisibility(View.VISIBLE);
                            question7Option2.setText(CommonValues.arrayListOptions.get(i).getOption2());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption3() != null && CommonValues.arrayListOptions.get(i).getOption3() != "") {
                            question7Option3.setVisibility(View.VISIBLE);
                            question7Option3.setText(CommonValues.arrayListOptions.get(i).getOption3());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption4() != null && CommonValues.arrayListOptions.get(i).getOption4() != "") {
                            question7Option4.setVisibility(View.VISIBLE);
                            question7Option4.setText(CommonValues.arrayListOptions.get(i).getOption4());
                        }
                        if (CommonValues.arrayListOptions.get(i).getOption5() != null && CommonValues.arrayListOptions.get(i).getOption5() != "") {
                            question7Option5.setVisibility(View.VISIBLE);
                            question7Option5.setText(CommonValues.arrayListOptions.get(i).getOption5());
                        }


                    }

                    // Records which of the five buttons is checked as its 1-based position. For
                    // example, checking Opion4_ sets answer1 to "5". An id outside the five leaves
                    // answer1 unchanged.
                    question1Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                                  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                                                      switch (checkedId) {
                                                                          case R.id.Opion1:
                                                                              answer1 = "1";
                                                                              break;
                                                                          case R.id.Opion2:
                                                                              answer1 = "2";

                                                                              break;
                                                                          case R.id.Opion3:
                                                                              answer1 = "3";

                                                                              break;
                                                                          case R.id.Opion4:
                                                                              answer1 = "4";
                                                                              break;
                                                                          case R.id.Opion4_:
                                                                              answer1 = "5";

                                                                              break;
                                                                      }
                                                                  }
                                                              }
                    );
                    // Same mapping for group two. Opion5 to Opion8_ give "1" to "5" in answer2.
                    question2Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                                  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                                                      switch (checkedId) {
                                                                          case R.id.Opion5:
                                                                              answer2 = "1";
                                                                              break;
                                                                          case R.id.Opion6:
                                                                              answer2 = "2";

                                                                              break;
                                                                          case R.id.Opion7:
                                                                              answer2 = "3";

                                                                              break;
                                                                          case R.id.Opion8:
                                                                              answer2 = "4";
                                                                              break;
                                                                          case R.id.Opion8_:
                                                                              answer2 = "5";

                                                                              break;
                                                                      }
                                                                  }
                                                              }
                    );
                    // Same mapping for group three. Opion9 to Opion12_ give "1" to "5" in answer3.
                    question3Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                                  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                                                      switch (checkedId) {
                                                                          case R.id.Opion9:
                                                                              answer3 = "1";
                                                                              break;
                                                                          case R.id.Opion10:
                                                                              answer3 = "2";

                                                                              break;
                                                                          case R.id.Opion11:
                                                                              answer3 = "3";

                                                                              break;
                                                                          case R.id.Opion12:
                                                                              answer3 = "4";
                                                                              break;
                                                                          case R.id.Opion12_:
                                                                              answer3 = "5";

                                                                              break;
                                                                      }
                                                                  }
                                                              }
                    );

                    // Same mapping for group four. Opion13 to Opion16_ give "1" to "5" in answer4.
                    question4Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                                  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                                                      switch (checkedId) {
                                                                          case R.id.Opion13:
                                                                              answer4 = "1";
                                                                              break;
                                                                          case R.id.Opion14:
                                                                              answer4 = "2";

                                                                              break;
                                                                          case R.id.Opion15:
                                                                              answer4 = "3";

                                                                              break;
                                                                          case R.id.Opion16:
                                                                              answer4 = "4";
                                                                              break;
                                                                          case R.id.Opion16_:
                                                                              answer4 = "5";

                                                                              break;
                                                                      }
                                                                  }
                                                              }
                    );

                    // Same mapping for group five. Opion17 to Opion20_ give "1" to "5" in answer5.
                    question5Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                                  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                                                      switch (checkedId) {
                                                                          case R.id.Opion17:
                                                                              answer5 = "1";
                                                                              break;
                                                                          case R.id.Opion18:
                                                                              answer5 = "2";

                                                                              break;
                                                                          case R.id.Opion19:
                                                                              answer5 = "3";

                                                                              break;
                                                                          case R.id.Opion20:
                                                                              answer5 = "4";
                                                                              break;
                                                                          case R.id.Opion20_:
                                                                              answer5 = "5";

                                                                              break;
                                                                      }
                                                                  }
                                                              }
                    );

                    // Same mapping for group six. Opion21 to Opion24_ give "1" to "5" in answer6.
                    question6Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                                  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                                                      switch (checkedId) {
                                                                          case R.id.Opion21:
                                                                              answer6 = "1";
                                                                              break;
                                                                          case R.id.Opion22:
                                                                              answer6 = "2";

                                                                              break;
                                                                          case R.id.Opion23:
                                                                              answer6 = "3";

                                                                              break;
                                                                          case R.id.Opion24:
                                                                              answer6 = "4";
                                                                              break;
                                                                          case R.id.Opion24_:
                                                                              answer6 = "5";

                                                                              break;
                                                                      }
                                                                  }
                                                              }
                    );

                    // Same mapping for group seven. Opion25 to Opion28_ give "1" to "5" in
                    // answer7.
                    question7Group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                                  public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                                                      switch (checkedId) {
                                                                          case R.id.Opion25:
                                                                              answer7 = "1";
                                                                              break;
                                                                          case R.id.Opion26:
                                                                              answer7 = "2";
                                                                              break;
                                                                          case R.id.Opion27:
                                                                              answer7 = "3";
                                                                              break;
                                                                          case R.id.Opion28:
                                                                              answer7 = "4";
                                                                              break;
                                                                          case R.id.Opion28_:
                                                                              answer7 = "5";
                                                                              break;
                                                                      }
                                                                  }
                                                              }
                    );


                }

            } else {
                // Shown when the question list is empty. The submit button can still be pressed,
                // and what it sends then depends on the question-number count.
                Toast.makeText(this, "You don't have any questions for feesback", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Sets up the window and layout, then the preferences and Gson that PostFeedback and the queue
     * code need, then the logo, views and intent extras. Next it either fetches questions online
     * or reuses the lists already in CommonValues. Last, it wires the submit button. Any exception
     * in these steps is printed, and the steps after it are skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is requested before setContentView, as Android requires window
        // features to be set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_feedbackquestions);
        // The window pans instead of resizing when the keyboard opens, and the keyboard starts
        // hidden.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            customDataImage = findViewById(R.id.Img_CustomData);

            //vendor icon logo.
            vendorLogoImage = findViewById(R.id.imageViewPrefsInMainCatExpList);


            // Created before any network call because every queue and dequeue step writes through
            // editors taken from it.
            offlinePrefs = getSharedPreferences("offlineData", Context.MODE_PRIVATE);

            // Serializes the one-entry Temp_Array_feedbackanswers list into the JSON stored per
            // order.
            gson = new Gson();

            // A usable logo address loads the remote image with the bundled drawable as its error
            // image. A missing address, or a Picasso argument or null error, loads the bundled
            // drawable directly.
            if (AllUserData.vendorLogoUrl != null && AllUserData.vendorLogoUrl != "") {
                try {
                    Picasso
                            .with(this)
                            .load(AllUserData.vendorLogoUrl)
                            .error(R.drawable.tomologo)
                            .transform(new RoundedTransformation(200, 0))
                            .resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size)
                            .centerCrop()
                            .into(vendorLogoImage);
                } catch (IllegalArgumentException | NullPointerException e) {
                    e.printStackTrace();
                    Picasso
                            .with(this)
                            .load(R.drawable.tomologo)
                            .transform(new RoundedTransformation(200, 0))
                            .resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size)
                            .centerCrop()
                            .into(vendorLogoImage);
                }
            } else {
                Picasso
                        .with(this)
                        .load(R.drawable.tomologo)
                        .transform(new RoundedTransformation(200, 0))
                        .resizeDimen(R.dimen.list_detail_image_size, R.dimen.list_detail_image_size)
                        .centerCrop()
                        .into(vendorLogoImage);
            }

            submitButton = findViewById(R.id.Btn_submitFeedback);
            commentsInput = findViewById(R.id.Et_comments);
            commentsLabel = findViewById(R.id.Tv_Commens);
            // orderId goes into every request and into the preferences key of a queued entry.
            orderId = getIntent().getStringExtra("OrderID");
            // The chained assignment stores the same index in AllUserData.Index and in the static
            // orderIndex.
            AllUserData.Index = orderIndex = getIntent().getIntExtra("index", 0);

            // Leaves "FeedDist" in the shared AllUserData state for code outside this screen to
            // read.
            AllUserData.CameFrom = "FeedDist";

            // Online, the question fetch and the resend of any queued answers start together and
            // run independently. Offline, questions are shown only if all three CommonValues lists
            // still hold data from an earlier load. Otherwise the groups stay unbound.
            if (Utility.isNetworkAvailable(FeedbackQuestions.this)) {
                GetFeedbackQuestions();
                if (CommonValues.Array_feedbackanswers.size() > 0) {
                    PostFeedback_offline();
                }
            } else {
                Log.e("Check Offline", "" + CommonValues.arrayListQuestions.size());
                if (CommonValues.arrayListQuestions.size() > 0 && CommonValues.arrayListOptions.size() > 0 && CommonValues.arrayListQuestionNumber.size() > 0) {
                    SetQuestions();
                } else {
                    Log.e("No Offline", "aval");
                }
            }

            //SubmitFeedback Btn.

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // A null error while hiding the keyboard is printed and the submit goes
                        // on.
                        Utility.hideKeyboard(FeedbackQuestions.this, submitButton);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    // Joins the first N answers, where N is the count of question numbers. For
                    // example, 3 questions with answers 2, untouched and 4 give "2,1,4". A count
                    // of 0 or above 7 leaves selectedOptions as it was, which is null on a first
                    // submit.
                    if (CommonValues.arrayListQuestionNumber.size() == 1) {
                        selectedOptions = answer1;
                    }

                    if (CommonValues.arrayListQuestionNumber.size() == 2) {
                        selectedOptions = answer1 + "," + answer2;
                    }
                    if (CommonValues.arrayListQuestionNumber.size() == 3) {
                        selectedOptions = answer1 + "," + answer2 + "," + answer3;
                    }
                    if (CommonValues.arrayListQuestionNumber.size() == 4) {
                        selectedOptions = answer1 + "," + answer2 + "," + answer3 + "," + answer4;
                    }
                    if (CommonValues.arrayListQuestionNumber.size() == 5) {
                        selectedOptions = answer1 + "," + answer2 + "," + answer3 + "," + answer4 + "," + answer5;
                    }
                    if (CommonValues.arrayListQuestionNumber.size() == 6) {
                        selectedOptions = answer1 + "," + answer2 + "," + answer3 + "," + answer4 + "," + answer5 + "," + answer6;
                    }
                    if (CommonValues.arrayListQuestionNumber.size() == 7) {
                        selectedOptions = answer1 + "," + answer2 + "," + answer3 + "," + answer4 + "," + answer5 + "," + answer6 + "," + answer7;
                    }

                    // Comments are trimmed, so input of only spaces is sent as an empty string.
                    comments = commentsInput.getText().toString().trim();

                    // Runs only after selectedOptions and comments are set, since PostFeedback
                    // reads both fields.
                    PostFeedback();
                }
            });
        } catch (
                Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The message parameter is the text shown. The sizing and the close behavior depend on the
     * statusMessage field, so callers set that field before calling. Any exception while building
     * the dialog is printed and no dialog is shown.
     */
    private void openDialog(String message) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.order_confirm);

            WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

            // Sets the dialog's animation style on the window attributes from getAttributes.
            wmlp.windowAnimations = R.style.DialogAnimation;

            if (statusMessage != null && statusMessage != "") {
                // For a success status, density * 160 gives the screen dpi. For example, density
                // 1.5 gives 240, which is below 250, so the window is fixed at 300 by 220 pixels.
                // Density 2.0 gives 320, which keeps the layout's own size. Other statuses keep
                // the layout's own size.
                if (statusMessage.equalsIgnoreCase("OK") || statusMessage.equalsIgnoreCase("OK*")) {

                    float scale = getResources().getDisplayMetrics().density;
                    int dpi = (int) (scale * 160);
                    if (dpi < 250)
                        dialog.getWindow().setLayout(300, 220);
                    else
                        Log.e("Large ", "Devices");
                } else {
                    Log.e("Addres not Valid ", "ReEnter");
                }
            }

            // The text and close button come from the order_confirm layout set above.
            TextView messageTextView = (TextView) dialog.getWindow().findViewById(R.id.textViewOrderPlaced);


            messageTextView.setText(message);
            Button closeB = (Button) dialog.getWindow().findViewById(R.id.buttonClose);
            closeB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // "OK", "OK*" or the "already sent" reply, ignoring case, closes the screen
                    // through navigateBack. Any other status closes only the dialog and leaves the
                    // answers on screen for another try.
                    if (statusMessage != null && statusMessage != "") {
                        if (statusMessage.equalsIgnoreCase("OK") || statusMessage.equalsIgnoreCase("Feedback already sent for this order")|| statusMessage.equalsIgnoreCase("OK*")) {
                            navigateBack();
                        } else {
                            Log.e("Addres not Valid ", "ReEnter");
                        }
                    }


                    // Runs on both paths, so the dialog itself closes whether or not the screen
                    // does.
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
