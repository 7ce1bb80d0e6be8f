/*
 * Integer constants number the entries of one menu consecutively from 0 to 12, with divider slots
 * at 5 and 9. Inserting an entry shifts every later value.
 */
package com.bririnix.navigationslider;

public class MenuCons {

	// Category Id section
	public static final int TRACK_DELIVERY = 0;
	public static final int Order_Now = 1;
	public static final int Order_later = 2;
	public static final int DELIVERY = 3;
	public static final int MESSAGES = 4;
	public static final int DIVIDER_ONE = 5;
	public static final int SHARE_SCREEN = 6;
	public static final int RATE_US_SCREEN = 7;
	public static final int FEEDBACK_SCREEN = 8;
	public static final int DIVIDER_TWO = 9;
	public static final int HELP_SCREEN = 10;
	public static final int FAQ_SCREEN = 11;
	public static final int ABOUT_SCREEN = 12;

}
