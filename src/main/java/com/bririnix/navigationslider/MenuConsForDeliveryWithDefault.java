/*
 * Numbers 0 to 17 for the smallest delivery menu, which holds the header slots, DELIVERY through
 * Attendance, Recommendation at 8, and then the shared tail.
 */
package com.bririnix.navigationslider;

public class MenuConsForDeliveryWithDefault {
	// CHAPTER SECTION
		public static final int VENDERIMAGE = 0;
		public static final int VENDERNAME = 1;
		public static final int OPTILIVEiD = 2;
		public static final int DELIVERY = 3;
		public static final int Optimize_route = 4;
		public static final int Show_route = 5;
		public static final int Estimate = 6;
		public static final int Attendance = 7;
		public static final int Recommendation = 8;
		/**
		 * The tail starts at 9 here, 6 below the 15 in MenuConsForDeliveryBoyForAll, so
		 * ABOUT_SCREEN is 23 − 6 = 17.
		 */
		public static final int MESSAGES = 9;
		public static final int DIVIDER_ONE = 10;
		public static final int SHARE_SCREEN = 11;
		public static final int RATE_US_SCREEN = 12;
		public static final int FEEDBACK_SCREEN = 13;
		public static final int DIVIDER_TWO = 14;
		public static final int HELP_SCREEN = 15;
		public static final int FAQ_SCREEN = 16;
		public static final int ABOUT_SCREEN = 17;
}
