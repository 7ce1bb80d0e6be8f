/*
 * Numbers 0 to 23 for the fullest delivery menu, which has three header slots at 0 to 2, then the
 * delivery, payment, calendar, order and history entries, then the shared tail from MESSAGES. The
 * other delivery variants drop subsets of these entries and shift later values down.
 */
package com.bririnix.navigationslider;

public class MenuConsForDeliveryBoyForAll {
	//CHAPTER SECTION
		public static final int VENDERIMAGE = 0;
		public static final int VENDERNAME = 1;
		public static final int OPTILIVEiD = 2;
		public static final int DELIVERY = 3;
		public static final int Optimize_route = 4;
		public static final int Show_route = 5;
		public static final int Estimate = 6;
		public static final int Attendance = 7;
		/**
		 * Collections and Confirm_Payment take 8 and 10 here, and variants without them move
		 * Recommendation down to 8.
		 */
		public static final int Collections=8;
		public static final int Recommendation=9;
		public static final int Confirm_Payment=10;
		public static final int Calender = 11;
		public static final int Order_Now = 12;
		public static final int Order_later = 13;
		public static final int Delivery_history = 14;
		/**
		 * From MESSAGES on, the tail keeps the same order in every delivery variant and only its
		 * offset changes, starting at 15 here.
		 */
		public static final int MESSAGES = 15;
		public static final int DIVIDER_ONE = 16;
		public static final int SHARE_SCREEN = 17;
		public static final int RATE_US_SCREEN = 18;
		public static final int FEEDBACK_SCREEN = 19;
		public static final int DIVIDER_TWO = 20;
		public static final int HELP_SCREEN = 21;
		public static final int FAQ_SCREEN = 22;
		public static final int ABOUT_SCREEN = 23;
}
