/*
 * Fetches observation JSON for the location ID in the SEARCH_PARAMETER extra, maps the whole body
 * onto an ObservationResponse with Gson, and reports it in a local broadcast. The request runs on
 * the IntentService worker thread. The broadcast action, STATUS_FINISHED or STATUS_FAILED, signals
 * the outcome, and RESULT carries the parsed object or an exception message.
 */
package com.lanvolix.skyweather.api;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.model.observation.ObservationResponse;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ObservationService extends IntentService {

	private static final String TAG = ObservationService.class.getSimpleName();
	public static final String SEARCH_PARAMETER = "SEARCH_PARAMETER";
	
	
	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	
	public static final String RESULT = TAG + "Result";
	
	public ObservationService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent broadcastIntent = new Intent();
		
		// The starting intent must carry SEARCH_PARAMETER in its extras. This read happens before
		// the try block, so a failure here produces no STATUS_FAILED broadcast.
		String locationID = intent.getExtras().getString(SEARCH_PARAMETER);
		
		// String.format fills the location ID into the observation URL pattern, and the auth token
		// is then appended.
		String finalURL = String.format(SkyWeatherApplication.getObservationUrl(), locationID) + SkyWeatherApplication.getAuthToken(this);
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalURL);
		
		// Execute HTTP Get request
		try {
			HttpResponse response = httpclient.execute(httpget);
			// A 500 is checked first and reported as failure without reading the body. Below, a
			// 401 or a missing body also fails, in both cases without a RESULT extra.
			if (response.getStatusLine().getStatusCode() == 500) {
				broadcastIntent.setAction(STATUS_FAILED);
			} else {
				HttpEntity entity = response.getEntity();
				
				if (entity != null && 
						response.getStatusLine().getStatusCode() != 401) {
					String responseString = EntityUtils.toString(entity);
					Gson gson = new Gson();
					
					// Gson fills fields by matching JSON names. Malformed JSON throws
					// JsonSyntaxException, which the catch below turns into STATUS_FAILED.
					ObservationResponse responseObject = gson.fromJson(responseString,
							ObservationResponse.class);

					broadcastIntent.setAction(STATUS_FINISHED);
					broadcastIntent.putExtra(RESULT, responseObject);
				} else {
					broadcastIntent.setAction(STATUS_FAILED);
				}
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
			// This sends the single broadcast for success or any caught exception, then shuts down
			// the client that was created for this request only.
			LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(broadcastIntent);
			httpclient.getConnectionManager().shutdown();
		}
	}
}
