/*
 * Gson model that maps the JSON key "values" to a list of ValuesItem.
 */
package com.bririnix.jsonParser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Data{

	@SerializedName("values")
	private List<ValuesItem> values;

	public List<ValuesItem> getValues(){
		return values;
	}
}
