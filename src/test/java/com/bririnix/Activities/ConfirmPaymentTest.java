/*
 * Tests the OTP payment confirmation screen, opened either from the first order or from the
 * payment executive's menu. From the order it gets the amount, customer and order id; from the
 * menu, a customer is picked from a list. Sending the OTP makes the server add a pending payment
 * row, and the helper returns that newest row so the test can type its OTP into the dialog. A
 * correct OTP confirms the payment and marks the order Paid, while a wrong one leaves it pending.
 * Offline, the confirmation is queued. An amount with paise, or no chosen customer, is refused
 * with a toast.
 */
package com.bririnix.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.bririnix.delivery.CommonValues;
import com.bririnix.delivery.R;
import com.bririnix.navigationslider.MenuConsForDeliveryBoyOnlyPayment;
import com.bririnix.util.AllUserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ConfirmPaymentTest extends OrderFormsTest {

    /** Payment for the first order, as its order screen opens it. */
    private ConfirmPayment openFromOrder() {
        Intent intent = new Intent(app, ConfirmPayment.class).putExtra("camefrom", "orderscreen")
                .putExtra("amount", CommonValues.arrListOrderAmount.get(0)).putExtra("customername", CommonValues.arrListCustName.get(0))
                .putExtra("mobileno", CommonValues.arrListCustPhoneNum.get(0)).putExtra("orderId", CommonValues.arrListOrderID.get(0)).putExtra("index", 0);
        ConfirmPayment screen = Robolectric.buildActivity(ConfirmPayment.class, intent).setup().get();
        // The customer list loads after the screen opens; the tests wait for its three entries
        // before clicking.
        waitFor(() -> AllUserData.Payment_ListofCust.size() == 3);
        return screen;
    }

    /** Sends the OTP; gives the OTP dialog and the payment the server is waiting to confirm. */
    private Map<String, String> sendOtp(ConfirmPayment screen) {
        screen.findViewById(R.id.SendOtp).performClick();
        // Waits until the latest dialog is the OTP dialog, recognised by its confirm button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.BtnConfirm) != null);
        // The newest payments row is taken as the one just created, so nothing may add payments in
        // between.
        return server.table("payments").get(server.table("payments").size() - 1);
    }

    private static void typeOtp(String otp) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etorderdetails)).setText(otp);
        dialog.findViewById(R.id.BtnConfirm).performClick();
    }

    @Test
    public void theOrdersPaymentIsConfirmedWithTheOtp() {
        Map<String, String> payment = sendOtp(openFromOrder());
        assertEquals("5001", payment.get("orderid"));
        // The phone is stored with the 91 prefix, and paymentmode is "1" for this flow.
        assertEquals("919811100001", payment.get("customerphno"));
        assertEquals("450", payment.get("amount"));
        assertEquals("1", payment.get("paymentmode"));
        typeOtp(payment.get("otp"));
        assertEquals("Payment of 450 confirmed", resultText());
        assertEquals("confirmed", payment.get("status"));
        assertEquals("Paid", server.find("orders", "orderid", "5001").get("paymentstatus"));
    }

    @Test
    public void aWrongOtpIsRefusedByTheServer() {
        Map<String, String> payment = sendOtp(openFromOrder());
        // Types 0000, or 1111 when 0000 happens to be the real OTP, so the typed code is always
        // wrong.
        typeOtp(payment.get("otp").equals("0000") ? "1111" : "0000");
        assertEquals("OTP not valid for this payment", resultText());
        assertEquals("pending", payment.get("status"));
    }

    /** The seeded executive with payments opens Collect payment from the menu: the customers of its orders. */
    @Test
    public void fromTheMenuTheCustomerIsPickedFromTheList() throws Exception {
        ConfirmPayment screen = menu(main("executive-pay-device"), MenuConsForDeliveryBoyOnlyPayment.Confirm_Payment);
        waitFor(() -> AllUserData.Payment_ListofCust.size() == 3);
        ((EditText) screen.findViewById(R.id.Et_Amount)).setText("1200");
        screen.findViewById(R.id.SendOtp).performClick();
        assertEquals("Please select customer name", ShadowToast.getTextOfLatestToast());

        AutoCompleteTextView customer = screen.findViewById(R.id.Sp_Custname);
        customer.setText("Vikram Shah");
        // Typing the name alone does not select a customer; the item listener at position 1
        // selects Vikram Shah, whose phone the payment then carries.
        customer.getOnItemClickListener().onItemClick(null, customer, 1, 1);
        Map<String, String> payment = sendOtp(screen);
        assertEquals("919811100002", payment.get("customerphno"));
        assertEquals("1200", payment.get("amount"));
        // From the menu no order is attached, so orderid is empty.
        assertEquals("", payment.get("orderid"));
    }

    @Test
    public void offlineTheConfirmationIsQueued() {
        Map<String, String> payment = sendOtp(openFromOrder());
        offline();
        typeOtp(payment.get("otp"));
        assertEquals("OK*", resultText());
        assertEquals(1, CommonValues.Array_otppaymentconfirm.size());
        // The queued entry is keyed by "paymentconfirm#" plus the OTP, and the server row stays
        // pending.
        assertTrue(app.getSharedPreferences("offlineData", 0).contains("paymentconfirm#" + payment.get("otp")));
        assertEquals("pending", payment.get("status"));
    }

    /** An amount with paise is refused with a message before any OTP is sent. */
    @Test
    public void aDecimalAmountIsRefused() {
        ConfirmPayment screen = openFromOrder();
        ((EditText) screen.findViewById(R.id.Et_Amount)).setText("450.50");
        screen.findViewById(R.id.SendOtp).performClick();
        assertEquals("Please enter valid amount", ShadowToast.getTextOfLatestToast());
    }
}
