/*
 * A spinner adapter that shows each category by getCatname instead of toString, in both the closed
 * view and the drop-down rows.
 */
package com.bririnix.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bririnix.model.CategoryServicePojo;

import java.util.List;

/**
 * The estimate screen's category spinner: each category by its name.
 */
public class CategoryAdapter extends ArrayAdapter<CategoryServicePojo> {

    public CategoryAdapter(Context context, int resource, List<CategoryServicePojo> categories) {
        // A resource of 0 falls back to the platform's simple spinner item. Any layout given must
        // be a bare TextView, because both views are cast to one.
        super(context, resource == 0 ? android.R.layout.simple_spinner_item : resource, categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The super call inflates or recycles the view and sets the item's toString text, which is
        // then replaced with the category name.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getCatname());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setText(getItem(position).getCatname());
        return view;
    }
}
