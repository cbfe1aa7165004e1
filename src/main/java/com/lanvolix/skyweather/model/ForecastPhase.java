/*
 * Forecast row with a label, a value and an icon. The icon is a drawable resource id passed to
 * setImageResource. It reports TYPE_FORECAST_PHASES and tags the view "Forecast_Phase". A reused
 * view has all three fields set again, so no earlier icon remains.
 */
package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class ForecastPhase extends ListItem {
	
	private String mKey;
	private String mValue;
	private int mIcon;
	
	public ForecastPhase(String mKey, String mValue, int mIcon) {
		this.mKey = mKey;
		this.mValue = mValue;
		this.mIcon = mIcon;
	}

	@Override
	public int getType() {
		return ListItem.TYPE_FORECAST_PHASES;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_forecast_phases, null);
		} else {
			view = convertView;
		}
		
		TextView textKey = (TextView) view.findViewById(R.id.textKey);
		textKey.setText(mKey);
		TextView textValue = (TextView) view.findViewById(R.id.textValue);
		textValue.setText(mValue);
		ImageView imageView = (ImageView) view.findViewById(R.id.iconPhase);
		imageView.setImageResource(mIcon);
		      
		view.setTag("Forecast_Phase");
		  
		return view;
	}
	
}
