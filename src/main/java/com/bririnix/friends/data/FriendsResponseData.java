/*
 * Holds one friend entry as strings plus a selected flag, and keeps a single static list shared by
 * every instance. The public static strings hold tag names alongside the fields.
 * setFriendREsponseList appends to the static list and creates it on first use.
 * getFriendsRepsonseDataList returns that same list, so entries from several calls pile up until
 * clearData sets the list back to null.
 */
package com.bririnix.friends.data;

import java.util.ArrayList;

public class FriendsResponseData {


	private  String frId;
	
	private String frName;
	private String frPhone;
	/**
	 * Because the list is static, one list serves every instance. It is null at start and after
	 * clearData.
	 */
	public static ArrayList<FriendsResponseData> frindsActionList;
	private String resMessage;
	private String frLatLong;
	private String frDistance;
	private String markerName;
	private String commonPrefsSubcatID;
	private String frpojo;
	private String outgoing_incoming;
    private String pending_confirm;

	//Following are json tags

	public static String USER_ID = "userid";
	public static String NAME = "alias";
	public static String PHONE_NO = "fphoneno";
	public static String LAT_LONG ="latlong";
	public static String DISTANCE = "distance";
	public static String MARKER = "marker";
	public static String COMMON_PREFS_SUB_CAT_ID = "commonPrefsSubcatID";
	public static  String frndPOJO = "friendPojos";
	//following to get friends.
	public static  String CONFIRMED_FRIEND_POJOS ="confirmedFriendPojos";
	//following to get friend requests.
	public static  String PENDING_FRIEND_POJOS ="pendingFriendPojos";

	public static String MESSAGE = "message";
	public static String STATUS = "status";

	private String frStatus;
	/**
	 * Starts false on each new instance, and only setSelected changes it.
	 */
	private boolean selected = false;
	
	public static void clearData()
	{
		// The null check means a second call does nothing more, and either way the field ends up
		// null.
		if(frindsActionList != null)
		{
			frindsActionList = null;
		}
	}
	
	/**
	 * Returns the shared list object itself rather than a copy, or null if nothing has been
	 * appended since start or the last clearData.
	 */
	public static ArrayList<FriendsResponseData> getFriendsRepsonseDataList()
	{
		return  frindsActionList;
	}


	public void setFrName(String frName) {
		this.frName = frName;
	}
	public void setMarkerName(String markerName) {
		this.markerName = markerName;
	}
	public String getMarkerName() {
		return  this.markerName;
	}
	
	public String getFrName() {
		return frName;
	}
	
	public void setFrId(String frId) {
		this.frId = frId;
	}
	
	public String getFrId() {
		return frId;
	}
	
	public void setFrPhone(String frPhone) {
		this.frPhone = frPhone;
	}
	
	public String getFrPhone() {
		return frPhone;
	}
	public void setFrLatLong(String frLatLong) {
		this.frLatLong = frLatLong;
	}
	public String getFrLatLong(){
		return frLatLong;
	}
	public void setFrDistance(String frDistance) { this.frDistance = frDistance;}
	public String getFrDistance(){
		return frDistance;
	}
	public void setResponseMessage(String resMessage) {
		this.resMessage = resMessage;
	}
	
	public void setFrStatus(String frStatus) {
		this.frStatus = frStatus;
	}
	
	public String getFrStatus() {
		return frStatus;
	}
	
	/**
	 * Although this is an instance method, it writes the static list, so calling it on any
	 * instance affects all of them. Entries are appended: passing 3 items after an earlier call
	 * with 2 leaves 5. A null argument makes addAll throw a NullPointerException after the list
	 * has already been created.
	 */
	public void setFriendREsponseList(ArrayList<FriendsResponseData> friendsREsponseList)
	{
		if(frindsActionList == null)
		{
			frindsActionList = new ArrayList<FriendsResponseData>();
		}

			frindsActionList.addAll(friendsREsponseList);
	}
	
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	
	public boolean getSelected()
	{
		return selected;
	}

    public void setOutGoingIncomingStatus(String toorfrom) {
        this.outgoing_incoming = toorfrom;
    }

    public String getOutGoingIncomingStatus() {
        return outgoing_incoming;
    }

    public String getPendingConfirmStatus() {
        return pending_confirm;
    }

    public void setPendingConfirmStatus(String confirmPending) {
        this.pending_confirm = confirmPending;
    }

	public String getcommonPrefsSubcatID() {
		return this.commonPrefsSubcatID;
	}

	public void setcommonPrefsSubcatID(String commonPrefsSubcatID) {this.commonPrefsSubcatID = commonPrefsSubcatID;}

	public void setfrpojo(String frpojo) {this.frpojo = frpojo;	}

	public String getfrpojo() {
		return this.frpojo;
	}
}
