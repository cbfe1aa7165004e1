/*
 * Lets each ListItem draw its own row and report its own view type, so one ListView can mix rows
 * of several kinds while only reusing a recycled view for a row of the same kind.
 */
package com.lanvolix.skyweather.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanvolix.skyweather.model.ListItem;

import java.util.List;

/**
 * Shows a list of rows, each drawn by its own ListItem.
 */
public class DrawerListAdapter extends ArrayAdapter<ListItem> {

	private LayoutInflater mInflater;

	public DrawerListAdapter(Context context, List<ListItem> items) {
		super(context, 0, items);
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * One view type per ListItem type, from TYPE_HEADER (0) to TYPE_RADAR (11).
	 */
	@Override
	public int getViewTypeCount() {
		return ListItem.TYPE_RADAR + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// ListView needs this value to fall between 0 and getViewTypeCount minus one, so every
		// ListItem's getType must stay in that range.
		return getItem(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(mInflater, convertView);
	}
}
