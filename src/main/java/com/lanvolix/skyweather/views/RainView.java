package com.lanvolix.skyweather.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class RainView extends LinearLayout{
	
	TextView mTextMillimeters;
	View mViewMillimeters;

	public RainView(Context context) {
		super(context);
		init();
	}

	public RainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init(){
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(infService);
		li.inflate(R.layout.view_rain, this,	true);
		
		mTextMillimeters = (TextView) findViewById(R.id.textMillimeters);
		mViewMillimeters = findViewById(R.id.viewRain);
		
	}
	
	/**
	 * length is the bar height in pixels. Bar width is a fixed pixel count for each density
	 * bucket: 70, 50 or 30.
	 */
	public void setData(String millimetersLabel, int length){
		mTextMillimeters.setText(millimetersLabel);

		// Bar width depends on the screen density
		if(getResources().getDisplayMetrics().density >= 2.0){
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(70, length);
			// Bottom alignment makes the bar grow upward. The rule only applies while the bar's
			// parent is a RelativeLayout.
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mViewMillimeters.setLayoutParams(layoutParams);
		}else if( getResources().getDisplayMetrics().density >= 1.5) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, length);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			mViewMillimeters.setLayoutParams(layoutParams);
		}else {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(30, length);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// Only this bucket sets a top margin. For example, length 10 gives 20.
			layoutParams.topMargin = 30-length;
			mViewMillimeters.setLayoutParams(layoutParams);
		}
	}


}
