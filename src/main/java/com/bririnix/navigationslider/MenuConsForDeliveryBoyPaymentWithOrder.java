/*
 * Numbers 0 to 21 for a delivery menu with the payment entries followed by Order_Now and
 * Order_later, and no Calender or Delivery_history.
 */
package com.bririnix.navigationslider;

public class MenuConsForDeliveryBoyPaymentWithOrder {
	//CHAPTER SECTION
			public static final int VENDERIMAGE = 0;
			public static final int VENDERNAME = 1;
			public static final int OPTILIVEiD = 2;
			public static final int DELIVERY = 3;
			public static final int Optimize_route = 4;
			public static final int Show_route = 5;
			public static final int Estimate = 6;
			public static final int Attendance = 7;
			public static final int Collections=8;
			public static final int Recommendation=9;
			public static final int Confirm_Payment=10;
			/**
			 * The order entries take 11 and 12, the slots that Calender and Delivery_history fill
			 * in MenuConsForDeliveryBoyPaymentWithCal, so both menus give the same tail values
			 * from MESSAGES 13 to ABOUT_SCREEN 21.
			 */
			public static final int Order_Now = 11;
			public static final int Order_later = 12;
			public static final int MESSAGES = 13;
			public static final int DIVIDER_ONE = 14;
			public static final int SHARE_SCREEN = 15;
			public static final int RATE_US_SCREEN = 16;
			public static final int FEEDBACK_SCREEN = 17;
			public static final int DIVIDER_TWO = 18;
			public static final int HELP_SCREEN = 19;
			public static final int FAQ_SCREEN = 20;
			public static final int ABOUT_SCREEN = 21;
}
