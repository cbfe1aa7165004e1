/*
 * Shows the coming hours of a three-hour forecast as parallel rows of wind, temperature, rainfall
 * and hour views. onActivityCreated restores the place and forecast from saved state, or takes the
 * place from the application. It then registers a local broadcast receiver before either starting
 * ThreeHourForecastService or, when a forecast was saved, drawing at once. The service answers
 * with a finished or failed broadcast. A finished one stores the forecast and calls reloadView,
 * which picks the columns and scales the views; the receiver is unregistered in onDestroyView.
 */
package com.lanvolix.skyweather.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanvolix.skyweather.R;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.api.ThreeHourForecastService;
import com.lanvolix.skyweather.model.choose.ChooseResponse;
import com.lanvolix.skyweather.model.forecast.ForecastFields;
import com.lanvolix.skyweather.model.forecast.ForecastObject;
import com.lanvolix.skyweather.model.forecast.ForecastResponse;
import com.lanvolix.skyweather.views.HoursView;
import com.lanvolix.skyweather.views.RainView;
import com.lanvolix.skyweather.views.TemperatureView;
import com.lanvolix.skyweather.views.WindView;

import java.util.Date;
import java.util.Locale;

public class WeatherForecastFragment extends Fragment {

    /**
     * Saved-state keys for the place and the fetched three-hour forecast.
     */
    private static final String CHOOSE_RESPONSE = "CHOOSE_RESPONSE";
	private static final String EXTENDED_FORECASTS = "EXTENDED_FORECASTS";
    /**
     * Used only to build the service request; reloadView reads the state from the application's
     * copy instead.
     */
    private ChooseResponse mChooseResponse;
    private ForecastResponse mThreeHourForecast;

    private LinearLayout mWindGroup;
    private LinearLayout mTempGroup;
    private LinearLayout mRainGroup;
	private LinearLayout mHoursTopGroup;
	private LinearLayout mHoursBottomGroup;
    private ProgressBar mProgressBar;
    private View mScrollView;
    
    private BroadcastReceiver mReceiver;

