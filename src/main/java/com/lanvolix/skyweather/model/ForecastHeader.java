/*
 * Section heading row inside a forecast list. It sets one title, reports TYPE_FORECAST_HEADER and
 * tags the view "Forecast_Header".
 */
package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class ForecastHeader extends ListItem {
	
	private String mTitle;
	
	public ForecastHeader(String title) {
		mTitle = title;
	}

	@Override
	public int getType() {
		return ListItem.TYPE_FORECAST_HEADER;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_forecast_header, null);
		} else {
			view = convertView;
		}
		
		TextView textHeader = (TextView) view.findViewById(R.id.textView);
		textHeader.setText(mTitle);
		      
		view.setTag("Forecast_Header");
		  
		return view;
	}
	
}
