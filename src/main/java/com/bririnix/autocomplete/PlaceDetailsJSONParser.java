/*
 * Pulls result.geometry.location out of a place details reply. It returns it as a one-element list
 * holding one map, the same list shape the suggestion parser returns.
 */
package com.bririnix.autocomplete;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the position of a place details reply: one map with "lat" and "lng".
 */
public class PlaceDetailsJSONParser {

    public List<HashMap<String, String>> parse(JSONObject jObject) throws JSONException {
        JSONObject location = jObject.getJSONObject("result").getJSONObject("geometry").getJSONObject("location");
        HashMap<String, String> place = new HashMap<>();
        // getString turns the numeric coordinates into text, so 12.97 becomes "12.97". A missing
        // key anywhere on the path throws JSONException.
        place.put("lat", location.getString("lat"));
        place.put("lng", location.getString("lng"));
        List<HashMap<String, String>> places = new ArrayList<>();
        places.add(place);
        return places;
    }
}
