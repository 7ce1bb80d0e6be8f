/*
 * Gson model that reads the JSON key "nameValuePairs" into NameValuePairs and has no setter.
 */
package com.bririnix.jsonParser;

import com.google.gson.annotations.SerializedName;

public class UserPojo {

	@SerializedName("nameValuePairs")
	private NameValuePairs nameValuePairs;

	public NameValuePairs getNameValuePairs(){
		return nameValuePairs;
	}
}
