/*
 * Lets the user pick a place, either as the stored default location (normal mode) or as a place to
 * show in the hosting MainActivity (modal mode). Work is done by background services whose local
 * broadcasts come back to one receiver that stores the results and redraws the list. In normal
 * mode without an auth token, AuthService runs first, and its success triggers the fetch of major
 * centers. Typing three or more characters starts a location search. Shorter text redraws
 * favourites (modal only) and major centers from stored responses.
 */
package com.lanvolix.skyweather.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.devspark.robototextview.widget.RobotoEditText;
import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.activities.MainActivity;
import com.lanvolix.skyweather.adapters.PlacesListAdapter;
import com.lanvolix.skyweather.api.AuthService;
import com.lanvolix.skyweather.api.ChooseService;
import com.lanvolix.skyweather.api.LocateService;
import com.lanvolix.skyweather.api.MainCentersService;
import com.lanvolix.skyweather.model.ListItem;
import com.lanvolix.skyweather.model.PlaceHeader;
import com.lanvolix.skyweather.model.PlaceItem;
import com.lanvolix.skyweather.model.choose.ChooseResponse;
import com.lanvolix.skyweather.model.choose.MainCenterResponse;
import com.lanvolix.skyweather.model.locate.LocateObject;
import com.lanvolix.skyweather.model.locate.LocateResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseHomeFragment extends Fragment {
	/**
	 * Registered in configureService and unregistered in onDestroy; the null check there covers a
	 * fragment destroyed before onActivityCreated ran.
	 */
	private BroadcastReceiver mReceiver;

	private ListView mListView;
	private RobotoEditText mSearchField;
	private ProgressBar mProgressBar;
	private PlacesListAdapter mAdapter;
	/**
	 * Backs mAdapter, so reloadView clears and refills this same list instead of replacing it, and
	 * the adapter keeps seeing the current rows.
	 */
	private List<ListItem> mPlaces;
	/**
	 * Last major-centers response; kept so that shortening the search text can redraw the centers
	 * without fetching them again.
	 */
	private MainCenterResponse mMainCenters;
	/**
	 * Last search response, set to null when a search fails so that stale results are not shown.
	 */
	private LocateResponse mLocations;
	private PlaceItem mSelectedPlace;

	/**
	 * Either MODE_NORMAL or MODE_MODAL; written to saved state so it survives recreation.
	 */
	private int mMode;
	public static final String MODE = "MODE";

	public static final int MODE_NORMAL = 0;// when you're choosing a default
											// location
	public static final int MODE_MODAL = 1; // when you're choosing a different
											// location

	public static ChooseHomeFragment newInstance(int mode) {
		// The mode travels as a fragment argument, which the framework restores when it recreates
		// the fragment.
		ChooseHomeFragment f = new ChooseHomeFragment();

		// Supply parameters as an argument.
		Bundle args = new Bundle();
		args.putInt(MODE, mode);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// set from saved instance
		if (savedInstanceState != null) {
			// Saved state wins over arguments; with neither, mMode stays 0, which is MODE_NORMAL.
			mMode = savedInstanceState.getInt(MODE);
		}

		// set from arguments
		else if (getArguments() != null) {
			mMode = getArguments().getInt(MODE, MODE_NORMAL);
		}

		// Runs here because the views found in onCreateView already exist by this point.
		mPlaces = new ArrayList<ListItem>();
		mAdapter = new PlacesListAdapter(getActivity(), mPlaces);
		mListView.setAdapter(mAdapter);
		mListView.setItemsCanFocus(true);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header rows are not PlaceItem instances, so clicks on them do nothing.
				if (parent.getItemAtPosition(position) instanceof PlaceItem) {
					PlaceItem place = (PlaceItem) parent
							.getItemAtPosition(position);
					// Keeps a fresh copy holding only the title and id of the clicked row.
					mSelectedPlace = new PlaceItem(place.getPlaceTitle(),
							place.getmId());
					InputMethodManager inputManager = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					inputManager
							.hideSoftInputFromWindow(
									getActivity().getCurrentFocus()
											.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);

					// Normal mode stores and saves the default place, opens MainActivity and
					// closes the current activity with a slide-out animation; modal mode asks the
					// hosting MainActivity to reload its drawer and the forecast for the chosen
					// place.
					if (mMode == MODE_NORMAL) {
						SkyWeatherApplication.setDefaultLocation(
								getActivity(), mSelectedPlace);
						SkyWeatherApplication
								.saveDefaults(getActivity());

						Intent activityIntent = new Intent(
								getActivity(), MainActivity.class);
						startActivity(activityIntent);
						getActivity().finish();
						getActivity()
								.overridePendingTransition(R.anim.hold,
										R.anim.slide_out_to_bottom);
					} else {
						MainActivity activity = (MainActivity) getActivity();
						if (activity != null) {
							activity.loadDrawer();
							activity.loadForecast(
									mSelectedPlace.getPlaceTitle(),
									mSelectedPlace.getmId());
						}
					}
				}

			}
		});

		mSearchField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// With no token in normal mode, every edit requests a token instead of searching;
				// otherwise "Syd" (3 characters) starts a search, while "Sy" redraws from stored
				// data, matching reloadView's under-3 branch.
				if (SkyWeatherApplication.getAuthToken(getActivity()) == null && mMode == MODE_NORMAL) {
					fetchAuthToken();
				} else {
					if (mSearchField.getText().toString().length() > 2) {
						searchForLocations();
					} else {
						reloadView();
					}
				}
			}
		});

		// The receiver is registered before any service is started below, so the first replies
		// have a listener.
		configureService();

		// Only normal mode without a token goes through AuthService first; modal mode fetches
		// major centers straight away.
		if (SkyWeatherApplication.getAuthToken(getActivity()) == null && mMode == MODE_NORMAL) {
			fetchAuthToken();
		} else {
			// load the default places
			fetchMainCenters();
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflate the view for this fragment
		View v = inflater.inflate(R.layout.fragment_choose_home, container,
				false);

		mListView = (ListView) v.findViewById(R.id.listview);
		mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		mSearchField = (RobotoEditText) v.findViewById(R.id.searchText);

		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(MODE, mMode);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null)
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(mReceiver);
	}

	private void configureService() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LocateService.STATUS_FINISHED);
		intentFilter.addAction(LocateService.STATUS_FAILED);
		intentFilter.addAction(ChooseService.STATUS_FINISHED);
		intentFilter.addAction(ChooseService.STATUS_FAILED);
		intentFilter.addAction(MainCentersService.STATUS_FINISHED);
		intentFilter.addAction(MainCentersService.STATUS_FAILED);
		intentFilter.addAction(AuthService.STATUS_FINISHED);
		intentFilter.addAction(AuthService.STATUS_FAILED);

		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, final Intent intent) {

				if (intent.getAction().equals(LocateService.STATUS_FINISHED)) {

					// The list redrawn depends on the current search text, not on which response
					// arrived, so results for text that has since been shortened stay hidden.
					mLocations = (LocateResponse) intent.getExtras()
							.getParcelable(LocateService.RESULT);
					reloadView();

				} else if (intent.getAction().equals(
						LocateService.STATUS_FAILED)) {
					mProgressBar.setVisibility(View.GONE);
					mLocations = null;
					reloadView();

				} else if (intent.getAction().equals(
						MainCentersService.STATUS_FINISHED)) {

					mMainCenters = (MainCenterResponse) intent.getExtras()
							.getParcelable(MainCentersService.RESULT);
					reloadView();

				} else if (intent.getAction().equals(
						MainCentersService.STATUS_FAILED)) {
					// This failure shows the network error dialog and leaves the list as it was.
					mProgressBar.setVisibility(View.GONE);
					SkyWeatherApplication
							.displayNetworkErrorDialog(getActivity());
				} else if (intent.getAction().equals(
						AuthService.STATUS_FINISHED)) {
					
					// Storing the token and then fetching centers completes the normal-mode
					// startup that was begun with fetchAuthToken.
					String authToken = intent.getExtras().getString(AuthService.RESULT);
					SkyWeatherApplication.setAuthToken(getActivity(), authToken);
					fetchMainCenters();
				} else if (intent.getAction().equals(
						AuthService.STATUS_FAILED)) {
					// Auth failure offers a retry instead of showing the list.
					displayAuthFailureDialog();
				}

			}
		};
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				mReceiver, intentFilter);
	}

	private void searchForLocations() {
		Intent intent = new Intent(getActivity(), LocateService.class);
		// The search runs on the text current at this moment; the list changes only when the
		// LocateService broadcast arrives.
		intent.putExtra("SEARCH_PARAMETER", mSearchField.getText()
				.toString());
		getActivity().startService(intent);
	}

	private void fetchMainCenters() {
		Intent intent = new Intent(getActivity(), MainCentersService.class);
		getActivity().startService(intent);
	}

	private void fetchAuthToken() {
		Intent intent = new Intent(getActivity(), AuthService.class);
		getActivity().startService(intent);
	}

	/**
	 * Rebuilds every row from stored responses and the current search text, and also hides the
	 * progress bar.
	 */
	public void reloadView() {
		mProgressBar.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);

		mPlaces.clear();

		if (mSearchField.getText().toString().length() < 3) {

			// only if it's modal, not default to choose
			if (mMode == MODE_MODAL && getActivity() instanceof MainActivity) {

				// get list of favourite places
				MainActivity activity = (MainActivity) getActivity();
				ArrayList<PlaceItem> places = activity.getFavourites();
				if (places != null && places.size() > 0) {
					mPlaces.add(new PlaceHeader("Favourites"));
					for (PlaceItem place : places) {
						mPlaces.add(new PlaceItem(getActivity(), place
								.getmTitle(), place.getmId(), true, this));
					}
				}
			}

			if (mMainCenters != null && mMainCenters.getCenters() != null) {
				// Sorts the stored response list in place, by suburb name and ignoring case.
				sortMainCentersArray(mMainCenters.getCenters());
				mPlaces.add(new PlaceHeader("Major Centers"));
				for (ChooseResponse place : mMainCenters.getCenters()) {
					mPlaces.add(new PlaceItem(getActivity(), place.getSuburb(),
							place.getSuburbid(), place.getState(), place
									.getPostcode(), true, this));
				}
			}

		} else {
			if (mLocations != null && mLocations.getSuburbs() != null) {

				// Search results are sorted in place by display name, ignoring case, before rows
				// are built.
				sortResultsArray(mLocations.getSuburbs());
				mPlaces.add(new PlaceHeader("Search Results"));
				for (LocateObject location : mLocations.getSuburbs()) {
					mPlaces.add(new PlaceItem(getActivity(), location
							.getDisplayName(), location.getId(), true, null));
				}
			}
		}

		// Fewer than two rows means nothing, or a lone header, was added; for example, an empty
		// centers list leaves only "Major Centers" (1 row), which is replaced by "No Results".
		if (mPlaces.size() < 2) {
			mPlaces.clear();
			mPlaces.add(new PlaceHeader("No Results"));
		}

		mAdapter.notifyDataSetChanged();
	}

	private void sortMainCentersArray(List<ChooseResponse> array) {
		Collections.sort(array, new Comparator<ChooseResponse>() {

			@Override
			public int compare(ChooseResponse s1, ChooseResponse s2) {
				return s1.getSuburb().compareToIgnoreCase(s2.getSuburb());
			}
		});
	}

	private void sortResultsArray(List<LocateObject> array) {
		Collections.sort(array, new Comparator<LocateObject>() {

			@Override
			public int compare(LocateObject s1, LocateObject s2) {
				return s1.getDisplayName().compareToIgnoreCase(
						s2.getDisplayName());
			}
		});
	}

	/**
	 * "Try Again" repeats the token request, and Back closes the hosting activity. onKey returns
	 * true for every key, so the dialog consumes all key presses.
	 */
	private void displayAuthFailureDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Error")
				.setMessage(
						"Unable to connect to server. Please try again later.")
				.setPositiveButton("Try Again",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								fetchAuthToken();
							}
						})
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							getActivity().finish();
							dialog.dismiss();
						}
						return true;
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}
}
