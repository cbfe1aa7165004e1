/*
 * Shows a temperature label whose bottom margin is raised by a size value. init inflates
 * view_temperature and caches its TextView. setData builds fresh wrap-content params on each call
 * and sets them with the text.
 */
package com.lanvolix.skyweather.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvolix.skyweather.R;

public class TemperatureView  extends LinearLayout{
	
	TextView mTextTemperature;

	public TemperatureView(Context context) {
		super(context);
		init();
	}

	public TemperatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init() {
		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) getContext().getSystemService(infService);
		li.inflate(R.layout.view_temperature, this,	true);
		
		mTextTemperature = (TextView) findViewById(R.id.textTemp);
		
	}

	public void setData(String temperatureLabel, int size){
		
		// Bottom margin scaled by the screen density
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Thresholds are checked from highest down. Density 2.0 or more multiplies size by 10, 1.5
		// up to 2.0 multiplies it by 5, and anything lower multiplies it by 3. For example, size 4
		// at density 1.5 gives a 20-pixel margin.
		if(getResources().getDisplayMetrics().density >= 2.0){
			layoutParams.setMargins(0, 0, 0, size*10);
		}else if( getResources().getDisplayMetrics().density >= 1.5) {
			layoutParams.setMargins(0, 0, 0, size*5);
		}else {
			layoutParams.setMargins(0, 0, 0, size*3);
		}
		
		mTextTemperature.setText(temperatureLabel);
		mTextTemperature.setLayoutParams(layoutParams);
	}
	

}
