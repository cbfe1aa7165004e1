/*
 * Drawer row that shows only a warning title. It reports TYPE_WARNING, reuses any view passed in
 * and tags it "Warning".
 */
package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class DrawerWarning extends ListItem {

	private String mTitle;
	
	public DrawerWarning(String title) {
		mTitle = title;
	}

	@Override
	public int getType() {
		return ListItem.TYPE_WARNING;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_drawer_warning, null);
		} else {
			view = convertView;
		}
		
		TextView title = (TextView) view.findViewById(R.id.textView);
		title.setText(mTitle);     
        
		view.setTag("Warning");    
		
		return view;
	}

}
