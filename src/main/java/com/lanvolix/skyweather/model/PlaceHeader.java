/*
 * Header row for a places list. It shows one title, reports TYPE_HEADER and uses the "Header" tag
 * like DrawerHeader, but it inflates its own layout and has no icon.
 */
package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class PlaceHeader extends ListItem {

	private String mTitle;
	
	public PlaceHeader(String title) {
		mTitle = title;
	}

	@Override
	public int getType() {
		return ListItem.TYPE_HEADER;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_place_header, null);
		} else {
			view = convertView;
		}
		
		TextView title = (TextView) view.findViewById(R.id.textView);
		title.setText(mTitle);     
        
		view.setTag("Header");    
		
		return view;
	}

}
