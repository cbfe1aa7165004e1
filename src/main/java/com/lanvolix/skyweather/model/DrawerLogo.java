/*
 * A fixed logo row with nothing to bind; it reports TYPE_LOGO, so the list only gives it recycled
 * views from other logo rows.
 */
package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;

import com.lanvolix.skyweather.R;

/**
 * The logo row at the top of the drawer.
 */
public class DrawerLogo extends ListItem {

	@Override
	public int getType() {
		return ListItem.TYPE_LOGO;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		// A recycled row is reused as it is. A fresh one is inflated with no parent.
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_drawer_logo, null);
		} else {
			view = convertView;
		}

		// Every logo row gets the same tag, since there is no per-item id to store.
		view.setTag("Logo");

		return view;
	}

}
