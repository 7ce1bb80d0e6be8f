/*
 * Gson model for one category: an id, a name, image and thumbnail file names, a list of
 * Subcategory and a nested CategoryServicePojoes. That nested object holds more
 * CategoryServicePojo entries, so the JSON can nest categories to any depth, and code walking the
 * tree stops where "categoryServicePojoes" is absent and the field is null. @SerializedName binds
 * each m-prefixed field to its JSON key, so renaming a field does not change the key. catid is a
 * Long, so a missing key leaves it null.
 */
package com.bririnix.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryServicePojo {

    @SerializedName("categoryServicePojoes")
    private CategoryServicePojoes mCategoryServicePojoes;
    @SerializedName("catid")
    private Long mCatid;
    @SerializedName("catname")
    private String mCatname;
    @SerializedName("imageFileName")
    private String mImageFileName;
    @SerializedName("subcategories")
    private List<Subcategory> mSubcategories;
    @SerializedName("thumbnailFileName")
    private String mThumbnailFileName;

    public CategoryServicePojoes getCategoryServicePojoes() {
        return mCategoryServicePojoes;
    }

    public void setCategoryServicePojoes(CategoryServicePojoes CategoryServicePojoes) {
        mCategoryServicePojoes = CategoryServicePojoes;
    }

    public Long getCatid() {
        return mCatid;
    }

    public void setCatid(Long catid) {
        mCatid = catid;
    }

    public String getCatname() {
        return mCatname;
    }

    public void setCatname(String catname) {
        mCatname = catname;
    }

    public String getImageFileName() {
        return mImageFileName;
    }

    public void setImageFileName(String imageFileName) {
        mImageFileName = imageFileName;
    }

    public List<Subcategory> getSubcategories() {
        return mSubcategories;
    }

    public void setSubcategories(List<Subcategory> subcategories) {
        mSubcategories = subcategories;
    }

    public String getThumbnailFileName() {
        return mThumbnailFileName;
    }

    public void setThumbnailFileName(String thumbnailFileName) {
        mThumbnailFileName = thumbnailFileName;
    }

}
