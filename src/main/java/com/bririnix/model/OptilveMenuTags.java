/*
 * Wraps the tag strings Gson reads from the menuTag key. If the key is absent, getMenuTag returns
 * null rather than an empty list.
 */
package com.bririnix.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OptilveMenuTags {

    @SerializedName("menuTag")
    @Expose
    private List<String> menuTag = null;

    public List<String> getMenuTag() {
        return menuTag;
    }

    public void setMenuTag(List<String> menuTag) {
        this.menuTag = menuTag;
    }

}
