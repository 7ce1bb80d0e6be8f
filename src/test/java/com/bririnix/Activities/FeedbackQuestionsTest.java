/*
 * Tests the feedback questions screen for the first order. The questions load from the server; the
 * chosen options and the trimmed comment are sent, and a second submit for the same order is
 * refused. Offline, the answers go to CommonValues.Array_feedbackanswers and the offlineData
 * preferences. A later online submit sends the queue, shows the result and closes the progress
 * dialog.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FeedbackQuestionsTest extends OrderFormsTest {

    private FeedbackQuestions openQuestions() {
        FeedbackQuestions screen = open(FeedbackQuestions.class, 0);
        TextView first = screen.findViewById(R.id.tv_question1);
        // The questions arrive from the server, so the test waits until the first one has text.
        waitFor(() -> first.getText().length() > 0);
        return screen;
    }

    @Test
    public void theAnswersAndCommentAreSentOnceOnly() {
        FeedbackQuestions screen = openQuestions();
        assertEquals("How was the delivery time?", ((TextView) screen.findViewById(R.id.tv_question1)).getText().toString());
        assertEquals("Anything else to tell us?", ((TextView) screen.findViewById(R.id.Tv_Commens)).getText().toString());
        // Opion2 and Opion12_ set the first two answers; with the third answer 5 set without a
        // click, the sent options are "2,1,5" for questions "1,2,3".
        screen.findViewById(R.id.Opion2).performClick();
        screen.findViewById(R.id.Opion12_).performClick();
        ((EditText) screen.findViewById(R.id.Et_comments)).setText(" Quick ");
        screen.findViewById(R.id.Btn_submitFeedback).performClick();
        assertEquals("OK", resultText());
        Map<String, String> answer = server.find("feedbackanswers", "orderid", "5001");
        assertEquals("2,1,5", answer.get("options"));
        assertEquals("1,2,3", answer.get("questionnos"));
        assertEquals("Quick", answer.get("comments"));

        // A fresh screen for the same order submits again and gets the server's refusal instead of
        // a second row.
        openQuestions().findViewById(R.id.Btn_submitFeedback).performClick();
        assertEquals("Feedback already sent for this order", resultText());
    }

    @Test
    public void offlineTheAnswersAreQueued() {
        FeedbackQuestions screen = openQuestions();
        offline();
        screen.findViewById(R.id.Btn_submitFeedback).performClick();
        assertEquals("OK*", resultText());
        assertEquals(1, CommonValues.Array_feedbackanswers.size());
        assertTrue(app.getSharedPreferences("offlineData", 0).contains("feedbackanswers#5001"));
        // The answers were only queued, so the server's table stays empty.
        assertEquals(0, server.table("feedbackanswers").size());
    }

    /** One answer queued offline, then online the same answer again: the queue is sent and the result shown. */
    @Test
    public void theQueuedAnswerSubmittedAgainOnlineEndsWithTheResult() {
        FeedbackQuestions screen = openQuestions();
        offline();
        screen.findViewById(R.id.Btn_submitFeedback).performClick();
        assertEquals("OK*", resultText());
        ShadowDialog.getLatestDialog().dismiss();
        online();
        screen.findViewById(R.id.Btn_submitFeedback).performClick();
        assertEquals("OK", resultText());
        // The progress dialog must be closed once the result shows after the queued send.
        assertFalse(screen.progressDialog.isShowing());
        // The queued answer and the resubmitted one end as a single server row, and the queue is
        // empty.
        assertEquals(1, server.table("feedbackanswers").size());
        assertEquals(0, CommonValues.Array_feedbackanswers.size());
    }
}
