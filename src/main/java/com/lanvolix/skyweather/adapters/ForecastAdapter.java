/*
 * Adapts a list of ListItem rows for a list view. Each item builds its own view from the shared
 * inflater and reports its own view type. getView then tints rows past position 8 with a blue
 * whose opacity grows further down the list.
 */
package com.lanvolix.skyweather.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lanvolix.skyweather.model.ListItem;

import java.util.List;

public class ForecastAdapter extends ArrayAdapter<ListItem> {

	private LayoutInflater mInflater;

	public ForecastAdapter(Context context, List<ListItem> items) {
		super(context, 0, items);
		mInflater = LayoutInflater.from(context);
	}

	public enum RowType {
		TYPE_HEADER, TYPE_DRAWER, TYPE_PLACE, TYPE_WARNING, TYPE_LOGO, TYPE_FORECAST_KEY_VALUE, TYPE_FORECAST_EXTENDED, TYPE_FORECAST_PHASES, TYPE_FORECAST_HEADER, TYPE_ROW, TYPE_FORECAST_TEMPERATURE
	}

	/**
	 * The view-type count is the number of RowType values, so each item's getType must return a
	 * value below that count.
	 */
	public int getViewTypeCount() {
		return RowType.values().length;
	}

	public int getItemViewType(int position) {
		return getItem(position).getType();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = getItem(position).getView(mInflater, convertView);
		
		if(position > 8){				
				view.setBackgroundColor(Color.parseColor(getColorForPosition(position)));
		}else{
			view.setBackgroundColor(Color.TRANSPARENT);
		}
		return view;
	}
	
	/**
	 * For Color.parseColor the first two hex digits are the alpha, which steps from 66 at position
	 * 9 up to FF at positions 20–22. The six-digit default is read as fully opaque.
	 */
	private String getColorForPosition(int position){
		switch (position) {
		case 9: return "#666D94B7";
			
		case 10: return "#736D94B7";

		case 11: return "#806D94B7";

		case 12: return "#8C6D94B7";

		case 13: return "#996D94B7";							

		case 14: return "#A66D94B7";

		case 15: return "#B36D94B7";

		case 16: return "#BF6D94B7";

		case 17: return "#CC6D94B7";

		case 18: return "#D96D94B7";

		case 19: return "#E66D94B7";

		case 20:
			return "#FF6D94B7";
		case 21:
			return "#FF6D94B7";
		case 22:
			return "#FF6D94B7";
		default:
			return "#6D94B7";
		}
	}
}
