/*
 * Holds one response entry as six strings, set one at a time through setters and read back through
 * matching getters. Nothing is parsed or checked in between.
 */
package com.bririnix.model;

public class FriendsDistress {
    /**
     * All six are text, including distanceResponse, so callers that need a number must parse it.
     * Package-private access also lets other classes in this package use the fields directly.
     */
    String userIDResponse, commonPrefSubCatID, aliasResponse, distanceResponse, fPhoneResponse, markerResponse;

    public String getAliasResponse() {
        return aliasResponse;
    }

    public String getCommonPrefSubCatID() {
        return commonPrefSubCatID;
    }

    public String getDistanceResponse() {
        return distanceResponse;
    }

    public String getMarkerResponse() {
        return markerResponse;
    }

    public String getUserIDResponse() {
        return userIDResponse;
    }

    public String getfPhoneResponse() {
        return fPhoneResponse;
    }

    public void setAliasResponse(String aliasResponse) {
        this.aliasResponse = aliasResponse;
    }

    public void setCommonPrefSubCatID(String commonPrefSubCatID) {
        this.commonPrefSubCatID = commonPrefSubCatID;
    }

    public void setDistanceResponse(String distanceResponse) {
        this.distanceResponse = distanceResponse;
    }

    public void setMarkerResponse(String markerResponse) {
        this.markerResponse = markerResponse;
    }

    public void setUserIDResponse(String userIDResponse) {
        this.userIDResponse = userIDResponse;
    }

    public void setfPhoneResponse(String fPhoneResponse) {
        this.fPhoneResponse = fPhoneResponse;
    }
}
