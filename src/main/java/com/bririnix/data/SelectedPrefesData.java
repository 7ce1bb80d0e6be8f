/*
 * Holds one preference entry, with category and subcategory ids and names and four flags, and
 * keeps a list of such entries in a static field shared by the class. setSelectedPrefsData on any
 * instance replaces that list. The static methods read it, size it or empty it, and treat a
 * never-set list as empty rather than failing.
 */
package com.bririnix.data;

import java.util.ArrayList;

public class SelectedPrefesData
{


    public SelectedPrefesData()
    {
    }

    /**
     * Shared by all instances; null until setSelectedPrefsData runs.
     */
    static ArrayList mDataList;

    public void setCategoryID(String catID)
    {
        this.categoryID = catID;
    }
    public String getCategoryID()
    {
        return categoryID;
    }

    public void setCatSubCatIDs(String catSubCatIDs)
    {
        this.catSubCatIDs = catSubCatIDs;
    }
    public String getCatSubCatIDs()
    {
        return catSubCatIDs;
    }

    public void setCanDelete(boolean candelete)
    {
        this.canDelete = candelete;
    }
    public boolean getCanDelete()
    {
        return canDelete;
    }

    public void setCategoryName(String catName)
    {
        this.catName = catName;
    }
    public String getCategoryName()
    {
        return catName;
    }

    public void setSubCatogeryID(String subCategoryID)
    {
        this.subCategoryID = subCategoryID;
    }
    public String getSubCategoryID()
    {
        return subCategoryID;
    }

    public void setSubCatogeryName(String subcatName)
    {
        this.subcatName = subcatName;
    }
    public String getSubCategoryName()
    {
        return subcatName;
    }

    public void setPrefsToday(boolean today)
    {
        this.prefsToday = today;
    }
    public boolean getPrefsToday()
    {
        return prefsToday;
    }


    public void setPrefsAutoMode(boolean autoMode)
    {
        this.prefsAutoMode = autoMode;
    }
    public boolean getPrefsAutoMode()
    {
        return prefsAutoMode;
    }

    public void setPrefsWeekend(boolean weekEnd)
    {
        this.prefsWeekend = weekEnd;
    }
    public boolean getPrefsWeekend()
    {
        return prefsWeekend;
    }



    String categoryID;
    String catSubCatIDs;
    String catName;
    String subCategoryID;
    String subcatName;
    /**
     * All four flags default to false.
     */
    boolean prefsToday,prefsWeekend, prefsAutoMode,canDelete;

    /**
     * Only the reference is stored, so the caller's later changes to the list appear here.
     */
    public void setSelectedPrefsData(ArrayList<SelectedPrefesData> value) {

        mDataList = value;

    }

    public static ArrayList<SelectedPrefesData> getSelectedPrefsData() {

        // an empty list is returned without being stored
        if (mDataList == null)
        {
            // Items added to this fresh list never reach mDataList, so later calls still return a
            // new empty list.
            return new ArrayList<SelectedPrefesData>();
        }

        return mDataList;

    }

    /**
     * Does nothing when no list was ever set.
     */
    public static void clearPrefs() {

        if (mDataList != null)
        {
            mDataList.clear();
        }

    }

    /**
     * Has the same effect as clearPrefs: when the list is null, the NullPointerException is caught
     * and nothing happens.
     */
    public void clearSearchCatsData() {

        try
        {
            mDataList.clear();
        }
        catch (Exception e)
        {

        }


    }

    /**
     * Returns 0 both for a null list and for an empty one; otherwise the list's size, for example
     * 3 for three entries.
     */
    public static int getSize() {

        if (mDataList != null && mDataList.size() > 0)
        {
           return mDataList.size();
        }
        return 0;

    }
}
