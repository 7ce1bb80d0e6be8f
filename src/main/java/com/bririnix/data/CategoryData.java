/*
 * Carries one category's settings (name, serial number, id, frequency, distance, inform value, max
 * result), one subcategory's name, serial number and id, and user-preference texts, all kept as
 * strings set and read unchanged. Public static strings hold text names for these values, such as
 * "catid" and "proximity"; the CAT_ ones are not final and can be reassigned. Each instance starts
 * with empty public children and selection lists that callers fill directly.
 */
package com.bririnix.data;

import java.util.ArrayList;

public class CategoryData {

	/**
	 * Package-private, unlike the private subcategory fields, and each is null until its setter
	 * runs.
	 */
	String catName,catSrNo,catId,catFrequency,catDistance,catInformValue,catMaxResult;
	public static String CAT_SRNO ="catserialnumber";
    public static String CAT_ID ="catid";
    public static String CAT_NAME ="catname";
    public static String CAT_FREQ ="frequency";
    /**
     * The text differs from the field name: CAT_DISTANCE holds "proximity" and CAT_INFORM holds
     * "informMultipleTimes".
     */
    public static String CAT_DISTANCE ="proximity";
    public static String CAT_INFORM ="informMultipleTimes";
    public static String CAT_MAXRESULT ="maxRecosPerRequest";

	public static final String SUB_CATNAME="subcatname";
	public static final String SUB_CAR_SRNO="subcatserialnumber";
	public static final String SUB_CATID="subcatid";
	public static final String USER_PREFS = "userPreferences";
	public static final String NO_CUR_PREFS ="numCurrPrefsAll";
	public static final String USER_PREF_TEXT ="currUserAllPreferences";

	private String subCatName,subCatSrNo,subCatId;

	private String userPrefs,userPrefText,noCurPrefs;

	/**
	 * Created empty per instance; nothing in this class adds to it, and being public it can be
	 * replaced by any caller.
	 */
	public ArrayList<CategoryData> children=new ArrayList<CategoryData>();
	public ArrayList<String> selection=new ArrayList<String>();

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}
	public String getUserPrefs() {
		return userPrefs;
	}
	public void setUserPrefs(String userPrefs) {
		this.userPrefs = userPrefs;
	}
	public String getCatSrNo() {
		return catSrNo;
	}
	/**
	 * The setter ends in SRNO while the getter is getCatSrNo; both use catSrNo.
	 */
	public void setCatSRNO(String catSrNo) {
		this.catSrNo = catSrNo;
	}
	
	public String getuserPrefText() {
		return userPrefText;
	}
	public void setUserPrefText(String userPrefText) {
		this.userPrefText = userPrefText;
	}
	
	public String getSubCatId() {
		return subCatId;
	}
	public void setSubCatId(String subCatId) {
		this.subCatId = subCatId;
	}
	public String getSubCatSrNo() {
		return subCatSrNo;
	}
	public void setSubCatSrNo(String subCatSrNo) {
		this.subCatSrNo = subCatSrNo;
	}
	
	/**
	 * Reads noCurPrefs, and setSubCatPrefr writes it, even though the method names do not mention
	 * it.
	 */
	public String getSubCatPrefr() {
		return noCurPrefs;
	}
	public void setSubCatPrefr(String noCurPrefs) {
		this.noCurPrefs = noCurPrefs;
	}
	public String getCatId() {
		return catId;
	}
	public void setCatId(String catId) {
		this.catId = catId;
	}
	public String getCatFrequency() {
		return catFrequency;
	}
	public void setCatFrequency(String catFrequency) {
		this.catFrequency = catFrequency;
	}
	public String getCatDistance() {
		return catDistance;
	}
	public void setCatDistance(String catDistance) {
		this.catDistance = catDistance;
	}
	public String getCatInformValue() {
		return catInformValue;
	}
	public void setCatInformValue(String catInformValue) {
		this.catInformValue = catInformValue;
	}
	public String getCatMaxResult() {
		return catMaxResult;
	}
	public void setCatMaxResult(String catMaxResult) {
		this.catMaxResult = catMaxResult;
	}

	public String getSubCatName() {
		return subCatName;
	}

	public void setSubCatName(String subCatName) {
		this.subCatName = subCatName;
	}
}
