/*
 * Holds one subcategory record as Gson maps it from JSON, with plain getters and setters. Each
 * private field carries an @SerializedName key, so the JSON names stay fixed whatever the Java
 * fields are called. The numeric fields are Long wrappers, so a missing key leaves them null
 * rather than zero.
 */
package com.bririnix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Subcategory {

    @SerializedName("marker")
    private String mMarker;
    /**
     * Gson fills this list from the servicePojos array, and it stays null when that key is absent.
     */
    @SerializedName("servicePojos")
    private List<ServicePojo> mServicePojos;
    @SerializedName("subcatid")
    private Long mSubcatid;
    @SerializedName("subcatname")
    private String mSubcatname;
    @SerializedName("subcatserialnumber")
    private Long mSubcatserialnumber;

    public String getMarker() {
        return mMarker;
    }

    public List<ServicePojo> getServicePojos() {
        return mServicePojos;
    }

    public Long getSubcatid() {
        return mSubcatid;
    }

    public String getSubcatname() {
        return mSubcatname;
    }

    public Long getSubcatserialnumber() {
        return mSubcatserialnumber;
    }

    public void setMarker(String marker) {
        mMarker = marker;
    }

    public void setServicePojos(List<ServicePojo> servicePojos) {
        mServicePojos = servicePojos;
    }

    public void setSubcatid(Long subcatid) {
        mSubcatid = subcatid;
    }

    public void setSubcatname(String subcatname) {
        mSubcatname = subcatname;
    }

    public void setSubcatserialnumber(Long subcatserialnumber) {
        mSubcatserialnumber = subcatserialnumber;
    }

}
