/*
 * Drawer list header row that shows a title next to an icon drawable resource. It reports
 * TYPE_HEADER and tags its view "Header".
 */
package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class DrawerHeader extends ListItem {

	private String mTitle;
	private int mIconID;
	
	public DrawerHeader(String title, int iconID) {
		mTitle = title;
		mIconID = iconID;
	}

	@Override
	public int getType() {
		return ListItem.TYPE_HEADER;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		// A recycled convertView is reused, and its title and icon are set again on each call, so
		// no content from an earlier row is left.
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_drawer_header, null);
		} else {
			view = convertView;
		}
	
		TextView title = (TextView) view.findViewById(R.id.textView);
		title.setText(mTitle);
		ImageView icon = (ImageView) view.findViewById(R.id.imageView);
		icon.setImageResource(mIconID);
		view.setTag("Header");    

		return view;
	}

}
