/*
 * Forecast row that shows one label and one value as text. Both are passed through as given. It
 * reports TYPE_FORECAST_KEY_VALUE, inflates a view only when none is passed in, and tags it
 * "Forecast_Key_Value".
 */
package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class ForecastKeyValue extends ListItem {
	
	private String mKey;
	private String mValue;
	
	public ForecastKeyValue(String mKey, String mValue) {
		this.mKey = mKey;
		this.mValue = mValue;
	}

	@Override
	public int getType() {
		return ListItem.TYPE_FORECAST_KEY_VALUE;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_forecast_key_value, null);
		} else {
			view = convertView;
		}
		
		TextView textKey = (TextView) view.findViewById(R.id.textKey);
		textKey.setText(mKey);
		TextView textValue = (TextView) view.findViewById(R.id.textValue);
		textValue.setText(mValue);
		      
		view.setTag("Forecast_Key_Value");
		  
		return view;
	}
	
}
