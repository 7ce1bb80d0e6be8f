/*
 * Wraps the JSON array under "categoryServicePojo" as a list of CategoryServicePojo, each of which
 * can hold another such wrapper.
 */
package com.bririnix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryServicePojoes {

    @SerializedName("categoryServicePojo")
    private List<CategoryServicePojo> mCategoryServicePojo;

    public List<CategoryServicePojo> getCategoryServicePojo() {
        return mCategoryServicePojo;
    }

    public void setCategoryServicePojo(List<CategoryServicePojo> categoryServicePojo) {
        mCategoryServicePojo = categoryServicePojo;
    }

}
