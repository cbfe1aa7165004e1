/*
 * Hosts a WarningsLevelThreeFragment under a custom action bar that is chosen by the VIEW_MODE
 * extra and titled from WARNINGS_SCREEN_TITLE. The bar has two controls: a back button that only
 * closes the screen, and a cancel button, visible only in modal mode, that sets RESULT_OK before
 * closing so the caller can tell the two apart. Every close path goes through dismissView, which
 * uses the same slide-right exit in both modes.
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
import com.lanvolix.skyweather.fragments.WarningsLevelThreeFragment;

public class WarningsLevelThreeActivity extends BaseActivity {

	private int mViewMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_warnings_level_three);

		mViewMode = getIntent().getIntExtra("VIEW_MODE", WarningsLevelThreeFragment.VIEW_MODE_NORMAL);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		if (mViewMode == WarningsLevelThreeFragment.VIEW_MODE_MODAL) {
			getSupportActionBar().setCustomView(R.layout.action_bar_radar_menu);
		} else {
			getSupportActionBar().setCustomView(R.layout.action_bar_back_menu);
		}

		View mMenuBar = getSupportActionBar().getCustomView();

		TextView mTitleText = (TextView) mMenuBar.findViewById(R.id.textView);
		mTitleText.setText(getIntent().getStringExtra("WARNINGS_SCREEN_TITLE"));
		// In modal mode the back arrow is drawn on the bar's menuDrawer view; in normal mode it is
		// drawn on menuBack.
		ImageView mMenuBack = (ImageView) mMenuBar.findViewById(mViewMode == WarningsLevelThreeFragment.VIEW_MODE_MODAL ? R.id.menuDrawer : R.id.menuBack);

		mMenuBack.setImageResource(R.drawable.ic_back);
		mMenuBack.setVisibility(View.VISIBLE);
		mMenuBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissView();
			}
		});

		if (mViewMode == WarningsLevelThreeFragment.VIEW_MODE_MODAL) {

		}

		// Both custom layouts must contain menuInfo. It is looked up and given a listener even in
		// normal mode, where it stays invisible.
		ImageView mMenuClose = (ImageView) mMenuBar.findViewById(R.id.menuInfo);

		mMenuClose.setImageResource(mViewMode == WarningsLevelThreeFragment.VIEW_MODE_MODAL ? R.drawable.ic_cancel : R.drawable.ic_back);
		mMenuClose.setVisibility(mViewMode == WarningsLevelThreeFragment.VIEW_MODE_MODAL ? View.VISIBLE : View.INVISIBLE);
		mMenuClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent returnIntent = new Intent();
				setResult(RESULT_OK, returnIntent);
				dismissView();
			}
		});

		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.replace(R.id.list_content, WarningsLevelThreeFragment.newInstance()).commit();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key closes the screen without calling setResult, so the caller receives the
			// default canceled result rather than RESULT_OK.
			dismissView();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void dismissView() {
		finish();
		overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
	}
}
