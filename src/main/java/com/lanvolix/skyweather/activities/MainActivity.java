package com.lanvolix.skyweather.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.adapters.DrawerListAdapter;
import com.lanvolix.skyweather.fragments.AboutFragment;
import com.lanvolix.skyweather.fragments.ChooseHomeFragment;
import com.lanvolix.skyweather.fragments.ChooseRadarFragment;
import com.lanvolix.skyweather.fragments.RadarFragment;
import com.lanvolix.skyweather.fragments.WarningsDetailFragment;
import com.lanvolix.skyweather.fragments.WarningsIndexFragment;
import com.lanvolix.skyweather.fragments.WeatherPagerFragment;
import com.lanvolix.skyweather.model.DrawerHeader;
import com.lanvolix.skyweather.model.DrawerItem;
import com.lanvolix.skyweather.model.DrawerLogo;
import com.lanvolix.skyweather.model.ListItem;
import com.lanvolix.skyweather.model.PlaceItem;

import java.util.ArrayList;
import java.util.List;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.UpdateManager;

/**
 * The MainActivity class is the main application activity of the app. The layout of the main screen consists of the main
 * view and a sliding menu. The options shown in the sliding menu list include the users favourites.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Action bar layouts picked in setActionBar; the values 0 to 4 match its documented range.
	 */
	private static final int MODE_FORECAST = 0;
	private static final int MODE_WARNINGS = 1;
	private static final int MODE_RADAR = 2;
	private static final int MODE_LISTS = 3;
	private static final int MODE_ABOUT = 4;

	private View mMenuBar;
	private View mDrawerButton;
	private View mRadarButton;
	private View mWarningButton;
	private SlidingMenu mSlidingMenu;
	private PlaceItem mDefaultLocation;
	private ListView mDrawerList;
	private List<ListItem> mDrawerTitles;
	private View mForecastButton;
	private TextView mTextView;

	/**
	 * Drawer positions of the fixed rows with no favourites: 0 logo, 1 default location, 2 header,
	 * 3 chooser, 5 radars, 6 rain forecast, 8 warnings, 10 about. loadDrawer moves every row below
	 * the favourites down by one per favourite.
	 */
	private int DEFAULT_LOCATION = 1;
	private int CHOOSE_LOCATION = 3;
	private int RAIN_RADARS = 5;
	private int RAIN_FORECAST = 6;
	private int SEVERE_WEATHER = 8;
	private int ABOUT = 10;

	private RadarFragment radarFragment;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Every screen change goes through here, and each one is pushed onto the back stack under the
	 * same name.
	 */
	private void loadFragment(Fragment fragment) {
		// Replace the content with the given fragment
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.abc_fade_in, R.anim.abc_fade_out);
		transaction.replace(R.id.content, fragment);
		transaction.addToBackStack("TAG");
		transaction.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		mSlidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		mSlidingMenu.setMenu(R.layout.slidingmenu);

		getSupportActionBar().setDisplayHomeAsUpEnabled(false);

		// left_drawer lives in the sliding menu layout, so this lookup only works after setMenu.
		mDrawerList = (ListView) mSlidingMenu.findViewById(R.id.left_drawer);
		mDrawerList.setOnItemClickListener(this);

		mSlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {

			@Override
			public void onOpen() {

				// Hide keyboard
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				View focus = MainActivity.this.getCurrentFocus();
				if (inputManager != null && focus != null) {
					inputManager.hideSoftInputFromWindow(focus.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// The drawer is rebuilt on every open, so favourites and default location edited
				// elsewhere show up and the position fields match the rows.
				loadDrawer();
			}

		});

		loadDrawer();

		// Opens the default location at start without toggling, since the menu starts closed.
		// DEFAULT_LOCATION is always 1.
		selectItem(DEFAULT_LOCATION, false);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Update checks run only when the app is not live; registering in onResume and
		// unregistering here use the same test, so they stay paired.
		if (!SkyWeatherApplication.isAppLive())
			UpdateManager.unregister();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!SkyWeatherApplication.isAppLive()) {
			checkForUpdates();
			checkForCrashes();
		}
	}

	private void checkForCrashes() {
		CrashManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
	}

	private void checkForUpdates() {
		UpdateManager.register(this, "YOUR_HOCKEYAPP_APP_ID");
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			mSlidingMenu.toggle();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onBackPressed() {
		// Back closes an open menu before any other handling.
		if (mSlidingMenu.isMenuShowing()) {
			mSlidingMenu.toggle();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity here, before the default key handling runs, unless the menu is
		// open: then the default handling hands it to onBackPressed, which closes the menu. Menu
		// toggles the drawer and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK && !mSlidingMenu.isMenuShowing()) {
			finish();
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			mSlidingMenu.toggle();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Load the drawer menu.
	 */
	public void loadDrawer() {

		mDefaultLocation = SkyWeatherApplication.readDefaultLocation(this);

		// Reset on each call because this runs on every drawer open; otherwise the per-favourite
		// shifts below would pile up. Example: with 2 favourites, CHOOSE_LOCATION is 5 and ABOUT
		// is 12.
		DEFAULT_LOCATION = 1;
		CHOOSE_LOCATION = 3;
		RAIN_RADARS = 5;
		RAIN_FORECAST = 6;
		SEVERE_WEATHER = 8;
		ABOUT = 10;

		ArrayList<PlaceItem> places = getFavourites();

		// The same list instance is kept, since selectItem reads rows from it by position for
		// favourites.
		if (mDrawerTitles == null)
			mDrawerTitles = new ArrayList<ListItem>();
		else
			mDrawerTitles.clear();

		mDrawerTitles.add(new DrawerLogo());
		mDrawerTitles.add(new DrawerItem(mDefaultLocation.getmTitle(), mDefaultLocation.getmId(), true));
		mDrawerTitles.add(new DrawerHeader("Favourites", R.drawable.ic_drawer_favourites));

		// Each favourite shifts the positions of the items below it
		if (places != null) {
			for (PlaceItem place : places) {
				mDrawerTitles.add(new DrawerItem(place.getmTitle(), place.getmId()));
				CHOOSE_LOCATION++;
				RAIN_RADARS++;
				RAIN_FORECAST++;
				SEVERE_WEATHER++;
				ABOUT++;
			}
		}

		// The order of these rows must stay in step with the position fields set above, or clicks
		// open the wrong screen.
		mDrawerTitles.add(new DrawerItem("Choose a location"));
		mDrawerTitles.add(new DrawerHeader("Maps & Radar", R.drawable.ic_drawer_radar));
		mDrawerTitles.add(new DrawerItem("City Rain Radars"));
		mDrawerTitles.add(new DrawerItem("5 Day Rain Forecast"));
		mDrawerTitles.add(new DrawerHeader("Weather Warnings", R.drawable.ic_drawer_warning_white));		
		mDrawerTitles.add(new DrawerItem("Australia Warnings"));
		mDrawerTitles.add(new DrawerHeader("More", R.drawable.ic_drawer_more));		
		mDrawerTitles.add(new DrawerItem("About"));

		// Set adapter
		DrawerListAdapter adapter = new DrawerListAdapter(this, mDrawerTitles);

		mDrawerList.setAdapter(adapter);
	}

	/**
	 * Load a WeatherPagerFragment with the given name and ID.
	 * 
	 * @param name The name of the forecast area.
	 * @param id The ID of the forecast location to be loaded.
	 */
	public void loadForecast(String name, String id) {

		// Load weather fragment
		loadFragment(WeatherPagerFragment.newInstance(name, id));

		// Set the action bar to menu type, and set the title
		setActionBar(MODE_FORECAST, name);

		// Display the relavant buttons
		mForecastButton.setVisibility(View.VISIBLE);
		// These fields were just reassigned by setActionBar to views in the new bar, so the
		// visibility calls must follow it.
		mRadarButton.setVisibility(View.VISIBLE);
		mWarningButton.setVisibility(View.VISIBLE);

	}

	/**
	 * Selects and displays a fragment depending on the item clicked on the drawer list. Also will close the drawer once
	 * clicked if the toggle value is true.
	 */
	public void selectItem(int position, boolean toggle) {

		// Update selected item
		mDrawerList.setItemChecked(position, true);

		// If the severe weather warnings option was clicked
		if (position == SEVERE_WEATHER) {

			loadFragment(WarningsIndexFragment.newInstance());

			setActionBar(MODE_WARNINGS, "Severe Weather Information");

			// Display the relavant buttons
			mDrawerButton.setVisibility(View.VISIBLE);

		} else if (position == DEFAULT_LOCATION) {

			// Check if the user updated his default location
			mDefaultLocation = SkyWeatherApplication.readDefaultLocation(this);

			// Load weather fragment
			loadFragment(WeatherPagerFragment.newInstance(mDefaultLocation.getmTitle(), mDefaultLocation.getmId()));

			// setActionBar replaces the button fields with views from the new bar, so it must run
			// before the visibility lines below.
			setActionBar(MODE_FORECAST, mDefaultLocation.getmTitle());

			// Display the relavant buttons
			mForecastButton.setVisibility(View.VISIBLE);
			mRadarButton.setVisibility(View.VISIBLE);
			mWarningButton.setVisibility(View.VISIBLE);

		} else if (position == RAIN_RADARS) {

			loadFragment(ChooseRadarFragment.newInstance());

			// Set the action bar to menu type, and set the title
			setActionBar(MODE_RADAR, "City Rain Radars");

			// Display the relavant buttons
			mDrawerButton.setVisibility(View.VISIBLE);

		} else if (position == RAIN_FORECAST) {

			// Display the national rain forecast
			radarFragment = RadarFragment.newInstance(RadarFragment.MODE_RAINFALL, "National Rain Forecast");
			loadFragment(radarFragment);

			// Set the toolbar options
			setActionBar(MODE_RADAR, "National Rain Forecast");

			// Display the relavant buttons
			mDrawerButton.setVisibility(View.VISIBLE);

		} else if (position == ABOUT) {

			// Display the about screen
			loadFragment(AboutFragment.newInstance());

			// Set the toolbar options
			setActionBar(MODE_ABOUT, "About Sky Weather");

			// Display the relavant buttons
			mDrawerButton.setVisibility(View.VISIBLE);

		} else if (position == CHOOSE_LOCATION) {

			// Display the chooser
			loadFragment(ChooseHomeFragment.newInstance(ChooseHomeFragment.MODE_MODAL));

			// Set the toolbar options
			setActionBar(MODE_LISTS, "Choose A Location");

			// Display the relavant buttons
			mDrawerButton.setVisibility(View.VISIBLE);

		} else {
			
			// Any other position is a favourite row. Headers and rows whose ismPlace() is false
			// load nothing; the row is still checked and the menu may still close.
			ListItem item = mDrawerTitles.get(position);
			
			if (item instanceof DrawerItem) {
				
				DrawerItem placeItem = (DrawerItem) item;
				
				if (placeItem.ismPlace()) {
					
					// Load forecast fragment
					loadFragment(WeatherPagerFragment.newInstance(placeItem.getmTitle(), placeItem.getmId()));

					// Set action bar
					setActionBar(MODE_FORECAST, placeItem.getmTitle());

					// Display the relavant buttons
					mForecastButton.setVisibility(View.VISIBLE);
					mRadarButton.setVisibility(View.VISIBLE);
					mWarningButton.setVisibility(View.VISIBLE);
					
				}
			
			}
			
		}

		// False from onCreate, where the menu is already closed; true from clicks so the menu
		// shuts after a choice.
		if (toggle)
			mSlidingMenu.toggle();

	}

	@Override
	public void setTitle(CharSequence title) {
		getSupportActionBar().setTitle(title);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Only DrawerItem rows respond; the logo and header rows are ignored.
		if (parent.getItemAtPosition(position) instanceof DrawerItem)
			selectItem(position, true);

	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Changes the custom view of the action bar depending on the given value. 0 = Forecast menu, 1 = Warnings menu, 2 =
	 * Rain radar menu, 3 = List of items menu, 4 = About menu.
	 * 
	 * @param mode The mode to set the action bar to. Can be between 0 - 4.
	 * @param name The text to be displayed in the titleBar of the action bar.
	 */
	private void setActionBar(int mode, String name) {

		// Set the custom view to bar
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		// WARNINGS, LISTS and ABOUT share the modal layout. A mode outside 0 to 4 keeps the
		// previous mMenuBar.
		switch (mode) {

		case MODE_FORECAST:

			getSupportActionBar().setCustomView(R.layout.action_bar_menu);

			// Set buttons
			mMenuBar = getSupportActionBar().getCustomView();

			break;

		case MODE_WARNINGS:

			getSupportActionBar().setCustomView(R.layout.action_bar_modal_menu);

			// Set buttons
			mMenuBar = getSupportActionBar().getCustomView();

			break;

		case MODE_RADAR:

			getSupportActionBar().setCustomView(R.layout.action_bar_radar_menu);

			// Set buttons
			mMenuBar = getSupportActionBar().getCustomView();

			break;

		case MODE_LISTS:

			getSupportActionBar().setCustomView(R.layout.action_bar_modal_menu);

			// Set buttons
			mMenuBar = getSupportActionBar().getCustomView();

			break;

		case MODE_ABOUT:

			getSupportActionBar().setCustomView(R.layout.action_bar_modal_menu);

			// Set buttons
			mMenuBar = getSupportActionBar().getCustomView();

			break;

		}

		// Lookups give null for buttons that are not in the chosen layout, hence the null checks
		// below. The fields are replaced on every call, so older references point at a bar that is
		// gone.
		mTextView = (TextView) mMenuBar.findViewById(R.id.textView);
		
		mDrawerButton = mMenuBar.findViewById(R.id.menuDrawer);

		mForecastButton = mMenuBar.findViewById(R.id.menuForecast);

		mRadarButton = mMenuBar.findViewById(R.id.menuRadar);

		mWarningButton = mMenuBar.findViewById(R.id.menuWarnings);

		// Set the title
		if (mTextView != null)		
			mTextView.setText(name);

		// Toggle the sliding menu
		if (mDrawerButton != null) {
			mDrawerButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// In list mode the keyboard is hidden and the drawer is rebuilt before it
					// slides open.
					if (mode == MODE_LISTS) {
						
						// Hide keyboard
						InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						View focus = MainActivity.this.getCurrentFocus();
						if (inputManager != null && focus != null) {
							inputManager.hideSoftInputFromWindow(focus.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						
						loadDrawer();
					}
					
					mSlidingMenu.toggle();

				}

			});
		}

		// Launch three hour forecast activity
		if (mForecastButton != null) {
			mForecastButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The forecast, radar and warnings buttons do nothing until a choose response
					// has been stored.
					if (SkyWeatherApplication.getmChooseResponse() != null) {

						Intent activityIntent = new Intent(MainActivity.this, ThreeHourForecastActivity.class);
						startActivity(activityIntent);
						overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);

					}

				}

			});
		}

		// Launch rain radar activity
		if (mRadarButton != null) {
			mRadarButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (SkyWeatherApplication.getmChooseResponse() != null) {

						// Both the radars and the first radar must be present; otherwise an error
						// dialog is shown instead.
						if (SkyWeatherApplication.getmChooseResponse().getRadars() != null
								&& SkyWeatherApplication.getmChooseResponse().getRadars().getRadar1() != null) {

							Intent activityIntent = new Intent(MainActivity.this, RadarActivity.class);

							activityIntent.putExtra("RADAR_NAME", SkyWeatherApplication.getmChooseResponse()
									.getRadars().getRadar1().getName());
							// The radar id arrives as a string; a non-numeric value makes parseInt
							// throw NumberFormatException.
							activityIntent.putExtra("RADAR_ID", Integer.parseInt(SkyWeatherApplication
									.getmChooseResponse().getRadars().getRadar1().getId()));

							startActivity(activityIntent);
							overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
						}

						else {
							SkyWeatherApplication.displayDialog("Error",
									"Unable to load data for this location. Please try again later.", MainActivity.this);

						}
					}

				}

			});
		}

		// Launch warnings activity
		if (mWarningButton != null) {
			mWarningButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (SkyWeatherApplication.getmChooseResponse() != null) {

						Intent activityIntent = new Intent(MainActivity.this, WarningsDetailActivity.class);

						activityIntent.putExtra("WARNINGS_SEARCH_PARAMETER",
								SkyWeatherApplication.getWarningsURLForState(SkyWeatherApplication
										.getmChooseResponse().getState()));
						activityIntent.putExtra("WARNINGS_SCREEN_TITLE",
								SkyWeatherApplication.getLongNameForState(SkyWeatherApplication.getmChooseResponse()
										.getState()));
						activityIntent.putExtra("VIEW_MODE", WarningsDetailFragment.VIEW_MODE_MODAL);

						startActivity(activityIntent);
						overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);

					}

				}

			});
		}
	}

	/**
	 * Returns a list of all the users favours stored in the shared preferences as a collection of PlaceItems.
	 * 
	 * @return A list of favours stored in shared preferences, stored as a collection of PlaceItems.
	 * @see PlaceItem
	 */
	public ArrayList<PlaceItem> getFavourites() {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Favourites are stored as a JSON list under "Favourites". A missing key makes Gson return
		// null, which becomes an empty list, so callers never get null.
		ArrayList<PlaceItem> places = new Gson().fromJson(prefs.getString("Favourites", null),
				new TypeToken<List<PlaceItem>>() {
				}.getType());

		if (places == null)
			places = new ArrayList<PlaceItem>();

		return places;

	}

	/**
	 * Load a RadarFragment with the given name, ID and state.
	 * 
	 * @param location The name of the location to display.
	 * @param id       The ID of the radar to be displayed.
	 * @param state    The state of the radar.
	 */
	public void loadRadar(String location, int id, String state) {
		// Display the radar
		radarFragment = RadarFragment.newInstance(RadarFragment.MODE_RADAR, location, id, state);
		// setActionBar must run before the drawer button's visibility is set, since it rebinds
		// that field.
		loadFragment(radarFragment);

		// Set the toolbar options
		setActionBar(MODE_RADAR, location);

		// Display the relavant buttons
		mDrawerButton.setVisibility(View.VISIBLE);
	}

}
