/*
 * Fetches forecast JSON for the location ID in the SEARCH_PARAMETER extra, maps the whole body
 * onto a ForecastResponse with Gson, and sends it in a local broadcast. The work runs on the
 * IntentService worker thread, one queued intent at a time. The STATUS_FINISHED or STATUS_FAILED
 * action signals the outcome, and RESULT carries the parsed object or an exception message.
 */
package com.lanvolix.skyweather.api;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.model.forecast.ForecastResponse;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ThreeHourForecastService extends IntentService {

	private static final String TAG = ThreeHourForecastService.class.getSimpleName();
	public static final String SEARCH_PARAMETER = "SEARCH_PARAMETER";
	
	
	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	
	public static final String RESULT = TAG + "Result";
	
	public ThreeHourForecastService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent broadcastIntent = new Intent();
		
		// The intent must carry SEARCH_PARAMETER in its extras. This read sits outside the try
		// block, so a failure here sends no broadcast.
		String locationID = intent.getExtras().getString(SEARCH_PARAMETER);
		
		// String.format fills the location ID into the forecast URL pattern, and the auth token is
		// appended after it.
		String finalURL = String.format(SkyWeatherApplication.getThreeHourForecastUrl(), locationID) + SkyWeatherApplication.getAuthToken(this);
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalURL);
		
		// Execute HTTP Get request
		try {
			HttpResponse response=httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			
			// Only a 401 or a missing body counts as failure here. Any other status, including
			// server errors, goes on to parsing.
			if (entity != null && 
					response.getStatusLine().getStatusCode() != 401) {
				String responseString = EntityUtils.toString(entity);
				Gson gson = new Gson();
				
				// Gson matches JSON names to ForecastResponse fields. Malformed JSON throws
				// JsonSyntaxException, which the catch below turns into STATUS_FAILED.
				ForecastResponse responseObject = gson.fromJson(responseString,
						ForecastResponse.class);
				broadcastIntent.setAction(STATUS_FINISHED);
				broadcastIntent.putExtra(RESULT, responseObject);
			} else {
				broadcastIntent.setAction(STATUS_FAILED);
			}
		} catch (ClientProtocolException e) {
			broadcastIntent.setAction(STATUS_FAILED);
			broadcastIntent.putExtra(RESULT, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			broadcastIntent.setAction(STATUS_FAILED);
			broadcastIntent.putExtra(RESULT, e.getMessage());
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			broadcastIntent.setAction(STATUS_FAILED);
			broadcastIntent.putExtra(RESULT, e.getMessage());
			e.printStackTrace();
		} finally {
			// This sends one broadcast for success or any caught exception, then shuts down the
			// client built for this request.
			LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(broadcastIntent);
			httpclient.getConnectionManager().shutdown();
		}		
	}
}
