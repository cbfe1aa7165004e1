/*
 * Shows the 24-hour forecast in a WeatherForecastFragment as a modal screen with a cancel button.
 * The activity takes no intent extras. Its title is built from the suburb, state and postcode of
 * SkyWeatherApplication's shared choose response. That response must be non-null before launch,
 * which MainActivity's forecast button checks before starting it. Both the cancel button and Back
 * leave through dismissView, so the same slide-down exit always plays.
 */
package com.lanvolix.skyweather.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.fragments.WeatherForecastFragment;

/**
 * ThreeHourForecastActivity is used to display the WeatherForecastFragment of a given location.
 */
public class ThreeHourForecastActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_three_hour_forecast);
		
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		
		// Set the custom view to bar
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar_modal_menu);
		
		View mMenuBar = getSupportActionBar().getCustomView();
		
		// Set the title
		TextView mTitleText = (TextView) mMenuBar.findViewById(R.id.textView);
		
		// The suburb goes through toCamelCase, while the state and postcode are appended
		// unchanged, each after a single space.
		mTitleText.setText("24hr Forecast at " + SkyWeatherApplication.toCamelCase(SkyWeatherApplication.getmChooseResponse().getSuburb()) 
				+ " " + SkyWeatherApplication.getmChooseResponse().getState()
				+ " " + SkyWeatherApplication.getmChooseResponse().getPostcode());
		
		// Set the cancel button
		ImageView mMenuClose = (ImageView) mMenuBar.findViewById(R.id.menuClose);
		mMenuClose.setImageResource(R.drawable.ic_cancel);
		mMenuClose.setVisibility(View.VISIBLE);
		
				
		// Set the close cancel button click listener
		mMenuClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dismissView();
				
			}
			
		});
		
		// Attach fragment to view
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.list_content, WeatherForecastFragment.newInstance()).commit();
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Back routes through dismissView so the slide-down animation also plays here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissView();
	    }
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finishes the activity with a slide out transition.
	 */
	private void dismissView() {
		// Finishing first lets the following overridePendingTransition replace the default exit
		// animation.
		finish();
		overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
	}

}
