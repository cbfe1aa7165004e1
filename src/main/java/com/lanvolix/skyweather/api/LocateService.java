/*
 * Resolves a location search. The SEARCH_PARAMETER extra is URL-encoded and formatted into the
 * location URL, and the auth token is appended. One GET fetches the reply, which Gson parses into
 * a LocateResponse. As with the other request services here, the caller learns the outcome from a
 * local broadcast: STATUS_FINISHED with the LocateResponse in RESULT, or STATUS_FAILED with an
 * exception message or no RESULT.
 */
package com.lanvolix.skyweather.api;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.model.locate.LocateResponse;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class LocateService extends IntentService {

	private static final String TAG = LocateService.class.getSimpleName();
	public static final String SEARCH_PARAMETER = "SEARCH_PARAMETER";
	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	public static final String RESULT = TAG + "Result";

	public LocateService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent broadcastIntent = new Intent();
		// Unlike the choose and forecast services, this one encodes the search text first. Spaces
		// and reserved characters such as & or / become percent escapes before they reach the URL;
		// for example, "New York" becomes "New%20York".
		String parameter = Uri.encode(intent.getExtras().getString(SEARCH_PARAMETER));
		String finalURL = String.format(SkyWeatherApplication.getLocationUrl(), parameter);
		finalURL += SkyWeatherApplication.getAuthToken(this);
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalURL);
		HttpResponse response;
		try {
			response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			// Only a 401 status or a missing body is rejected before parsing; a reply with any
			// other status goes to Gson.
			if (entity != null && response.getStatusLine().getStatusCode() != 401) {
				String responseString = EntityUtils.toString(entity);
				Gson gson = new Gson();
				LocateResponse responseObject = gson.fromJson(responseString, LocateResponse.class);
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
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
			httpclient.getConnectionManager().shutdown();
		}
	}
}
