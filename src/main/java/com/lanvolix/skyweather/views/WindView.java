/*
 * A compound view that inflates the wind layout into itself and fills its icon, speed text and
 * direction text through a single setData call. Both constructors run init, so the child views are
 * found once and setData works whether the view is built in code or from XML.
 */
package com.lanvolix.skyweather.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class WindView extends LinearLayout {

	ImageView mIconWind;
	TextView mTextWind;
	TextView mTextDirection;

	public WindView(Context context) {
		super(context);
		init();
	}

	public WindView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(infService);
		// True attaches the inflated children to this LinearLayout, so the findViewById calls
		// below find them inside this view.
		li.inflate(R.layout.view_wind, this, true);

		mIconWind = (ImageView) findViewById(R.id.iconWind);
		mTextWind = (TextView) findViewById(R.id.textWind);
		mTextDirection = (TextView) findViewById(R.id.textDirection);

	}

	/**
	 * Shows the direction icon, the speed and the compass direction.
	 */
	public void setData(int iconResource, String speedLabel, String directionLabel) {
		mIconWind.setImageResource(iconResource);
		mTextWind.setText(speedLabel);
		mTextDirection.setText(directionLabel);
	}

}
