/*
 * Fetches radar image data for the location ID in the SEARCH_PARAMETER extra and converts it by
 * hand into a RadarResponse. From the JSON it takes the "asset" string of each element of the
 * "assets" array, plus the "basemap" and "basemap_plain" strings. The outcome is broadcast locally
 * with the STATUS_FINISHED or STATUS_FAILED action, and RESULT carries the response or an
 * exception message.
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

public class RadarImagesService extends IntentService {

	private static final String TAG = RadarImagesService.class.getSimpleName();
	public static final String SEARCH_PARAMETER = "SEARCH_PARAMETER";
	
	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	
	public static final String RESULT = TAG + "Result";
	
	public RadarImagesService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent broadcastIntent = new Intent();
		// The intent must carry SEARCH_PARAMETER in its extras. This read comes before the try
		// block, so a failure here sends no broadcast at all.
		String locationID = intent.getExtras().getString(SEARCH_PARAMETER);
		
		String finalURL = String.format(SkyWeatherApplication.getRadarImagesUrl(), locationID) + SkyWeatherApplication.getAuthToken(this);
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalURL);
		
		// Execute HTTP Get request
		try {
			HttpResponse response=httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			
			// A 401 or an empty body is reported as STATUS_FAILED with no RESULT extra.
			if (entity != null && 
					response.getStatusLine().getStatusCode() != 401) {
				String responseString = EntityUtils.toString(entity);
				RadarResponse responseObject = new RadarResponse();
				ArrayList<String> assets = new ArrayList<String>();
				
				// If any of "assets", "asset", "basemap" or "basemap_plain" is missing, org.json
				// throws JSONException. That fails the whole request, so no partial RadarResponse
				// is ever sent.
				JSONObject parentObject = new JSONObject(responseString);
				// The array is looked up again on every pass, and assets keep the JSON order. For
				// example, [{"asset":"a"},{"asset":"b"}] becomes ["a","b"].
				for (int i = 0; i < parentObject.getJSONArray("assets").length(); i++) {
					assets.add(parentObject.getJSONArray("assets").getJSONObject(i).getString("asset"));
				}
				responseObject.setBasemap(parentObject.getString("basemap"));
				responseObject.setBasemap_plain(parentObject.getString("basemap_plain"));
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
			// This broadcasts the outcome on success or any caught exception, then shuts down this
			// request's own client.
			LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(broadcastIntent);
			httpclient.getConnectionManager().shutdown();
		}
	}
}
