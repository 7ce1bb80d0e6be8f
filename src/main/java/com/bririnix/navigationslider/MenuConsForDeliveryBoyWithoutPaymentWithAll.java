/*
 * Numbers 0 to 21 for a delivery menu without Collections or Confirm_Payment that keeps Calender,
 * both order entries and Delivery_history.
 */
package com.bririnix.navigationslider;

public class MenuConsForDeliveryBoyWithoutPaymentWithAll {
	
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
		 * Without the two payment entries, Recommendation moves from 9 to 8 and each later value
		 * is 2 below MenuConsForDeliveryBoyForAll, for example MESSAGES 15 − 2 = 13.
		 */
		public static final int Recommendation=8;
		public static final int Calender = 9;
		public static final int Order_Now = 10;
		public static final int Order_later = 11;
		public static final int Delivery_history = 12;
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
