package com.bririnix.autocomplete;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads the suggestions of a place autocomplete reply: one map per prediction with its
 * "description" and the "reference" that the place details request takes.
 */
public class PlaceJSONParser {

    public List<HashMap<String, String>> parse(JSONObject jObject) throws JSONException {
        JSONArray predictions = jObject.getJSONArray("predictions");
        List<HashMap<String, String>> places = new ArrayList<>();
        for (int i = 0; i < predictions.length(); i++) {
            JSONObject prediction = predictions.getJSONObject(i);
            HashMap<String, String> place = new HashMap<>();
            place.put("description", prediction.getString("description"));
            place.put("reference", prediction.optString("reference", prediction.optString("place_id")));
            places.add(place);
        }
        return places;
    }
}
