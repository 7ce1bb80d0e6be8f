/*
 * Numbers 0 to 10 for a menu that starts with the OptiliveId slot and otherwise follows MenuCons
 * without its Order_Now, Order_later and DELIVERY entries, so TRACK_DELIVERY is 1 here but 0
 * there.
 */
package com.bririnix.navigationslider;

public class MenuConsForCustomer {
	// Category Id section
	public static final int OptiliveId = 0;
	public static final int TRACK_DELIVERY = 1;
	public static final int MESSAGES = 2;
	public static final int DIVIDER_ONE = 3;
	public static final int SHARE_SCREEN = 4;
	public static final int RATE_US_SCREEN = 5;
	public static final int FEEDBACK_SCREEN = 6;
	public static final int DIVIDER_TWO = 7;
	public static final int HELP_SCREEN = 8;
	public static final int FAQ_SCREEN = 9;
	public static final int ABOUT_SCREEN = 10;
}
