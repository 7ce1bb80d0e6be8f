/*
 * Stores each list as one comma-joined string under its key, in a private preferences file named
 * "NumberAutoCompleteDB".
 */
package com.bririnix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Lists of strings kept in shared preferences (the phone numbers a customer has tracked).
 */
public class NumberAutoCompleteDB {
    private static final String SEPARATOR = ",";
    private final SharedPreferences preferences;

    public NumberAutoCompleteDB(Context context) {
        preferences = context.getSharedPreferences("NumberAutoCompleteDB", Context.MODE_PRIVATE);
    }

    public ArrayList<String> getListString(String key) {
        String stored = preferences.getString(key, "");
        // A missing or empty value gives a new empty list. An item that itself contains a comma
        // comes back as two items.
        return stored.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(TextUtils.split(stored, SEPARATOR)));
    }

    public void putListString(String key, ArrayList<String> list) {
        // apply() writes in the background and does not report failure.
        preferences.edit().putString(key, TextUtils.join(SEPARATOR, list)).apply();
    }
}
