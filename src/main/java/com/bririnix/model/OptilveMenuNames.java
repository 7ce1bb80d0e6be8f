package com.bririnix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OptilveMenuNames {

    /**
     * Null, not an empty list, when the JSON has no menuName key; check before iterating.
     */
    @SerializedName("menuName")
    @Expose
    private List<String> menuName = null;

    public List<String> getMenuName() {
        return menuName;
    }
}
