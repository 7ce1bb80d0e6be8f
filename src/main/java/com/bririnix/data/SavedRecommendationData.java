/*
 * Holds one recommended item as a set of string fields plus two flags, and keeps one list of such
 * items in a static field shared by the whole class. Each field has a plain setter and getter with
 * no checks, so a null is stored and returned as given. The string constants are lookup keys, and
 * most of them equal the column names declared in RecommendationsAdapter. The shared list is
 * replaced through setRecData on any instance and read back through the static getRecData.
 */
package com.bririnix.data;

import java.util.ArrayList;

public class SavedRecommendationData
{


    public SavedRecommendationData()
    {

    }

    /**
     * One list for the whole class, not per instance; it stays null until setRecData is first
     * called.
     */
    static ArrayList mDataList;


    /**
     * An instance method that writes the static field, so calling it on any object replaces the
     * list seen by every caller; only the reference is stored, so later changes the caller makes
     * to that list show up here.
     */
    public void setRecData(ArrayList<SavedRecommendationData> value) {

        mDataList = value;

    }

    /**
     * Returns null if setRecData has never run.
     */
    public static ArrayList<SavedRecommendationData> getRecData() {

        return mDataList;

    }


    public static final String LIKES = "likes";
    public static final String MARKER = "marker";
    /**
     * DISTANCE and distance hold the same key; DISTANCE is not final, so any code can reassign it.
     */
    public static String DISTANCE = "distance";
    public static final String eventId = "eventid";
    public static final String EVENT_THUMB_IMAGE = "thumbnailFileName";
    public static final String EVENT_MAIN_IMAGE = "imageFileName";
    public static final String DASBOARD_SUMMRY = "dashboardSummary";
    public static final String COUPON_MESSAGE = "couponMessage";
    public static String weightedScore = "weightedScore";
    public static final String distance = "distance";
    /**
     * Unlike most keys here, "isSaved" has no matching column in the recommendations table.
     */
    public static final String CHECK_SAVED = "isSaved";
    private String mSubCatID;
    String saveType;
    public static final String SUBCAT_ID = "subcatid";
    /**
     * LATLONG, MobIME and TOKEN have no matching column in the recommendations table either, and
     * none of the three is final.
     */
    public static String LATLONG = "latlong";
    public static String MobIME = "mobileorimeino";
    public static String TOKEN = "token";
    public static final String phoneNo = "phoneNo";
    public static final String eventLatLng = "evntlatlong";
    /**
     * Both flags start false and change only through their setters.
     */
    private boolean newValueBoolean = false;
    boolean hiddenStatus = false;
    public static final String eventFullDetail = "eventFullDetails";
    public static final String eventDetails = "eventDetails";
    public static final String detailsUrl = "detailsUrl";
    public void setSubCatID(String value) {
        this.mSubCatID = value;
    }

    public String getSubCatID()
    {
        return mSubCatID;

    }

    public void setSavedType(String value) {
        this.saveType = value;
    }

    public String getSaveType()
    {
        return saveType;

    }

    public void setNewValue(boolean value) {
        this.newValueBoolean = value;
    }

    public boolean getNewValue()
    {
        return newValueBoolean;

    }

    public void setphoneNo(String value)
    {
        this.mPhoneNo = value;
    }
    public String getPhoneNo()
    {
        return mPhoneNo;
    }

    public void setEventLatLng(String date)
    {
        this.mEventLatLng = date;
    }
    public String getEventLatLng()
    {
        return mEventLatLng;
    }


    /**
     * The score is kept as text; nothing here parses or compares it as a number.
     */
    public void setWeightedScore(String date)
    {
        this.mWeightedScore = date;
    }
    public String getWeightedScore()
    {
        return mWeightedScore;
    }

    public void setEventFullDetail(String date)
    {
        this.mEventFullDetail = date;
    }
    public String getEventFullDetail()
    {
        return mEventFullDetail;
    }

    public void setEventDetails(String date)
    {
        this.mEventDetails = date;
    }
    public String getEventDetails()
    {
        return mEventDetails;
    }

    public void setDetailUrl(String date)
    {
        this.mDetailsUrl = date;
    }
    public String getDetailUrl()
    {
        return mDetailsUrl;
    }

    public void setDashSummary(String date)
    {
        this.dashboardSummary = date;
    }
    public String getDashSummaryText()
    {
        return dashboardSummary;
    }
    public void setCouponMessage(String date)
    {
        this.couponMessage = date;
    }
    public String getCouPonMessage()
    {
        return couponMessage;
    }

    public void setEventId(String date)
    {
        this.mEventId = date;
    }
    public String getEventId()
    {
        return mEventId;
    }

    public void setMarkerName(String date)
    {
        this.mark = date;
    }
    public String getMarkerName()
    {
        return mark;
    }

    public void setlikes(String date)
    {
        this.likes = date;
    }
    public String getLikes()
    {
        return likes;
    }

    /**
     * Stores into thumbnailFileName, which getThumbnail returns.
     */
    public void setThumbnailUrl(String date)
    {
        this.thumbnailFileName = date;
    }
    public String getThumbnail()
    {
        return thumbnailFileName;
    }

    public void setImageFileUrl(String date)
    {
        this.imageFileName = date;
    }
    public String getImageFileName()
    {
        return imageFileName;
    }

    public void setDistance(String date)
    {
        this.mDistance = date;
    }
    public String getDistance()
    {
        return mDistance;
    }

    public void setHiddenStatus(boolean value)
    {
        this.hiddenStatus = value;
    }
    public boolean getHiddenStatus()
    {
        return hiddenStatus;
    }


    /**
     * These fields are declared after their accessors and are null until set.
     */
    String mPhoneNo;
    String mEventLatLng;
    String mEventFullDetail;
    String mEventDetails;
    String dashboardSummary;
    String mDetailsUrl;
    String couponMessage;
    String mEventId;
    String mark;
    String likes;
    String thumbnailFileName;
    String imageFileName;
    String mDistance;
    String mWeightedScore;

}
