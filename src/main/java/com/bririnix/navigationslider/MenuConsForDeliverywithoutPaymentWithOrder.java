/*
 * Numbers 0 to 19 for a delivery menu without payment, calendar or history entries that places
 * Order_Now and Order_later right after Recommendation.
 */
package com.bririnix.navigationslider;

public class MenuConsForDeliverywithoutPaymentWithOrder {
//CHAPTER SECTION
		public static final int VENDERIMAGE = 0;
		public static final int VENDERNAME = 1;
		public static final int OPTILIVEiD = 2;
		public static final int DELIVERY = 3;
		public static final int Optimize_route = 4;
		public static final int Show_route = 5;
		public static final int Estimate = 6;
		public static final int Attendance = 7;
		public static final int Recommendation=8;
		/**
		 * The order entries take 9 and 10, where MenuConsForDeliverywithoutPaymentWithCal places
		 * Calender and Delivery_history, so both menus share the tail from MESSAGES 11.
		 */
		public static final int Order_Now = 9;
		public static final int Order_later = 10;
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
