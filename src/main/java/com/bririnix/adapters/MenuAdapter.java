/*
 * Builds one grid tile per menu entry from three lists that share indexes, so the tag, icon URL
 * and name at one position describe one entry. getView inflates or reuses a tile, sets its name,
 * loads its icon with Glide and sets a tap listener. The listener hands that entry's name and tag
 * to the hosting Context, which must implement MenuNavigator.
 */
package com.bririnix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririnix.Activities.MenuNavigator;
import com.bririnix.delivery.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The grid menu's tiles: the server's three parallel lists of tags, icon URLs and names. A tap
 * opens the entry through the hosting screen's MenuNavigator.
 */
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> tags, icons, names;

    public MenuAdapter(Context context, List<String> tags, List<String> icons, List<String> names) {
        this.context = context;
        this.tags = tags;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public int getCount() {
        // A null names list gives an empty grid. The tags and icons lists must be at least as long
        // as names, or getView throws on the index.
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tile = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.grid_menu_item, parent, false);
        ImageView icon = tile.findViewById(R.id.menuDescIcon);
        ((TextView) tile.findViewById(R.id.textViewMenuDesc)).setText(names.get(position));
        // The logo shows while the icon loads, when the load fails and when the URL is null.
        Glide.with(context).load(icons.get(position)).placeholder(R.drawable.ic_tomo_logo)
                .error(R.drawable.ic_tomo_logo).fallback(R.drawable.ic_tomo_logo).into(icon);
        // The listener is set again on every bind, so a reused tile opens its current entry. The
        // cast throws on tap if the context is not a MenuNavigator.
        tile.setOnClickListener(view -> ((MenuNavigator) context).launchMenuItem(names.get(position), tags.get(position)));
        return tile;
    }
}
