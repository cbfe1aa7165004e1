/*
 * Runs a search request off the main thread. The SEARCH_PARAMETER extra is formatted into the
 * choose URL, the auth token is appended, and Gson parses the JSON reply into a ChooseResponse.
 * The result goes out as a local broadcast. STATUS_FINISHED carries the parsed object in RESULT,
 * while STATUS_FAILED carries either nothing or an exception message string, so receivers must
 * check the action before reading RESULT.
 */
package com.lanvolix.skyweather.api;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.model.choose.ChooseResponse;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ChooseService extends IntentService {

	private static final String TAG = ChooseService.class.getSimpleName();
	public static final String SEARCH_PARAMETER = "SEARCH_PARAMETER";
	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	public static final String RESULT = TAG + "Result";

	public ChooseService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent broadcastIntent = new Intent();
		// getExtras() is used without a check, so the service must be started with extras. The
		// parameter is inserted as it is, without URL encoding.
		String finalURL = String.format(SkyWeatherApplication.getChooseUrl(), intent.getExtras().getString(SEARCH_PARAMETER));
		// The token is concatenated directly onto the formatted URL, so the URL template must end
		// where the token belongs.
		finalURL += SkyWeatherApplication.getAuthToken(this);
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalURL);
		HttpResponse response;
		try {
			response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			if (entity != null && response.getStatusLine().getStatusCode() != 401) {
				String responseString = EntityUtils.toString(entity);
				Gson gson = new Gson();
				ChooseResponse responseObject = gson.fromJson(responseString, ChooseResponse.class);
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
			// This runs in finally, so a broadcast goes out on success, on each caught failure and
			// on exceptions that are not caught here.
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
			httpclient.getConnectionManager().shutdown();
		}
	}
}
