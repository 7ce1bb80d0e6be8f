/*
 * Gson model whose only field maps the JSON key "nameValuePairs" to NameValuePairs.
 */
package com.bririnix.jsonParser;

import com.google.gson.annotations.SerializedName;

public class CheckuserResponse{

	@SerializedName("nameValuePairs")
	private NameValuePairs nameValuePairs;

	public NameValuePairs getNameValuePairs(){
		return nameValuePairs;
	}
}
