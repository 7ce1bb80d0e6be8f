/*
 * Holds one delivery person's details as strings, filled through setters and read through getters
 * with no conversion or checks. Counts, distance, online state and position are text as well, so
 * code that sorts or calculates with them has to parse them first.
 */
package com.bririnix.model;

public class MyDeliveryBoyModel {
    String userid;
    String name;
    String mobilenumber;
    String usertype;
    String address;
    /**
     * numorders and numdeliverylegs are text, so comparing them as strings orders "10" before "9".
     */
    String numorders;
    String numdeliverylegs;
    String distanceToNextVendor;
    String currentStatus;
    /**
     * Location is a single string rather than separate latitude and longitude numbers, and this
     * class never splits it.
     */
    String latLongofDb;
    String parentuserid;
    /**
     * The class gives no meaning to this text; any value passed to setOnline is kept as is.
     */
    String online;

    public String getAddress() {
        return address;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public String getDistanceToNextVendor() {
        return distanceToNextVendor;
    }

    public String getLatLongofDb() {
        return latLongofDb;
    }

    public String getMobilenumber() {
        return mobilenumber;
    }

    public String getName() {
        return name;
    }

    public String getNumdeliverylegs() {
        return numdeliverylegs;
    }

    public String getNumorders() {
        return numorders;
    }

    public String getOnline() {
        return online;
    }

    public String getParentuserid() {
        return parentuserid;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public void setDistanceToNextVendor(String distanceToNextVendor) {
        this.distanceToNextVendor = distanceToNextVendor;
    }

    public void setLatLongofDb(String latLongofDb) {
        this.latLongofDb = latLongofDb;
    }

    public void setMobilenumber(String mobilenumber) {
        this.mobilenumber = mobilenumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumdeliverylegs(String numdeliverylegs) {
        this.numdeliverylegs = numdeliverylegs;
    }

    public void setNumorders(String numorders) {
        this.numorders = numorders;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setParentuserid(String parentuserid) {
        this.parentuserid = parentuserid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
}
