/*
 * Holds one recommended event's values as strings plus a hidden flag, each stored and returned
 * unchanged by plain getters and setters with no checks, so null or empty text is kept as given.
 * Public string constants hold text names matching these values, such as "eventid" for the event
 * id. One static list, recData, is shared by every instance: setRecData on any instance replaces
 * it, and the static getRecData returns whatever was stored last, or null before any call.
 */
package com.bririnix.data;

import java.util.ArrayList;

public class AdHocRecoData {
    /**
     * Shared by all instances and null until setRecData runs; it is declared without an element
     * type, so getRecData returns it as a list of AdHocRecoData without looking at its contents.
     */
    static ArrayList recData;
    public static final String eventDetails = "eventDetails";
    public static final String eventFullDetail = "eventFullDetails";
    public static final String EVENT_MAIN_IMAGE="imageFileName";
    public static final String EVENT_THUMB_IMAGE="thumbnailFileName";
    public static final String DASBOARD_SUMMRY = "dashboardSummary";
    public static final String COUPON_MESSAGE = "couponMessage";
    public static final String detailsUrl = "detailsUrl";
    /**
     * Not final, so any code can reassign it; it holds the same text as the final constant
     * distance further down.
     */
    public static String DISTANCE = "distance";
    /**
     * Static and not final. It holds the text "weightedScore".
     */
    public static String weightedScore = "weightedScore";
    /**
     * The text differs in form from the field name: "eventid" is all lower case, and eventLatLng
     * on the next line holds "evntlatlong".
     */
    public static final String eventId = "eventid";
    public static final String eventLatLng = "evntlatlong";
    public static final String MARKER = "marker";
    private String mSubCatID;
    public static final String SUBCAT_ID="subcatid";
    public static final String distance = "distance";
    /**
     * Not final, so its "latlong" text can be reassigned at run time by any code.
     */
    public static String LATLONG = "latlong";

    public static final String CHECK_SAVED = "isSaved";
    /**
     * Starts false, so an instance reads as not hidden until setHiddenStatus(true) is called.
     */
    boolean hiddenStatus = false;

    public static final String phoneNo = "phoneNo";
    String phoneNoValue;

    public static final String LIKES = "likes";
    String likes;
    String eventIdValue;
    String eventLatLngValue;
    String eventFullDetailValue;
    String eventDetailsValue;
    String markerName;
    String distanceValue;
    String weightedScoreValue;
    String thumbnail;
    String detailUrl;
    String savedType;
    String imageFileName;
    String dashSummary;
    String couponMessage;

    /**
     * Not final, like TOKEN below, so both texts can be changed at run time and every later reader
     * sees the new value.
     */
    public static String MobIME = "mobileorimeino";
    public static String TOKEN = "token";

    /**
     * Static, so it needs no instance; it returns the list last passed to setRecData on any
     * instance, or null if none was passed.
     */
    public static ArrayList<AdHocRecoData> getRecData() {
        return recData;
    }

    public String getEventId() {return eventIdValue;}

    public String getCouPonMessage(){return couponMessage;}

    public String getDashSummaryText(){return dashSummary;}

    public String getImageFileName(){return imageFileName;}

    public String getEventFullDetail() {
        return eventFullDetailValue;
    }

    public String getEventLatLng() {
        return eventLatLngValue;
    }

    public String getEventDetails() {
        return eventDetailsValue;
    }

    public String getMarkerName() {
        return markerName;
    }

    public String getWeightedScore() {
        return weightedScoreValue;
    }

    public String getDistance() {
        return distanceValue;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getLikes() {
        return likes;
    }

    public boolean getHiddenStatus() {
        return hiddenStatus;
    }

    public String getPhoneNo() {
        return phoneNoValue;
    }

    public String getSaveType() {
        return savedType;
    }

    public String getThumbnail() {return thumbnail;}

    public String getSubCatID() {return mSubCatID;}

    public void setDashSummary(String dashSummary){this.dashSummary = dashSummary;}

    /**
     * The method name says Url, but the text is stored as given in imageFileName and returned by
     * getImageFileName.
     */
    public void setImageFileUrl(String imageFileName){this.imageFileName = imageFileName;}

    public void setEventId(String eventIdValue){this.eventIdValue = eventIdValue;}

    public void setCouponMessage(String couponMessage){this.couponMessage = couponMessage;}

    public void setSubCatID(String mSubCatID) {this.mSubCatID = mSubCatID;}

    /**
     * Stores the text as given in thumbnail, which getThumbnail returns.
     */
    public void setThumbnailUrl(String thumbnail) {this.thumbnail = thumbnail;}

    public void setEventFullDetail(String eventFullDetailValue) {
        this.eventFullDetailValue = eventFullDetailValue;
    }

    public void setEventLatLng(String eventLatLngValue) {
        this.eventLatLngValue = eventLatLngValue;
    }

    public void setEventDetails(String eventDetailsValue) {
        this.eventDetailsValue = eventDetailsValue;
    }

    public void setMarkerName(String markerName) {
        this.markerName = markerName;
    }

    /**
     * Although it is called on an instance, it writes the static recData, so a call on any
     * instance replaces the list seen by every instance and by getRecData; passing null sets it
     * back to null.
     */
    public void setRecData(ArrayList<AdHocRecoData> recData) {
        this.recData = recData;
    }

    /**
     * Writes this instance's score only.
     */
    public void setWeightedScore(String value) {
        weightedScoreValue = value;
    }

    public void setDistance(String distanceValue) {
        this.distanceValue = distanceValue;
    }

    public void setHiddenStatus(boolean hiddenStatus) {
        this.hiddenStatus = hiddenStatus;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setlikes(String likes) {
        this.likes = likes;
    }

    public void setphoneNo(String phoneNoValue) {
        this.phoneNoValue = phoneNoValue;
    }

    public void setSavedType(String savedType) {
        this.savedType = savedType;
    }

}
