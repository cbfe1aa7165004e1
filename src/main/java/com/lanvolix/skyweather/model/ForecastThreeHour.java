package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

import java.util.Locale;

/**
 * One three-hour forecast slot as a list row. Temperature and rain arrive as doubles and are
 * formatted once in the constructor. getView shows them with the time, the wind text and an icon.
 * It reports TYPE_ROW and tags the view "Forecast_Three_Hours".
 */
public class ForecastThreeHour extends ListItem {
	
	private String mTime;
	private String mTemp;
	private String mWind;
	private String mRain;
	private int mIcon;
	
	public ForecastThreeHour(String mTime, double mTemp, String mWind, double mRain , int mIcon) {
		this.mTime = mTime;
		// "%.0f" rounds to a whole number, so 21.6 becomes "22". "%.1f" keeps one decimal, so 1.44
		// becomes "1.4". Locale.US keeps the decimal point a dot.
		this.mTemp = String.format(Locale.US,"%.0f",  mTemp);
		this.mWind = mWind;
		this.mRain = String.format(Locale.US,"%.1f",  mRain);
		this.mIcon = mIcon;
	}

	@Override
	public int getType() {
		return ListItem.TYPE_ROW;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_forecast_three_hours, null);
		} else {
			view = convertView;
		}
		
		TextView textTime = (TextView) view.findViewById(R.id.textTime);
		textTime.setText(mTime);
		TextView textTemp = (TextView) view.findViewById(R.id.textTemp);
		// Adds a degree sign and a Celsius unit to the rounded value, so 22 is shown as "22° C".
		textTemp.setText(mTemp + "\u00B0 C");
		TextView textWind = (TextView) view.findViewById(R.id.textWind);
		textWind.setText(mWind);
		TextView textRain = (TextView) view.findViewById(R.id.textRain);
		textRain.setText(mRain);
		ImageView iconWind = (ImageView) view.findViewById(R.id.iconWind);
		// The one image set here uses mIcon, shown in the view with id iconWind.
		iconWind.setImageResource(mIcon);
		      
		view.setTag("Forecast_Three_Hours");
		  
		return view;
	}
	
}
