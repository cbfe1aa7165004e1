/*
 * Loads the weather for one suburb through a chain of background services and shows the result in
 * a one-page ViewPager. onActivityCreated restores its ids and data, registers a local broadcast
 * receiver, then starts either the auth service (when no token is stored) or the choose service.
 * Each service replies with a finished or failed broadcast. On success the receiver starts the
 * next step: auth, then choose, then observation, then extended forecast, and finally reloadView.
 * A failure hides the progress bar and shows a dialog. The adapter reads mObservation, mForecasts,
 * mSuburbID and mLocation from this fragment when it builds its page.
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
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.api.AuthService;
import com.lanvolix.skyweather.api.ChooseService;
import com.lanvolix.skyweather.api.ExtendedForecastService;
import com.lanvolix.skyweather.api.ObservationService;
import com.lanvolix.skyweather.model.choose.ChooseResponse;
import com.lanvolix.skyweather.model.forecast.ForecastResponse;
import com.lanvolix.skyweather.model.observation.ObservationResponse;

public class WeatherPagerFragment extends Fragment {

	private static final String OBSERVATIONS = "OBSERVATIONS";
	private static final String FORECASTS = "FORECASTS";
	private static final String SUBURB_ID = "SUBURB_ID";
	private static final String LOCATION_NAME = "LOCATION_NAME";

	private ChooseResponse mChooseResponse;
	private ObservationResponse mObservation;
	private ForecastResponse mForecasts;
	private ViewPager mViewPager;
	private WeatherPagerAdapter mWeatherPagerAdapter;
	private BroadcastReceiver mReceiver;
	private String mSuburbID;
	private String mLocation;
	private ProgressBar mProgressBar;

	/**
	 * Stores name and id under the same keys that onSaveInstanceState uses, so onActivityCreated
	 * can read either bundle the same way.
	 */
	public static WeatherPagerFragment newInstance(String name, String id) {
		WeatherPagerFragment f = new WeatherPagerFragment();

		Bundle args = new Bundle();
		args.putString(LOCATION_NAME, name);
		args.putString(SUBURB_ID, id);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Saved state is checked before the arguments. A restored fragment gets back its last
		// forecasts and observation, but mChooseResponse is not saved, so it is null again.
		if (savedInstanceState != null) {
			mForecasts = savedInstanceState.getParcelable(FORECASTS);
			mObservation = savedInstanceState.getParcelable(OBSERVATIONS);
			mSuburbID = savedInstanceState.getString(SUBURB_ID);
			mLocation = savedInstanceState.getString(LOCATION_NAME);
		} else if (getArguments() != null) {
			mSuburbID = getArguments().getString(SUBURB_ID);
			mLocation = getArguments().getString(LOCATION_NAME);
		}
		
		// The receiver is registered before any service is started, so each step's result
		// broadcast has somewhere to go.
		configureService();

		// With no stored token, the AuthService success branch calls fetchChoose later. With a
		// token, the chain starts at the choose step whenever mChooseResponse is null, which is
		// every restore.
		if (SkyWeatherApplication.getAuthToken(getActivity()) == null) {
			fetchAuthToken();
		} else if (mChooseResponse == null){
			fetchChoose();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater
				.inflate(R.layout.fragment_weather_pager, container, false);
		mViewPager = (ViewPager) v.findViewById(R.id.pager);
		mProgressBar = (ProgressBar) v.findViewById(R.id.progressBar);
		return v;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Balances the registration in configureService. After this, no further service broadcasts
		// reach the receiver.
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(mReceiver);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the two results and the two ids are kept. The choose response is fetched again
		// after a restore.
		super.onSaveInstanceState(outState);

		// Save current data
		outState.putParcelable(OBSERVATIONS, mObservation);
		outState.putParcelable(FORECASTS, mForecasts);
		outState.putString(SUBURB_ID, mSuburbID);
		outState.putString(LOCATION_NAME, mLocation);
	}

	private void configureService() {
		IntentFilter intentFilter = new IntentFilter(); 
		intentFilter.addAction(ExtendedForecastService.STATUS_FINISHED);
		intentFilter.addAction(ExtendedForecastService.STATUS_FAILED);
		intentFilter.addAction(ObservationService.STATUS_FINISHED);
		intentFilter.addAction(ObservationService.STATUS_FAILED);
		intentFilter.addAction(ChooseService.STATUS_FINISHED);
		intentFilter.addAction(ChooseService.STATUS_FAILED);
		intentFilter.addAction(AuthService.STATUS_FINISHED);
		intentFilter.addAction(AuthService.STATUS_FAILED);
		// Dispatches on the action string. A finished step stores its result and starts the next
		// one. The last step, the extended forecast, calls reloadView instead.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(ChooseService.STATUS_FINISHED)) {
					mChooseResponse = intent.getParcelableExtra(ChooseService.RESULT);
					fetchObservation();
				} else if (intent.getAction().equals(ChooseService.STATUS_FAILED)) {
					mProgressBar.setVisibility(View.GONE);
					SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
				} else if (intent.getAction().equals(ExtendedForecastService.STATUS_FINISHED)) {
					mForecasts = intent.getParcelableExtra(ExtendedForecastService.RESULT);
					reloadView();
				} else if (intent.getAction().equals(ExtendedForecastService.STATUS_FAILED)) {
					mProgressBar.setVisibility(View.GONE);
					SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
				} else if (intent.getAction().equals(ObservationService.STATUS_FINISHED)) {
					mObservation = intent.getParcelableExtra(ObservationService.RESULT);
					fetchExtendedForecast();
				} else if (intent.getAction().equals(ObservationService.STATUS_FAILED)) {
					mProgressBar.setVisibility(View.GONE);
					SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
				} else if (intent.getAction().equals(AuthService.STATUS_FINISHED)) {
					// The token is stored on the application before fetchChoose, so later requests
					// can find it.
					String authToken = intent.getExtras().getString(
							AuthService.RESULT);
					SkyWeatherApplication.setAuthToken(getActivity(), authToken);
					fetchChoose();
				} else if (intent.getAction().equals(AuthService.STATUS_FAILED)) {
					displayAuthFailureDialog();
				}
			}
		};
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				mReceiver, intentFilter);
	}
	
	private void fetchAuthToken() {
		Intent intent = new Intent(getActivity(), AuthService.class);
		getActivity().startService(intent);
	}
	
	private void fetchChoose() {
		// Clears the application-wide choose response while a new one loads. reloadView sets it
		// again only once the forecast has arrived.
		SkyWeatherApplication.setmChooseResponse(null);
		Intent intent = new Intent(getActivity(), ChooseService.class);
		intent.putExtra("SEARCH_PARAMETER", mSuburbID);
		getActivity().startService(intent);
	}
	
	private void fetchObservation() {
		// The observation request needs the station ids from the choose response. Without them the
		// chain stops here, with an error dialog and the spinner hidden.
		if (mChooseResponse != null && mChooseResponse.getObs_stations() != null) {
			Intent intent = new Intent(getActivity(), ObservationService.class);
			intent.putExtra("SEARCH_PARAMETER", mChooseResponse.getObs_stations().getObservationIDs());
			getActivity().startService(intent);
		} else {
			SkyWeatherApplication.displayDialog("Error", "Unable to load data for this location. Please try again later.", getActivity());
			mProgressBar.setVisibility(View.GONE);
		}
	}
		
	private void fetchExtendedForecast() {
		// The forecast needs the precis id. If the choose response, its precis or its id is null,
		// the chain ends with the error dialog.
		if (mChooseResponse != null && mChooseResponse.getPrecis() != null && mChooseResponse.getPrecis().getId() != null) {
			Intent intent = new Intent(getActivity(), ExtendedForecastService.class);
			intent.putExtra("SEARCH_PARAMETER", mChooseResponse.getPrecis().getId());
			getActivity().startService(intent);
		} else {
			SkyWeatherApplication.displayDialog("Error", "Unable to load data for this location. Please try again later.", getActivity());
			mProgressBar.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Builds a fresh adapter, so the page is created from the fields as they stand now rather than
	 * from an earlier fetch.
	 */
	private void reloadView() {
		mProgressBar.setVisibility(View.GONE);
		mViewPager.setVisibility(View.VISIBLE);
		SkyWeatherApplication.setmChooseResponse(mChooseResponse);
		mWeatherPagerAdapter = new WeatherPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mWeatherPagerAdapter);
	}
	
	private void displayAuthFailureDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Error").setMessage("Unable to connect to server. Please try again later.")
				.setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						fetchAuthToken();
					}
				}).setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Back finishes the host activity. Returning true for every key also
						// swallows the other keys, so Retry is the only other way out.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							getActivity().finish();
							dialog.dismiss();
						}
						return true;
					}
				});
		builder.create().show();
	}

	/**
	 * Holds exactly one page. getItem ignores position and builds a details fragment from the
	 * enclosing fragment's current data.
	 */
	public class WeatherPagerAdapter extends FragmentStatePagerAdapter {

		public WeatherPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return WeatherDetailsFragment.newInstance(mObservation, mForecasts, mSuburbID, mLocation);
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "Title";
		}

	}

}
