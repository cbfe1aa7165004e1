/*
 * Shows one warnings detail screen. onCreate reads the VIEW_MODE extra, builds a custom action bar
 * for that mode, titles it from the WARNINGS_SCREEN_TITLE extra and places a
 * WarningsDetailFragment into list_content. dismissView reads the stored mode again, so the close
 * button and the hardware back key both finish the activity with an exit animation that depends on
 * the mode: modal screens slide down and normal screens slide out to the right.
 */
package com.lanvolix.skyweather.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.fragments.WarningsDetailFragment;

public class WarningsDetailActivity extends BaseActivity {

	/**
	 * Set once in onCreate from the intent. Both onCreate and dismissView compare it against the
	 * fragment's VIEW_MODE constants.
	 */
	private int mViewMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warnings_detail);

		// An intent without VIEW_MODE falls back to normal mode, which gives the back-arrow bar.
		mViewMode = getIntent().getIntExtra("VIEW_MODE", WarningsDetailFragment.VIEW_MODE_NORMAL);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		if (mViewMode == WarningsDetailFragment.VIEW_MODE_MODAL) {
			getSupportActionBar().setCustomView(R.layout.action_bar_radar_menu);
		} else {
			getSupportActionBar().setCustomView(R.layout.action_bar_back_menu);
		}

		View mMenuBar = getSupportActionBar().getCustomView();
		TextView mTitleText = (TextView) mMenuBar.findViewById(R.id.textView);
		mTitleText.setText(getIntent().getStringExtra("WARNINGS_SCREEN_TITLE"));
		// The two custom layouts expose the close control under different ids, so this id must
		// match the layout picked above. Modal uses menuInfo with a cancel icon, and normal uses
		// menuBack with a back icon.
		ImageView mMenuClose = (ImageView) mMenuBar.findViewById((mViewMode == WarningsDetailFragment.VIEW_MODE_MODAL) ? R.id.menuInfo : R.id.menuBack);

		mMenuClose.setImageResource((mViewMode == WarningsDetailFragment.VIEW_MODE_MODAL) ? R.drawable.ic_cancel : R.drawable.ic_back);
		mMenuClose.setVisibility(View.VISIBLE);
		mMenuClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissView();
			}
		});

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.list_content, WarningsDetailFragment.newInstance()).commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissView();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void dismissView() {
		finish();
		if (mViewMode == WarningsDetailFragment.VIEW_MODE_MODAL) {
			overridePendingTransition(R.anim.hold, R.anim.slide_out_to_bottom);
		} else {
			overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
		}
	}
}
