/*
 * Shows one place's weather as a list: a header view with the displayed day's summary, then
 * optional current-observation rows, then one row per later forecast day. The observation,
 * forecast, place id and place name arrive through newInstance's arguments. onSaveInstanceState
 * writes them back under the same keys, so onActivityCreated can restore them from either bundle.
 * onCreateView must run first because it looks up the header widgets that onActivityCreated fills.
 * The header also has a button that stores this place as the default location and asks
 * MainActivity to rebuild its drawer.
 */
package com.lanvolix.skyweather.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.activities.MainActivity;
import com.lanvolix.skyweather.adapters.ForecastAdapter;
import com.lanvolix.skyweather.model.ForecastExtended;
import com.lanvolix.skyweather.model.ForecastHeader;
import com.lanvolix.skyweather.model.ForecastKeyValue;
import com.lanvolix.skyweather.model.ForecastTemperature;
import com.lanvolix.skyweather.model.ListItem;
import com.lanvolix.skyweather.model.PlaceItem;
import com.lanvolix.skyweather.model.forecast.ForecastFields;
import com.lanvolix.skyweather.model.forecast.ForecastObject;
import com.lanvolix.skyweather.model.forecast.ForecastResponse;
import com.lanvolix.skyweather.model.observation.ObservationResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WeatherDetailsFragment extends Fragment {
	/**
	 * Keys shared by the argument bundle and the saved-state bundle; both sides must use the same
	 * constant for a value to survive recreation.
	 */
	private static final String OBSERVATIONS = "OBSERVATIONS";
	private static final String FORECASTS = "FORECASTS";
	private static final String LOCATION_NAME = "LOCATION_NAME";
	private static final String SUBURB_ID = "SUBURB_ID";

	private ForecastResponse mForecast;
	private ObservationResponse mObservation;
	/**
	 * Rows handed to ForecastAdapter, in display order: the current-conditions block when its data
	 * is complete, then one extended row per forecast after the displayed day.
	 */
	private List<ListItem> mForecastList;
	
	private TextView mTextLocation;
	private TextView mTextWeather;
	private TextView mTextHigh;
	private TextView mTextLow;
	private ImageView mIconWeather;
	private TextView mTextDate;
	private TextView mTextForecast;
	private TextView mTextIssued;
	private ImageView mSetAsHome;

	private ListView mListView;
	/**
	 * Inflated on its own in onCreateView and attached with addHeaderView, so it scrolls with the
	 * list.
	 */
	private View mHeaderView;
	private String mLocation;
	private String mSuburbID;
	
	/**
	 * Packs all four values into the arguments bundle, which the framework keeps when it recreates
	 * the fragment; nothing goes through a constructor.
	 */
	public static WeatherDetailsFragment newInstance(ObservationResponse observation,ForecastResponse forecast,String suburbID,String suburb){
		
		WeatherDetailsFragment f = new WeatherDetailsFragment();
		
		Bundle args = new Bundle();
		args.putParcelable(OBSERVATIONS, observation);
		args.putParcelable(FORECASTS, forecast);
		args.putString(LOCATION_NAME, suburb);
		args.putString(SUBURB_ID, suburbID);
		
		f.setArguments(args);
		
		return f;

	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state takes priority over the arguments, since it holds what onSaveInstanceState
        // wrote for this instance; with neither bundle all four fields stay null.
        if (savedInstanceState != null) {
        	mForecast = savedInstanceState.getParcelable(FORECASTS);
        	mObservation = savedInstanceState.getParcelable(OBSERVATIONS);
        	mSuburbID = savedInstanceState.getString(SUBURB_ID);
        	mLocation = savedInstanceState.getString(LOCATION_NAME);
        } else if (getArguments() != null) {
        	mForecast = getArguments().getParcelable(FORECASTS);
        	mObservation = getArguments().getParcelable(OBSERVATIONS);
        	mSuburbID = getArguments().getString(SUBURB_ID);
        	mLocation = getArguments().getString(LOCATION_NAME);
        	}
        
		try {
			mForecastList = new ArrayList<ListItem>();
			
			// The current-conditions block is added only when every object it reads is present;
			// otherwise the list starts directly with the extended forecast rows. UV is read from
			// the first forecast rather than from the observation.
			if (mObservation != null && mObservation.getObservation() != null
					&& mObservation.getLocation() != null && mObservation.getObservation().getFields() != null
					&& mForecast != null && mForecast.getForecasts() != null
					&& mForecast.getForecasts().get(0) != null && mForecast.getForecasts().get(0).getFields() != null) {
				mForecastList.add(new ForecastHeader("Now - "+mObservation.getLocation().getName()));
				mForecastList.add(new ForecastTemperature("Temperature", mObservation.getObservation().getFields().getTempC()));
				mForecastList.add(new ForecastKeyValue("Feels like", mObservation.getObservation().getFields().getFeelsLikeTempC()));
				mForecastList.add(new ForecastKeyValue("Dew point", mObservation.getObservation().getFields().getDewPointC()));
				mForecastList.add(new ForecastKeyValue("Relative humidity", mObservation.getObservation().getFields().getRelativeHumidityPct()));
				mForecastList.add(new ForecastKeyValue("Wind", mObservation.getObservation().getFields().getWindSpeedKm()));
				mForecastList.add(new ForecastKeyValue("Gusts to", mObservation.getObservation().getFields().getGust()));
				mForecastList.add(new ForecastKeyValue("Pressure", mObservation.getObservation().getFields().getPressureMSLP()));
				mForecastList.add(new ForecastKeyValue("Rainfall", mObservation.getObservation().getFields().getPrecipSince9amMM()));
				mForecastList.add(new ForecastKeyValue("UV", mForecast.getForecasts().get(0).getFields().getUvDescription()));
				mForecastList.add(new ForecastHeader("Extended Forecast"));
			}
			
			// By default start at day 0, unless tomorrow's forecast should be shown.
			int i = 0;
			// Index of the forecast shown in the header: 0 normally, or 1 when the application
			// decides tomorrow's forecast should be shown in the place's time zone.
			int displayID = 0;
			String day = "Today ";

			// An empty state is passed on to the time helpers when no choose response is stored.
			String state = "";
			if (SkyWeatherApplication.getmChooseResponse() != null
					&& SkyWeatherApplication.getmChooseResponse().getState() != null) {
				state = SkyWeatherApplication.getmChooseResponse().getState();
			}
			
			if (SkyWeatherApplication.showTomorrowsForecast(SkyWeatherApplication.getTimeZone(state))) {
				displayID = 1;
				day = "Tomorrow ";
				}

			for (ForecastObject forecast : mForecast.getForecasts()) {
				// Skips the displayed day and everything before it, so no day is both in the
				// header and in the list; e.g. with seven forecasts and displayID 1, indexes 2 to
				// 6 give five rows.
				if (i > displayID) {
					ForecastFields field = forecast.getFields();
					mForecastList.add(new ForecastExtended(SkyWeatherApplication.getDayDateMonth(forecast.getStartTime(),state), 
					field.getExpectedWeatherDescription(),field.getMaxTemperature(),field.getMinTemperature(),
					field.getExpectedWeatherIcon(),field.getSunRise(),field.getSunSet(),field.getMoonPhase(),
					field.getMoonIcon(),field.getUvDescription()));

					}

				i++;
				}

			// Fill the header with the highlights of the displayed day
			mTextLocation.setText(mLocation);
			// Every header field reads forecast displayID; a list too short for that index throws
			// here and ends in the catch below.
			mTextDate.setText(day + SkyWeatherApplication.getDate(mForecast.getForecasts().get(displayID).getStartTime(),state));
			// Locale.US keeps the digits ASCII whatever the device locale.
			mTextHigh.setText(String.format(Locale.US, "%d", mForecast.getForecasts().get(displayID).getFields().getMaxTemperature()));
			mTextLow.setText(String.format(Locale.US, "%d", mForecast.getForecasts().get(displayID).getFields().getMinTemperature()));
			mTextWeather.setText(mForecast.getForecasts().get(displayID).getFields().getExpectedWeatherDescription());
			mIconWeather.setImageResource(mForecast.getForecasts().get(displayID).getFields().getExpectedWeatherIcon());
			if (SkyWeatherApplication.getmChooseResponse() != null) {
				mTextForecast.setText("Forecast for "+SkyWeatherApplication.getmChooseResponse().getPrecis().getName());
			}
			// Issue time comes from the observation, not the forecast, and is shown as time, date
			// with year and the state's time zone code.
			mTextIssued.setText("Issued at "+ SkyWeatherApplication.getTime(mObservation.getIssueTime(),state) + " "
			+SkyWeatherApplication.getDateYear(mObservation.getIssueTime(),state)+" ("+
			SkyWeatherApplication.getTimezoneCode(state)+")");
			// The header must be added before setAdapter, because older ListView versions reject
			// addHeaderView once an adapter is set.
			mListView.addHeaderView(mHeaderView);
			ForecastAdapter adapter = new ForecastAdapter(getActivity(), mForecastList);
			mListView.setAdapter(adapter);

			// Hides the button when this place already is the default, comparing ids
			// case-insensitively.
			if (SkyWeatherApplication.readDefaultLocation(getActivity()).getmId()
			.equalsIgnoreCase(mSuburbID)) {
				mSetAsHome.setVisibility(View.GONE);
				}

			mSetAsHome.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Stores the new default, persists it, then rebuilds the drawer so it lists
					// the new home; INVISIBLE keeps the button's space in the header, unlike the
					// GONE used above.
					SkyWeatherApplication.setDefaultLocation(getActivity(),new PlaceItem(mLocation,mSuburbID));
					SkyWeatherApplication.saveDefaults(getActivity());
					// getActivity can be null after detach; casting null passes it through, so the
					// check guards only the call.
					MainActivity activity = (MainActivity) getActivity();
					if (activity != null) activity.loadDrawer();
					mSetAsHome.setVisibility(View.INVISIBLE);
					}
				});

		} catch (Exception e) {
			// Any exception while building the list or header, such as a missing forecast list or
			// an index past its end, is reported through the network error dialog.
			SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
			}
		}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_weather_details, container, false);
        	mListView = (ListView) v.findViewById(R.id.listview);
			// Inflated with no parent because the ListView takes it later through addHeaderView in
			// onActivityCreated.
			mHeaderView = inflater.inflate(R.layout.list_header_forecast,null, false);

			mTextLocation = (TextView) mHeaderView.findViewById(R.id.textLocation);
			mTextWeather = (TextView) mHeaderView.findViewById(R.id.textWeather);
			mTextHigh = (TextView) mHeaderView.findViewById(R.id.textHighTemp);
			mTextLow = (TextView) mHeaderView.findViewById(R.id.textOvernightTemp);
			mIconWeather = (ImageView) mHeaderView.findViewById(R.id.iconWeather);
			mTextDate = (TextView) mHeaderView.findViewById(R.id.textDate);
			mTextForecast = (TextView) mHeaderView.findViewById(R.id.textForecast);
			mTextIssued = (TextView) mHeaderView.findViewById(R.id.textIssued);
			mSetAsHome = (ImageView) mHeaderView.findViewById(R.id.homeButton);

        return v;
				}

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        	// Same keys as newInstance, so onActivityCreated reads either bundle in the same way.
        	outState.putParcelable(OBSERVATIONS, mObservation);
        	outState.putParcelable(FORECASTS, mForecast);
        	outState.putString(SUBURB_ID, mSuburbID);
        	outState.putString(LOCATION_NAME, mLocation);
        }

}
