/*
 * Gson model for one service item. Description, details, rate, ID and name come from the JSON keys
 * named in @SerializedName, while isSelected holds a flag changed through setSelected.
 */
package com.bririnix.model;

import com.google.gson.annotations.SerializedName;

public class ServicePojo {

    @SerializedName("description")
    private String mDescription;

    @SerializedName("fullDetails")
    private String mFullDetails;
    /**
     * Rate and ID are boxed Long, so they are null when the key is missing and can hold whole
     * numbers only.
     */
    @SerializedName("rate")
    private Long mRate;
    @SerializedName("serviceItemID")
    private Long mServiceItemID;
    @SerializedName("serviceName")
    private String mServiceName;

    private boolean isSelected;

    public String getDescription() {
        return mDescription;
    }


    public void setDescription(String description) {
        mDescription = description;
    }


    public String getFullDetails() {
        return mFullDetails;
    }


    public void setFullDetails(String fullDetails) {
        mFullDetails = fullDetails;
    }


    public Long getRate() {
        return mRate;
    }


    public void setRate(Long rate) {
        mRate = rate;
    }


    public Long getServiceItemID() {
        return mServiceItemID;
    }


    public void setServiceItemID(Long servicesItem) {
        mServiceItemID = servicesItem;
    }


    public String getServiceName() {
        return mServiceName;
    }


    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
