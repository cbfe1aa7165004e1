/*
 * Fetches a JSON object from the centers URL with the auth token appended, turns each of its
 * values into a ChooseResponse, and reports the result in a local broadcast. IntentService runs
 * onHandleIntent on a worker thread, one queued intent at a time, so the blocking HTTP call stays
 * off the main thread. Receivers tell the outcome apart by the broadcast action, STATUS_FINISHED
 * or STATUS_FAILED. They read either the MainCenterResponse or an exception message from the
 * RESULT extra.
 */
package com.lanvolix.skyweather.api;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.model.choose.ChooseResponse;
import com.lanvolix.skyweather.model.choose.MainCenterResponse;

import java.io.IOException;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MainCentersService extends IntentService {

	private static final String TAG = MainCentersService.class.getSimpleName();
	
	/**
	 * Actions are prefixed with the class's simple name, so this one is
	 * "MainCentersServiceStatusFinished", and receivers listening to several of these services can
	 * tell them apart.
	 */
	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	
	public static final String RESULT = TAG + "Result";
	
	public MainCentersService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent broadcastIntent = new Intent();
		
		// The auth token is concatenated straight onto the end of the URL text, with no separator
		// added here.
		String finalURL = String.format(SkyWeatherApplication.getCentersUrl()) + SkyWeatherApplication.getAuthToken(this);
		
		HttpClient httpclient = new DefaultHttpClient();

		HttpGet httpget = new HttpGet(finalURL);
		
		// Execute HTTP Get request
		try {
			HttpResponse response=httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			
			// A 401, or a response with no body, sends STATUS_FAILED without a RESULT extra, so
			// receivers cannot count on that extra being present on failure.
			if (entity != null && 
					response.getStatusLine().getStatusCode() != 401) {
				String responseString = EntityUtils.toString(entity);
				JSONObject jsonObj = new JSONObject(responseString);
				
				MainCenterResponse responseObject = new MainCenterResponse();
				
				// The keys themselves are discarded, and only their values become centers, added
				// in the order this iterator yields them.
				Iterator<String> iter = jsonObj.keys();
	        	while (iter.hasNext()) {
	        		String key = iter.next();
	        		// A JSONException here skips only this key. A JsonSyntaxException from Gson is
	        		// not caught here, so it fails the whole request through the outer catch.
	        		try {
	        			Gson gson = new Gson();
	        			ChooseResponse place = gson.fromJson(jsonObj.getString(key), ChooseResponse.class);
	        			responseObject.addCenter(place);
	            	} catch (JSONException e) {
	            		// Something went wrong!
	            	}
	        	}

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
		} catch (JSONException e) {
			broadcastIntent.setAction(STATUS_FAILED);
			broadcastIntent.putExtra(RESULT, e.getMessage());
			e.printStackTrace();
		} finally {
			// This runs after success and after each caught exception, so each of those outcomes
			// sends exactly one broadcast. The client built for this call is then shut down.
			LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(broadcastIntent);
			httpclient.getConnectionManager().shutdown();
		}
	}
}
