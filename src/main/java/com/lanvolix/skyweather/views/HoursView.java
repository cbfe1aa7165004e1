/*
 * Inflates view_hours into this LinearLayout to show a time label next to a suffix label. Both
 * constructors call init, which caches the two TextViews that setData later fills.
 */
package com.lanvolix.skyweather.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class HoursView extends LinearLayout {

	TextView mTextTime;
	TextView mTextSuffix;

	public HoursView(Context context) {
		super(context);
		init();
	}

	public HoursView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(infService);
		// Passing true attaches the inflated children to this view, so the findViewById calls
		// below can find them.
		li.inflate(R.layout.view_hours, this,	true);
		
		mTextTime = (TextView) findViewById(R.id.textTime);
		mTextSuffix = (TextView) findViewById(R.id.textSuffix);
		
	}

	public void setData(String timeLabel, String suffixLabel) {
		mTextTime.setText(timeLabel);
		mTextSuffix.setText(suffixLabel);
	}


}
