package com.bririnix.xmlparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.bririnix.Activities.OrderFormsTest;
import com.bririnix.delivery.CommonValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest extends OrderFormsTest {

    @Test
    public void theExecutivesCurrentOrdersFillThePerOrderLists() {
        // 5003 is closed and 5004 is nobody's: only the two open orders of executive 3001 come
        assertEquals(Arrays.asList("5001", "5002"), CommonValues.arrListOrderID);
        assertEquals(Arrays.asList("Asha Rao", "Vikram Shah"), CommonValues.arrListCustName);
        // the vendor the card shows, by the name its account gives (the slider menu's header)
        assertEquals(Arrays.asList("Fresh Bakes", "Fresh Bakes"), CommonValues.arrListVendorName);
        assertEquals(Arrays.asList("Assigned", "In transit"), CommonValues.arrListOrderStatus);
        assertEquals(Arrays.asList("2", "3"), CommonValues.arrListOrderStatusValue);
        assertEquals(Arrays.asList("false", "22 Residency Road, Bengaluru"), CommonValues.deliveryaddress2);
        assertEquals("Fragile", CommonValues.customFieldValue1.get(0));
        assertEquals(Arrays.asList("false", "true"), CommonValues.arrayListfeedbackOtp);
        assertEquals(Arrays.asList("false", "1200"), CommonValues.arrayListstartdist);
        assertEquals(Arrays.asList("false", "false"), CommonValues.orderimageurl1);
        // empty values are the literal "", which the screens compare by reference
        assertSame("", CommonValues.ListComments.get(1));
        assertSame("", CommonValues.customFieldValue1.get(1));
    }
}
