/*
 * Spinner adapter over Subcategory objects. ArrayAdapter inflates and recycles the views, and this
 * adapter replaces their text with the subcategory name in both the closed spinner and its
 * drop-down.
 */
package com.bririnix.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bririnix.model.Subcategory;

import java.util.List;

/**
 * The estimate screen's subcategory spinner: each subcategory by its name.
 */
public class Sub_CategoryAdapter extends ArrayAdapter<Subcategory> {

    public Sub_CategoryAdapter(Context context, int resource, List<Subcategory> subcategories) {
        // A resource of 0 falls back to the platform spinner item. Any layout given must have a
        // TextView as its root, since both getters cast to it.
        super(context, resource == 0 ? android.R.layout.simple_spinner_item : resource, subcategories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getSubcatname());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getSubcatname());
        return view;
    }
}
