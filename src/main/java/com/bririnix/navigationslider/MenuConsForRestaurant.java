/*
 * Numbers 0 to 20 for a restaurant menu with three header slots, then the ordering entries at 3 to
 * 6, a divider at 7, the delivery tracking entries at 8 to 11, and the shared tail from MESSAGES
 * 12.
 */
package com.bririnix.navigationslider;

public class MenuConsForRestaurant {
	//CHAPTER SECTION
			public static final int VENDERIMAGE = 0;
			public static final int VENDERNAME = 1;
			public static final int OPTILIVEiD = 2;
			public static final int Order_Now = 3;
			public static final int Order_later = 4;
			public static final int Order_Bulk = 5;
			public static final int PROCESS_NEXT_LEG_ORDER = 6;
			/**
			 * DIVIDER_THREE is 7 here, between the ordering and the delivery entries, but in
			 * MenuConsForRestaurant1 the same name is 19.
			 */
			public static final int DIVIDER_THREE =7;
			public static final int Locate_deliveries = 8;
			public static final int Delivery_summary = 9;
			public static final int Delivery_history = 10;
			public static final int Online_Delivery_boys = 11;
			public static final int MESSAGES = 12;
			public static final int DIVIDER_ONE = 13;
			public static final int SHARE_SCREEN = 14;
			public static final int RATE_US_SCREEN = 15;
			public static final int FEEDBACK_SCREEN = 16;
			public static final int DIVIDER_TWO = 17;
			public static final int HELP_SCREEN = 18;
			public static final int FAQ_SCREEN = 19;
			public static final int ABOUT_SCREEN = 20;
			
}
