/*
 * Base type for every row shown in the drawer and forecast lists. Each subclass returns one type
 * constant and builds or refreshes its own view from an inflater and an optional view to reuse.
 */
package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;

public abstract class ListItem {
	
	/**
	 * The constants run from 0 to 11 without gaps. One value can be shared: DrawerHeader and
	 * PlaceHeader both return TYPE_HEADER even though they inflate different layouts.
	 */
	public static final int TYPE_HEADER = 0;
	public static final int TYPE_DRAWER = 1;
	public static final int TYPE_PLACE = 2;
	public static final int TYPE_WARNING = 3;
	public static final int TYPE_LOGO = 4;
	public static final int TYPE_FORECAST_KEY_VALUE = 5;
	public static final int TYPE_FORECAST_EXTENDED = 6;
	public static final int TYPE_FORECAST_PHASES = 7;
	public static final int TYPE_FORECAST_HEADER = 8;
	public static final int TYPE_ROW = 9;
	public static final int TYPE_FORECAST_TEMPERATURE = 10;
	public static final int TYPE_RADAR = 11;
	
	public abstract int getType();
	
	/**
	 * In every subclass shown, a null convertView means a new layout is inflated. Otherwise the
	 * given view is reused and all its fields are set again.
	 */
	public abstract View getView(LayoutInflater inflater, View convertView);

}
