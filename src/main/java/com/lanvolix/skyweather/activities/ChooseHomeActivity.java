package com.lanvolix.skyweather.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.TextView;

import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.fragments.ChooseHomeFragment;

/**
 * ChooseHomeActivity loads the ChooseHomeFragment to allow the user to choose a home location.
 */
public class ChooseHomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The launcher entry: with a saved default location the app opens on its forecast
		if (SkyWeatherApplication.readDefaultLocation(this) != null) {
			startActivity(new Intent(this, MainActivity.class));
			finish();
			return;
		}

		setContentView(R.layout.activity_choose_home);

		// Set the custom view to bar
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		getSupportActionBar().setCustomView(R.layout.action_bar_title);

		// Set the title
		TextView text = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.textView);
		text.setText("Choose Your Home Location");

		// Display the ChooseHomeFragment
		if (savedInstanceState == null) {
			// Only on first creation; after a restore the fragment manager re-adds the existing
			// fragment, so replacing again would add a second one. The drawer's chooser passes 1
			// where this passes 0.
			getSupportFragmentManager().beginTransaction().replace(R.id.list_content, ChooseHomeFragment.newInstance(ChooseHomeFragment.MODE_NORMAL))
					.commit();
		}

	}
}
