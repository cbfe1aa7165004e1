/*
 * Forecast row that shows a temperature label and value as given strings. It binds the same
 * textKey and textValue ids as the key-value row but inflates its own layout, reports
 * TYPE_FORECAST_TEMPERATURE and tags the view "Forecast_Temperature".
 */
package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class ForecastTemperature extends ListItem {
	
	private String mKey;
	private String mValue;
	
	public ForecastTemperature(String key, String value) {
		mKey = key;
		mValue = value;
	}

	@Override
	public int getType() {
		return ListItem.TYPE_FORECAST_TEMPERATURE;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_forecast_temperature, null);
		} else {
			view = convertView;
		}
		
		TextView textKey = (TextView) view.findViewById(R.id.textKey);
		textKey.setText(mKey);
		TextView textValue = (TextView) view.findViewById(R.id.textValue);
		textValue.setText(mValue);
		      
		view.setTag("Forecast_Temperature");
		  
		return view;
	}
	
}
