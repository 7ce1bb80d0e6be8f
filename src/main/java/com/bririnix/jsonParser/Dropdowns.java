/*
 * Gson model shaped like Data, with the JSON key "values" mapped to a list of ValuesItem.
 */
package com.bririnix.jsonParser;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Dropdowns{

	@SerializedName("values")
	private List<ValuesItem> values;

	public List<ValuesItem> getValues(){
		return values;
	}
}
