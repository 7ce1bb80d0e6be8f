/*
 * Numbers 0 to 19 for a delivery menu without the payment or order entries that places Calender
 * and Delivery_history right after Recommendation.
 */
package com.bririnix.navigationslider;

public class MenuConsForDeliverywithoutPaymentWithCal {
	 
		
		// CHAPTER SECTION
			public static final int VENDERIMAGE = 0;
			public static final int VENDERNAME = 1;
			public static final int OPTILIVEiD = 2;
			public static final int DELIVERY = 3;
			public static final int Optimize_route = 4;
			public static final int Show_route = 5;
			public static final int Estimate = 6;
			public static final int Attendance = 7;
			public static final int Recommendation=8;
			public static final int Calender = 9;
			public static final int Delivery_history = 10;
			/**
			 * MESSAGES at 11 matches MenuConsForDeliveryBoyOnlyPayment and
			 * MenuConsForDeliverywithoutPaymentWithOrder, so the tail values agree across these
			 * three 20-entry menus.
			 */
			public static final int MESSAGES = 11;
			public static final int DIVIDER_ONE = 12;
			public static final int SHARE_SCREEN = 13;
			public static final int RATE_US_SCREEN = 14;
			public static final int FEEDBACK_SCREEN = 15;
			public static final int DIVIDER_TWO = 16;
			public static final int HELP_SCREEN = 17;
			public static final int FAQ_SCREEN = 18;
			public static final int ABOUT_SCREEN = 19;
	}
