/*
 * Holds one category and subcategory pairing, with names and serial numbers as strings and a
 * selection flag, and keeps a list of such items in a static field shared by the class.
 * setSearchCatsData on any instance replaces that list, and the static getter and clear method act
 * on it.
 */
package com.bririnix.data;

import java.util.ArrayList;

public class SearchCatsData
{


    public SearchCatsData()
    {
    }

    /**
     * Shared by all instances; null until setSearchCatsData runs.
     */
    static ArrayList mDataList;


    public void setSelectedItem(boolean value)
    {
        this.selectedItem = value;
    }
    public boolean getSelectedItem()
    {
        return selectedItem;
    }

    public void setcatName(String catName)
    {
        this.catName = catName;
    }
    public String getcatName()
    {
        return catName;
    }

    public void setsubcatSerialNumber(String subcatSerialNumber)
    {
        this.subcatSerialNumber = subcatSerialNumber;
    }
    public String getsubcatSerialNumber()
    {
        return subcatSerialNumber;
    }

    public void setsubCatName(String subcatName)
    {
        this.subcatName = subcatName;
    }
    public String getsubCatName()
    {
        return subcatName;
    }

    public void setcatSerialNumber(String catSerialNumber)
    {
        this.catSerialNumber = catSerialNumber;
    }
    public String getcatSerialNumber()
    {
        return catSerialNumber;
    }



    String catName;
    String subcatSerialNumber;
    String subcatName;
    String catSerialNumber;
    /**
     * Starts unselected.
     */
    boolean selectedItem = false;


    /**
     * Writes the static list from an instance method, so it affects every caller.
     */
    public void setSearchCatsData(ArrayList<SearchCatsData> value) {

        mDataList = value;

    }

    public static ArrayList<SearchCatsData> getSearchCatsData() {

        return mDataList;

    }

    /**
     * Empties the stored list in place, so any caller holding a reference to it sees it empty too;
     * does nothing when no list was ever set.
     */
    public static void clearSearchCatsData() {

        if (mDataList != null)
        {
            mDataList.clear();
        }

    }

}
