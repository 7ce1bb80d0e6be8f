/*
 * Holds one category-and-subcategory pairing: category name, id, serial number and marker, and
 * subcategory name, id, serial number and marker, all starting as empty strings rather than null,
 * plus two flags that start false. A static list, catSubCatMasterList, is shared by every
 * instance: setMasterList on any instance replaces it, getMasterDataList reads it, and clearData
 * empties it in place.
 */
package com.bririnix.data;

import java.util.ArrayList;

public class MasterData {

    private String categoryName="",categoryID="",categorySerialNum="",catMarker="";
    private String subCategoryName="",subCategoryID="",subCategorySerialNum="";
    /**
     * Null until setMasterList is called, so getMasterDataList can return null.
     */
    public static ArrayList<MasterData> catSubCatMasterList;
   private String subCatMarker="";
   boolean catNew=false,categoryAloneNew=false;

public MasterData() {}

/**
 * Stores the caller's list itself, so later changes to that list show through getMasterDataList,
 * and clearData empties the caller's list too.
 */
public void setMasterList(ArrayList<MasterData> listItems) {
	this.catSubCatMasterList = listItems;
	
}
public static ArrayList<MasterData> getMasterDataList() {
return catSubCatMasterList;
}

	
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categName) {
		this.categoryName = categName;
	}
	public String getCategoryID() {
		return categoryID;
	}
	public void setCategoryID(String catId) {
		this.categoryID = catId;
	}
	public String getCategorySerialNum() {
		return categorySerialNum;
	}
	public void setCategorySerialNum(String categSerialNo) {
		this.categorySerialNum = categSerialNo;
	}
/**
 * Does nothing while the list is null; otherwise it removes every entry but keeps the same list
 * object, so anyone holding it sees it empty.
 */
public void clearData() {
	if (catSubCatMasterList != null) {
		catSubCatMasterList.clear();
	}
}

public String getCatMarker() {
    return catMarker;
}

public void setCatMarker(String catMarker) {
    this.catMarker = catMarker;

}
	/* SUB CATEGORIES */
	
	public String getCatSubCatName() {
		return subCategoryName;
	}
	public void setSubCatName(String subCatName) {
		this.subCategoryName = subCatName;
	}
	public String getCatSubCatSerialNumber() {
		return subCategorySerialNum;
	}
	public void setSubCatSerialNumber(String subCatSerialNum) {
		
		this.subCategorySerialNum = subCatSerialNum;
	}
	
	public String getSubCatId() {
		return subCategoryID;
	}
	public void setSubCatId(String SubcatId) {
		this.subCategoryID = SubcatId;
	}
    public String getSubCatMarker() {
        return subCatMarker;
    }
    public void setSubCatMarker(String subCatMarker) {
        this.subCatMarker = subCatMarker;
    }
	public boolean getCatNew() {
		return catNew;
	}
	public void setCatNew(boolean catNew) {
		this.catNew = catNew;
	}

	public boolean getCategoryAloneNew() {
		return categoryAloneNew;
	}
	/**
	 * The setter's spelling differs from getCategoryAloneNew, but both use categoryAloneNew.
	 */
	public void setCatogeryAloneNew(boolean categoryAloneNew) {
		this.categoryAloneNew = categoryAloneNew;
	}
	
}
