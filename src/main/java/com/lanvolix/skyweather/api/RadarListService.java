/*
 * Fetches the list of radars and groups them by each entry's "state" field into seven lists: NT,
 * VIC, QLD, SA, WA, NSW and TAS. It sorts each list by title, ignoring case, and sends all seven
 * in one RadarListResponse through a local broadcast. Parsing walks the "radar_information"
 * object, and each key is passed into a RadarItem together with that entry's name and state. The
 * STATUS_FINISHED or STATUS_FAILED action tells receivers the outcome, and RESULT carries the
 * response or an exception message.
 */
package com.lanvolix.skyweather.api;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonSyntaxException;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.model.RadarItem;
import com.lanvolix.skyweather.model.radar.RadarListResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

public class RadarListService extends IntentService {

	private static final String TAG = RadarListService.class.getSimpleName();
	
	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	
	public static final String RESULT = TAG + "Result";
	
	public RadarListService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent broadcastIntent = new Intent();
		
		// No values are formatted into this URL; only the auth token is appended to it.
		String finalURL = String.format(SkyWeatherApplication.getRadarListUrl()) + SkyWeatherApplication.getAuthToken(this);
		
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalURL);
		
		// Execute HTTP Get request
		try {
			HttpResponse response=httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			
			// A 401 or a missing body is reported as STATUS_FAILED without a RESULT extra.
			if (entity != null && 
					response.getStatusLine().getStatusCode() != 401) {
				String responseString = EntityUtils.toString(entity);
				RadarListResponse responseObject = new RadarListResponse();
				// There is one list per recognised state code. A radar whose state matches none of
				// the seven codes is built but added to no list, so it is dropped.
				ArrayList<RadarItem> radars_NT = new ArrayList<RadarItem>();
				ArrayList<RadarItem> radars_VIC = new ArrayList<RadarItem>();
				ArrayList<RadarItem> radars_QLD = new ArrayList<RadarItem>();
				ArrayList<RadarItem> radars_SA = new ArrayList<RadarItem>();
				ArrayList<RadarItem> radars_WA = new ArrayList<RadarItem>();
				ArrayList<RadarItem> radars_NSW = new ArrayList<RadarItem>();
				ArrayList<RadarItem> radars_TAS = new ArrayList<RadarItem>();
				
				JSONObject parentObject = new JSONObject(responseString);
				// If "radar_information" is missing or any value under it is not an object,
				// JSONException is thrown and the whole request fails.
				JSONObject radarsObject = parentObject.getJSONObject("radar_information");
				Iterator<?> keys = radarsObject.keys();
				while(keys.hasNext() ) {
					String key = (String)keys.next();
					JSONObject radar = radarsObject.getJSONObject(key);
					// Entries without a "state" key are skipped. Entries that have one must also
					// have a "name", or getString throws and the request fails.
					if (radar.has("state")) {
						RadarItem radarItem = new RadarItem(radar.getString("name"), key, radar.getString("state"));
						// The match ignores case, so "nsw" and "NSW" both land in the NSW list.
						if (radar.getString("state").equalsIgnoreCase("NT")) {
							radars_NT.add(radarItem);
						} else if (radar.getString("state").equalsIgnoreCase("VIC")) {
							radars_VIC.add(radarItem);
						} else if (radar.getString("state").equalsIgnoreCase("QLD")) {
							radars_QLD.add(radarItem);
						} else if (radar.getString("state").equalsIgnoreCase("SA")) {
							radars_SA.add(radarItem);
						} else if (radar.getString("state").equalsIgnoreCase("WA")) {
							radars_WA.add(radarItem);
						} else if (radar.getString("state").equalsIgnoreCase("NSW")) {
							radars_NSW.add(radarItem);
						} else if (radar.getString("state").equalsIgnoreCase("TAS")) {
							radars_TAS.add(radarItem);
						}
					}
				}
				// Sorting after grouping puts each list in title order, whatever key order the
				// JSONObject iterator produced.
				sortArray(radars_NSW);
				sortArray(radars_NT);
				sortArray(radars_SA);
				sortArray(radars_WA);
				sortArray(radars_VIC);
				sortArray(radars_TAS);
				sortArray(radars_QLD);
				// Every list is set even when it is empty, so a state with no radars gets an empty
				// list rather than null.
				responseObject.setRadars_NSW(radars_NSW);
				responseObject.setRadars_NT(radars_NT);
				responseObject.setRadars_SA(radars_SA);
				responseObject.setRadars_WA(radars_WA);
				responseObject.setRadars_VIC(radars_VIC);
				responseObject.setRadars_TAS(radars_TAS);
				responseObject.setRadars_QLD(radars_QLD);
				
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
			// This sends one broadcast for success or any caught exception, then shuts down the
			// client created for this call.
			LocalBroadcastManager.getInstance(getApplicationContext())
				.sendBroadcast(broadcastIntent);
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	//Sort the arrays so that they appear alphabetically
	private void sortArray(ArrayList<RadarItem> array) {
		// Sorts the list in place using compareToIgnoreCase on getmTitle, so "alpha" sorts before
		// "Bravo". Collections.sort is stable, so titles that are equal ignoring case keep the
		// order in which they were grouped.
		Collections.sort(array, new Comparator<RadarItem>() {
	        @Override
	        public int compare(RadarItem s1, RadarItem s2) {
	            return s1.getmTitle().compareToIgnoreCase(s2.getmTitle());
	        }});
	}
}
