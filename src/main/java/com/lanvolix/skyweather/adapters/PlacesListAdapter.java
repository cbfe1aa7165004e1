/*
 * Adds nothing to DrawerListAdapter; rows in the places list still supply their own view and view
 * type through ListItem.
 */
package com.lanvolix.skyweather.adapters;

import android.content.Context;

import com.lanvolix.skyweather.model.ListItem;

import java.util.List;

/**
 * Shows place and radar rows under their headers, each drawn by its own ListItem.
 */
public class PlacesListAdapter extends DrawerListAdapter {

	public PlacesListAdapter(Context context, List<ListItem> items) {
		super(context, items);
	}
}
