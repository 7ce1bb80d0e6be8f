/*
 * Holds one recommendation's values as strings plus two flags, each stored and returned unchanged
 * by getters and setters with no checks, so null or empty text is kept as given. Public string
 * constants hold text names for these values, such as "eventid" and "isSaved". One static list,
 * recData, is shared by every instance: setRecData on any instance replaces it and the static
 * getRecData returns the last list stored, or null before any call.
 */
package com.bririnix.data;

import java.util.ArrayList;

public class RecommendationData {
    public static final String EVENT_MAIN_IMAGE="imageFileName";
    public static final String EVENT_THUMB_IMAGE="thumbnailFileName";
    public static final String DASBOARD_SUMMRY = "dashboardSummary";
    public static final String COUPON_MESSAGE = "couponMessage";
    public static final String eventId = "eventid";
    public static final String eventDetails = "eventDetails";
    public static final String eventFullDetail = "eventFullDetails";
    /**
     * The text is "evntlatlong", which does not match the field name in form.
     */
    public static final String eventLatLng = "evntlatlong";

    public static final String MARKER = "marker";

    /**
     * Not final, like TOKEN, so both texts can be reassigned at run time and every later reader
     * sees the change.
     */
    public static String MobIME = "mobileorimeino";
    public static String TOKEN = "token";

    public static final String distance = "distance";
    public static final String CHECK_SAVED = "isSaved";
    public static final String detailsUrl = "detailsUrl";
    public static final String SUBCAT_ID="subcatid";
    public static final String LIKES = "likes";
    public static String LATLONG = "latlong";

    /**
     * Shared by all instances and null until setRecData runs; it has no element type, so
     * getRecData returns it as a list of RecommendationData without looking at its contents.
     */
    static ArrayList recData;

    /**
     * Not final and holds the same text as the final constant distance above, so the two can drift
     * apart if this one is reassigned.
     */
    public static String DISTANCE = "distance";
    /**
     * Static and not final, so it can be reassigned. It holds the text "weightedScore"; each
     * instance's score is kept in weightedScoreValue.
     */
    public static String weightedScore = "weightedScore";
    String weightedScoreValue;
    String eventIdValue;
    String eventDetailsValue;
    String markerName;
    String distanceValue;
    String detailUrl;
    /**
     * Starts false, so an instance reads as not hidden until setHiddenStatus(true) is called.
     */
    boolean hiddenStatus = false;
    String likes;
    /**
     * eventLatLngValue and eventFullDetailValue are separate fields declared together; each starts
     * null.
     */
    String eventLatLngValue,eventFullDetailValue;
    String thumbnail;

    private String mSubCatID;

    public static final String phoneNo = "phoneNo";
    String phoneNoValue;
    String savedType;
   /**
    * Three separate fields, each null until setImageFileUrl, setCouponMessage or setDashSummary
    * sets it.
    */
   String imageFileName,couponMessage,dashSummary;

    /**
     * Starts false; only setNewValue changes it and getNewValue reads it.
     */
    private boolean newValueBoolean=false;

    /**
     * Static, so it needs no instance; it returns the list last given to setRecData on any
     * instance, or null if none was.
     */
    public static ArrayList<RecommendationData> getRecData() {
        return recData;
    }

    public boolean getNewValue(){
       return this.newValueBoolean;
    }

    public String getDashSummaryText(){return dashSummary;}

    public String getCouPonMessage(){return couponMessage;}

    public String getImageFileName(){
        return imageFileName;
    }

    public String getEventId() {
        return eventIdValue;
    }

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

    public String getThumbnail(){return thumbnail;}

    public String getSubCatID() {return mSubCatID;}

    public void setNewValue(boolean val) {this.newValueBoolean=val;}

    public void setDashSummary(String str){this.dashSummary = str;}

    public void setCouponMessage(String str){this.couponMessage=str;}

    /**
     * The name says Url, but the text is stored as given in imageFileName and returned by
     * getImageFileName.
     */
    public void setImageFileUrl(String mainImageUrl){this.imageFileName = mainImageUrl;}

    public void setEventId(String eventId) {
        this.eventIdValue = eventId;
    }

    public void setEventFullDetail(String eventFullDetail) {
        this.eventFullDetailValue = eventFullDetail;
    }

    public void setEventLatLng(String eventLatLng) {
        this.eventLatLngValue = eventLatLng;
    }

    public void setEventDetails(String eventDetails) {
        this.eventDetailsValue = eventDetails;
    }

    public void setMarkerName(String markerName) {
        this.markerName = markerName;
    }

    /**
     * Although called on an instance, it writes the static recData, so a call on any instance
     * replaces the list seen by all of them; passing null sets it back to null.
     */
    public void setRecData(ArrayList<RecommendationData> recData) {
        this.recData = recData;
    }

    /**
     * Stores the score on this instance only.
     */
    public void setWeightedScore(String weightedScore) {
        this.weightedScoreValue = weightedScore;
    }

    public void setDistance(String distance) {
        this.distanceValue = distance;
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

    public void setphoneNo(String phoneNo) {
        this.phoneNoValue = phoneNo;
    }

    public void setSavedType(String savedType) {
        this.savedType = savedType;
    }

    /**
     * Stores the text as given in thumbnail, which getThumbnail returns.
     */
    public void setThumbnailUrl(String thumbnm) {this.thumbnail=thumbnm;}

    /**
     * The parameter is named catId, but the value goes into mSubCatID, which getSubCatID returns.
     */
    public void setSubCatID(String catId){this.mSubCatID = catId;}

}
