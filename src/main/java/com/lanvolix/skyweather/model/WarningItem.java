package com.lanvolix.skyweather.model;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

/**
 * Warning drawer item type
 *
 */
public class WarningItem extends ListItem {

	private String mTitle;
	private boolean mIndicator;
	
	//Constructor
	public WarningItem(String title, boolean indicator) {
		mTitle = title;
		mIndicator = indicator;
	}
	
	@Override
	public int getType() {
		// Row type code 1, distinct from PlaceItem's 2.
		return 1;
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		View view;
		//Setup view
		if (convertView == null) {
			// Inflate only when there is no recycled view to reuse.
			view = inflater.inflate(R.layout.list_item_warning_row, null);
		} else {
			view = convertView;
		}
		//Retrieve title
		TextView title = (TextView)view.findViewById(R.id.textView);
		title.setText(mTitle);
		//Retrieve indicator and set visibility
		ImageView indicator = (ImageView)view.findViewById(R.id.imageView);
		// A false indicator hides the image on this row; a recycled row shows it again for a true one.
		indicator.setVisibility(mIndicator ? View.VISIBLE : View.GONE);
		view.setTag("Drawer");
		return view;
	}

	/**
	 * Getter and setter
	 */
	public String getmTitle() {
		return mTitle;
	}
	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

}
