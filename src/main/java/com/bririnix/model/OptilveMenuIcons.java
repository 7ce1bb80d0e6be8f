/*
 * Wraps the icon strings Gson reads from the menuIcon key. If that key is absent, getMenuIcon
 * returns null, not an empty list.
 */
package com.bririnix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OptilveMenuIcons {

    @SerializedName("menuIcon")
    @Expose
    private List<String> menuIcon = null;

    public List<String> getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(List<String> menuIcon) {
        this.menuIcon = menuIcon;
    }

}