	/**
	 * Takes no arguments; onActivityCreated takes the place from the application's stored choose
	 * response.
	 */
	public static WeatherForecastFragment newInstance() {
		WeatherForecastFragment f = new WeatherForecastFragment();
		return f;
		}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
        	mChooseResponse = savedInstanceState.getParcelable(CHOOSE_RESPONSE);
        	mThreeHourForecast = savedInstanceState.getParcelable(EXTENDED_FORECASTS);
        } else {
        	mChooseResponse = SkyWeatherApplication.getmChooseResponse();
        	}

        // The receiver is registered before the service is started, so a result broadcast cannot
        // arrive before anything is listening.
        configureService();
        if (mThreeHourForecast == null) {
        	fetchThreeHourForecast();
        } else {
        	reloadView();
        	}

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_weather_forecast, container, false);
        	mProgressBar = (ProgressBar)v.findViewById(R.id.progressBar);
        	mScrollView = v.findViewById(R.id.scrollView);
        	mWindGroup = (LinearLayout) v.findViewById(R.id.rowWind);
			mTempGroup = (LinearLayout) v.findViewById(R.id.rowTemp);
			mRainGroup = (LinearLayout) v.findViewById(R.id.rowRain);
			mHoursTopGroup = (LinearLayout) v.findViewById(R.id.rowHoursTop);
			mHoursBottomGroup = (LinearLayout) v.findViewById(R.id.rowHoursBottom);
      	

        return v;
    	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        
        // Null only if configureService never ran; unregistering stops later broadcasts from
        // calling reloadView against a destroyed view.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mReceiver);
        	}

    	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(CHOOSE_RESPONSE, mChooseResponse);
        outState.putParcelable(EXTENDED_FORECASTS, mThreeHourForecast);
    }

    private void configureService() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ThreeHourForecastService.STATUS_FINISHED);
        intentFilter.addAction(ThreeHourForecastService.STATUS_FAILED);
        
        mReceiver = new BroadcastReceiver(){
        	  @Override
        	  public void onReceive(Context context, Intent intent) {
        		    if(intent.getAction().equals(ThreeHourForecastService.STATUS_FINISHED)){
	          	    	// The result is kept in mThreeHourForecast, which onSaveInstanceState
	          	    	// stores, so a rotation does not fetch again.
	          	    	mThreeHourForecast = intent.getParcelableExtra(ThreeHourForecastService.RESULT);
	          	    	reloadView();
          	    } else if(intent.getAction().equals(ThreeHourForecastService.STATUS_FAILED)){
          	    	// On failure the spinner is hidden and the error dialog shown; no new request
          	    	// is started here.
          	    	mProgressBar.setVisibility(View.GONE);
          	    	SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
        	  		}
        		}
        	};

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, intentFilter);

    }
    
    private void fetchThreeHourForecast() {
		Intent intent = new Intent(getActivity(),ThreeHourForecastService.class);
		// Requires mChooseResponse and its precis to be non-null; the precis id is the service's
		// search parameter.
		intent.putExtra("SEARCH_PARAMETER", mChooseResponse.getPrecis().getId());
		getActivity().startService(intent);
    	}
    
    private void reloadView() {
    	
    	// The spinner is swapped for the scroll view even when the forecast turns out to be empty.
    	mProgressBar.setVisibility(View.GONE);
    	mScrollView.setVisibility(View.VISIBLE);
    	
		try {

			// The forecast list and its first entry must exist; otherwise the rows are left empty.
			if (mThreeHourForecast != null && mThreeHourForecast.getForecasts() != null
					&& mThreeHourForecast.getForecasts().get(0) != null) {

				// The current time and each valid time are both read in the place's state time
				// zone, so the comparison below uses one clock.
				Date currentDate = SkyWeatherApplication.getTimeNow(SkyWeatherApplication.getmChooseResponse().getState());
				int i;
				int startIndex = 0;

				// Start at the first forecast that is not before the current time
				for (i = 0 ; i < mThreeHourForecast.getForecasts().size() ; i++) {
				ForecastObject forecast = mThreeHourForecast.getForecasts().get(i);

				if (SkyWeatherApplication.getDayHour(forecast.getValidTime(),SkyWeatherApplication.getmChooseResponse().getState())
					.compareTo(currentDate) >= 0){
					// If no forecast is at or after now, the loop ends without a match and
					// startIndex stays 0, so display starts from the first entry.
					startIndex = i;
					break;
					}
				}

				// The ranges start from the first displayed forecast, so earlier ones do not count
				// toward the min and max. At most nine are displayed, fewer when fewer remain.
				double minTempF = mThreeHourForecast.getForecasts().get(startIndex).getFields().getTempC();
				double maxTempF = minTempF;
				double minRainF = mThreeHourForecast.getForecasts().get(startIndex).getFields().getRainfall();
				double maxRainF = minRainF;
				// e.g. 16 forecasts starting at index 10 give min(19, 16) = 16, so six columns.
				int endIndex = Math.min(startIndex + 9, mThreeHourForecast.getForecasts().size());

				// Work out temperature and rainfall ranges for the displayed forecasts
				for (i = startIndex ; i < endIndex; i++) {
					ForecastObject forecast = mThreeHourForecast.getForecasts().get(i);
					ForecastFields fields = forecast.getFields();
					if (fields.getTempC() > maxTempF) maxTempF = fields.getTempC();
					if (fields.getTempC() < minTempF) minTempF = fields.getTempC();
					if (fields.getRainfall() > maxRainF) maxRainF = fields.getRainfall();
					if (fields.getRainfall() < minRainF) minRainF = fields.getRainfall();
				}

				// A floor of 1 keeps light rain from filling the whole bar and avoids dividing by
				// zero when no rain is forecast; e.g. a 0.4 maximum is drawn as 0.4/1*60 = 24
				// rather than 60.
				if (maxRainF < 1) maxRainF = 1;

				for (i = startIndex ; i < endIndex; i++) {
					ForecastObject forecast = mThreeHourForecast.getForecasts().get(i);
					ForecastFields fields = forecast.getFields();
					WindView windView = new WindView(getActivity());
					windView.setData(fields.getWindIcon(), String.format(Locale.US, "%.0f", fields.getWindSpeedKm()),  fields.getWindDirectionCp());
					mWindGroup.addView(windView);

					TemperatureView tempView = new TemperatureView(getActivity());
					// Each temperature is passed with its offset above the displayed minimum; e.g.
					// 12, 15 and 18 become 0, 3 and 6.
					tempView.setData(String.format("%.0f",fields.getTempC()),(int) (fields.getTempC() - minTempF));
					mTempGroup.addView(tempView);

					RainView rainView = new RainView(getActivity());
					// Screens of density 1.5 and above scale the rain bar to 60 instead of 30; the
					// int cast truncates the result.
					if (getResources().getDisplayMetrics().density >= 1.5)
					rainView.setData(String.format("%.1f", fields.getRainfall()), (int) (fields.getRainfall()/maxRainF*60));
					else
					rainView.setData(String.format("%.1f", fields.getRainfall()), (int) (fields.getRainfall()/maxRainF*30));
					mRainGroup.addView(rainView);

					HoursView hourTopView = new HoursView(getActivity());
					hourTopView.setData(SkyWeatherApplication.getHour(forecast.getValidTime(),SkyWeatherApplication.getmChooseResponse().getState()),
					SkyWeatherApplication.getSuffix(forecast.getValidTime(),SkyWeatherApplication.getmChooseResponse().getState()));

					mHoursTopGroup.addView(hourTopView);

					// rowHoursBottom may be absent from the inflated layout, in which case
					// findViewById returned null and only the top hour row is filled.
					if (mHoursBottomGroup != null) {
						HoursView hourBottomView = new HoursView(getActivity());
						hourBottomView.setData(SkyWeatherApplication.getHour(forecast.getValidTime(),SkyWeatherApplication.getmChooseResponse().getState()),
						SkyWeatherApplication.getSuffix(forecast.getValidTime(),SkyWeatherApplication.getmChooseResponse().getState()));
						mHoursBottomGroup.addView(hourBottomView);
						}

				}
			}
		} catch (Exception e) {
			// Any exception while drawing, such as a forecast without fields, ends in the network
			// error dialog; views added before it stay in their rows.
			SkyWeatherApplication.displayNetworkErrorDialog(getActivity());
		}
    }
}
