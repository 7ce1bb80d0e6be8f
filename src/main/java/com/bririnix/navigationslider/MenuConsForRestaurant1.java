/*
 * Numbers 0 to 19 for a restaurant menu like MenuConsForRestaurant without PROCESS_NEXT_LEG_ORDER
 * or a divider in the middle. The delivery entries take 6 to 9 and the tail runs from MESSAGES 10
 * to ABOUT_SCREEN 18.
 */
package com.bririnix.navigationslider;

public class MenuConsForRestaurant1 {
	//CHAPTER SECTION
			public static final int VENDERIMAGE = 0;
			public static final int VENDERNAME = 1;
			public static final int OPTILIVEiD = 2;
			public static final int Order_Now = 3;
			public static final int Order_later = 4;
			public static final int Order_Bulk = 5;
			public static final int Locate_deliveries = 6;
			public static final int Delivery_summary = 7;
			public static final int Delivery_history = 8;
			public static final int Online_Delivery_boys = 9;
			public static final int MESSAGES = 10;
			public static final int DIVIDER_ONE = 11;
			public static final int SHARE_SCREEN = 12;
			public static final int RATE_US_SCREEN = 13;
			public static final int FEEDBACK_SCREEN = 14;
			public static final int DIVIDER_TWO = 15;
			public static final int HELP_SCREEN = 16;
			public static final int FAQ_SCREEN = 17;
			public static final int ABOUT_SCREEN = 18;
			/**
			 * DIVIDER_THREE is declared last as 19, one past ABOUT_SCREEN, which makes it the
			 * highest value in this set.
			 */
			public static final int DIVIDER_THREE = 19;
}
