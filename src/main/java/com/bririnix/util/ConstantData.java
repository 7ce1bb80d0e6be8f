/*
 * Static drafts that keep form input between screens, plus the font family names the screens pass
 * when styling text.
 */
package com.bririnix.util;

/**
 * Form drafts kept between screens, and the font families the screens use.
 */
public class ConstantData {
    /**
     * The drafts start empty and keep their last value until reset.
     */
    public static String Details = "";
    public static String Ordertype = "";
    public static String PhoneNumber = "";
    public static String etAmount = "";
    public static String etDelAdd = "";
    public static String etOrdNum = "";
    public static String et_Payment = "";
    public static String et_comments = "";
    public static String et_name = "";
    public static String et_customfieldname1 = "";
    public static String et_customfieldname2 = "";
    public static String et_customfieldname3 = "";
    public static String orderDetailsForApi = "";

    public static boolean IsFeedbackquestions;

    /**
     * Each value is a system font family name that Android resolves by name.
     */
    public static String Roboto_black = "sans-serif-black";
    public static String Roboto_condensed = "sans-serif-condensed";
    public static String Roboto_light = "sans-serif-light";
    public static String Roboto_medium = "sans-serif-medium";
    public static String Roboto_regular = "sans-serif";
    public static String Roboto_thin = "sans-serif-thin";
}
