/*
 * Fetches rainfall image data from a URL with no location part and parses it by hand into a
 * RadarResponse. It takes the "asset" string of each element of the "assets" array, and reads the
 * "basemap" string into both the basemap and the plain-basemap fields. The outcome is broadcast
 * locally as STATUS_FINISHED or STATUS_FAILED, and RESULT holds the response or an exception
 * message. The starting intent's contents are not read.
 */
package com.lanvolix.skyweather.api;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonSyntaxException;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.model.radar.RadarResponse;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RainfallImagesService extends IntentService {

	private static final String TAG = RainfallImagesService.class.getSimpleName();
	
	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	
	public static final String RESULT = TAG + "Result";
	
	public RainfallImagesService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent broadcastIntent = new Intent();
		// Nothing is formatted into this URL; only the auth token is appended to it.
		String finalURL = String.format(SkyWeatherApplication.getRainfallImagesUrl()) + SkyWeatherApplication.getAuthToken(this);
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalURL);
		
		// Execute HTTP Get request
		try {
			HttpResponse response=httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			
			// A 401 or a missing body is reported as STATUS_FAILED with no RESULT extra.
			if (entity != null && 
					response.getStatusLine().getStatusCode() != 401) {
				String responseString = EntityUtils.toString(entity);
				RadarResponse responseObject = new RadarResponse();
				ArrayList<String> assets = new ArrayList<String>();
				
				// A missing "assets", "asset" or "basemap" key throws JSONException and fails the
				// whole request, so no partial result is sent.
				JSONObject parentObject = new JSONObject(responseString);
				for (int i = 0; i < parentObject.getJSONArray("assets").length(); i++) {
					assets.add(parentObject.getJSONArray("assets").getJSONObject(i).getString("asset"));
				}
				responseObject.setBasemap(parentObject.getString("basemap"));
				// The same "basemap" key is read here as on the line above, so both fields end up
				// holding the same string.
				responseObject.setBasemap_plain(parentObject.getString("basemap"));
				responseObject.setAssets(assets);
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
			// This broadcasts the outcome after success or any caught exception, then shuts down
			// the client that belongs to this request.
			LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(broadcastIntent);
			httpclient.getConnectionManager().shutdown();
		}
	}
}
