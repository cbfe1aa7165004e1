/*
 * Loads an extended forecast on the IntentService worker thread. The SEARCH_PARAMETER extra is
 * placed into the extended-forecast URL template, and the auth token from SkyWeatherApplication is
 * appended. Gson then deserializes a successful reply body into a ForecastResponse. The outcome is
 * reported only by local broadcast: STATUS_FINISHED puts the ForecastResponse in RESULT, and
 * STATUS_FAILED leaves RESULT empty or sets it to an exception message.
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

public class ExtendedForecastService extends IntentService {

	private static final String TAG = ExtendedForecastService.class.getSimpleName();
	public static final String SEARCH_PARAMETER = "SEARCH_PARAMETER";
	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	public static final String RESULT = TAG + "Result";

	public ExtendedForecastService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent broadcastIntent = new Intent();
		// The starting intent must carry extras. The search value goes into the template
		// unencoded.
		String finalURL = String.format(SkyWeatherApplication.getExtendedForecastUrl(), intent.getExtras().getString(SEARCH_PARAMETER));
		finalURL += SkyWeatherApplication.getAuthToken(this);
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalURL);
		HttpResponse response;
		try {
			response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			// A 401 status or a missing entity skips parsing and yields STATUS_FAILED with no
			// RESULT extra.
			if (entity != null && response.getStatusLine().getStatusCode() != 401) {
				String responseString = EntityUtils.toString(entity);
				Gson gson = new Gson();
				ForecastResponse responseObject = gson.fromJson(responseString, ForecastResponse.class);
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
			// Because the broadcast is sent here, the failure paths above do not send anything
			// themselves. The client is created per call and is shut down afterwards.
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
			httpclient.getConnectionManager().shutdown();
		}
	}
}
