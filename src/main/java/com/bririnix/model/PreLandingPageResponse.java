/*
 * Read-only Gson model for one data entry. It has no setters, so only Gson's reflection fills its
 * private fields during parsing, and an absent dataID key leaves the int at 0.
 */
package com.bririnix.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PreLandingPageResponse implements Parcelable {


    @Expose
    @SerializedName(value = "dataID", alternate = {})
    private int dataID;
    @Expose
    @SerializedName(value = "dataName", alternate = {})
    private String dataName;
    /**
     * Typed Object, so Gson keeps whatever JSON shape arrives: a string stays a String, a number
     * becomes a Double, and a JSON object becomes a map.
     */
    @Expose
    @SerializedName(value = "description", alternate = {})
    private Object description;
    @Expose
    @SerializedName(value = "comments", alternate = {})
    private String comments;


    public int getDataID() {
        return dataID;
    }

    public String getDataName() {
        return dataName;
    }

    public Object getDescription() {
        return description;
    }

    public String getComments() {
        return comments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {

    }
}
