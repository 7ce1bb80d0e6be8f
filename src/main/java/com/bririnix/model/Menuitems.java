/*
 * Groups three nested menu objects (icons, names and tags) that Gson fills from JSON, each under
 * the key given in its @SerializedName. The key text, not the Java name, must match the incoming
 * JSON.
 */
package com.bririnix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Menuitems {

    @SerializedName("optilveMenuIcons")
    @Expose
    private OptilveMenuIcons optilveMenuIcons;
    @SerializedName("optilveMenuNames")
    @Expose
    private OptilveMenuNames optilveMenuNames;
    @SerializedName("optilveMenuTags")
    @Expose
    private OptilveMenuTags optilveMenuTags;

    public OptilveMenuIcons getOptilveMenuIcons() {
        return optilveMenuIcons;
    }

    public void setOptilveMenuIcons(OptilveMenuIcons optilveMenuIcons) {
        this.optilveMenuIcons = optilveMenuIcons;
    }

    public OptilveMenuNames getOptilveMenuNames() {
        return optilveMenuNames;
    }

    public void setOptilveMenuNames(OptilveMenuNames optilveMenuNames) {
        this.optilveMenuNames = optilveMenuNames;
    }

    public OptilveMenuTags getOptilveMenuTags() {
        return optilveMenuTags;
    }

    public void setOptilveMenuTags(OptilveMenuTags optilveMenuTags) {
        this.optilveMenuTags = optilveMenuTags;
    }

}
