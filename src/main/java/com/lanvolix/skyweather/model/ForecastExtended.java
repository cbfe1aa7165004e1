/*
 * One day of the extended forecast as a list row. The constructor turns the high and low integers
 * into strings once. getView fills a reused or newly inflated view with the date, the text
 * forecast, both temperatures, a weather icon, sunrise, sunset and a moon phase with its icon. It
 * reports TYPE_FORECAST_EXTENDED and tags the view "Forecast_Extended".
 */
package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

import java.util.Locale;

public class ForecastExtended extends ListItem {
	
	private String mDate;
	private String mWeather;
	private String mHigh;
	private String mLow;
	/**
	 * Both icon fields hold drawable resource ids that are passed to setImageResource, not image
	 * data.
	 */
	private int mIcon;
	private String mSunrise;
	private String mSunset;
	private String mMoonPhase;
	private String mUV;
	private int mMoonIcon;
	
	public ForecastExtended(String mDate, String mWeather, int mHigh,
			int mLow, int icon, String sunrise, String sunset, String moonPhase, int moonIcon, String uv) {
		this.mDate = mDate;
		this.mWeather = mWeather;
		// Locale.US keeps ASCII digits and sign whatever the device locale is. For example, 23
		// becomes "23" and -2 becomes "-2".
		this.mHigh = String.format(Locale.US, "%d",  mHigh);
		this.mLow = String.format(Locale.US,"%d",  mLow);
		mSunrise = sunrise;
		mSunset = sunset;
		mMoonPhase = moonPhase;
		mUV = uv;
		mIcon = icon;
		mMoonIcon = moonIcon;
	}

	@Override
	public int getType() {
		return ListItem.TYPE_FORECAST_EXTENDED;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.list_item_forecast_extended, null);
		} else {
			view = convertView;
		}
		
		TextView textDate = (TextView) view.findViewById(R.id.textDate);
		textDate.setText(mDate);
		TextView textHigh = (TextView) view.findViewById(R.id.textHigh);
		textHigh.setText(mHigh);
		// The low value is shown in the field laid out as the overnight temperature.
		TextView textOvernight = (TextView) view.findViewById(R.id.textOvernight);
		textOvernight.setText(mLow);
		TextView textForecast = (TextView) view.findViewById(R.id.textForecast);
		textForecast.setText(mWeather);
		ImageView iconWeather = (ImageView) view.findViewById(R.id.iconWeather);
		iconWeather.setImageResource(mIcon);
		TextView textSunrise = (TextView) view.findViewById(R.id.textSunrise);
		textSunrise.setText(mSunrise);
		TextView textSunset = (TextView) view.findViewById(R.id.textSunset);
		textSunset.setText(mSunset);
		TextView textMoonPhase = (TextView) view.findViewById(R.id.textMoonPhase);
		textMoonPhase.setText(mMoonPhase);
		ImageView iconMoon = (ImageView) view.findViewById(R.id.iconMoonPhase);
		iconMoon.setImageResource(mMoonIcon);
		       	
		view.setTag("Forecast_Extended");
		  
		return view;
	}
	
}
