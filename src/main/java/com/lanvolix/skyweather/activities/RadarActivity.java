/*
 * Shows a single radar in a RadarFragment, set up entirely from intent extras: RADAR_NAME,
 * RADAR_ID, STATE_NAME and VIEW_MODE. The view mode is read once and kept, because it decides both
 * the action bar layout with its close button and, later in dismissView, the exit animation. The
 * two must stay in step. MainActivity's radar button passes only a name and id, so that path
 * always runs in modal mode.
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
import com.lanvolix.skyweather.fragments.RadarFragment;

/**
 * RadarActivity is used to display the radar fragment of a given location.
 */
public class RadarActivity extends BaseActivity {
	
	private int mViewMode;
	private RadarFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_radar);
		
		// A missing VIEW_MODE means modal.
		mViewMode = getIntent().getIntExtra("VIEW_MODE", RadarFragment.VIEW_MODE_MODAL);
		
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		
		// Set the custom view to bar
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
		// The two layouts have different close controls. The modal bar reuses its menuInfo view as
		// a cancel button, while the other bar uses menuBack with a back arrow.
		if (mViewMode == RadarFragment.VIEW_MODE_MODAL) 
			getSupportActionBar().setCustomView(R.layout.action_bar_radar_menu);
		else
			getSupportActionBar().setCustomView(R.layout.action_bar_back_menu);
		
		View mMenuBar = getSupportActionBar().getCustomView();
		
		// Set the title
		TextView mTitleText = (TextView) mMenuBar.findViewById(R.id.textView);
		mTitleText.setText(getIntent().getStringExtra("RADAR_NAME") + " Rain Radar");
		
		// Set the cancel button
		ImageView mMenuClose = (ImageView) mMenuBar.findViewById(mViewMode == RadarFragment.VIEW_MODE_MODAL ? R.id.menuInfo : R.id.menuBack);
		mMenuClose.setImageResource(mViewMode == RadarFragment.VIEW_MODE_MODAL ? R.drawable.ic_cancel : R.drawable.ic_back);
		mMenuClose.setVisibility(View.VISIBLE);
		
				
		// Set the close cancel / back button click listeners
		mMenuClose.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View v) {
				
				dismissView();
				
			}
		
		});

		// RADAR_ID falls back to 1 when absent. STATE_NAME is passed on as given, which is null
		// when the caller sets none.
		this.fragment = RadarFragment.newInstance(RadarFragment.MODE_RADAR, getIntent().getStringExtra("RADAR_NAME"),
				getIntent().getIntExtra("RADAR_ID", 1), getIntent().getStringExtra("STATE_NAME"));

		
		// Attach fragment to view
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.list_content, this.fragment).commit();
	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// Back goes through dismissView so the exit animation matches the view mode.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissView();
	    }
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finishes the activity with the transition matching the view mode.
	 */
	public void dismissView() {
	
		finish();
		
		// This follows finish so it applies to this exit. Modal screens slide down off the bottom,
		// and the others slide out to the right.
		if (mViewMode == RadarFragment.VIEW_MODE_MODAL)
			overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
		else
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		
	}

}
