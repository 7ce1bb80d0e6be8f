/*
 * One entry of a "values" list, wrapping its "nameValuePairs" object for Gson.
 */
package com.bririnix.jsonParser;

import com.google.gson.annotations.SerializedName;

public class ValuesItem{

	@SerializedName("nameValuePairs")
	private NameValuePairs nameValuePairs;

	public NameValuePairs getNameValuePairs(){
		return nameValuePairs;
	}
}
