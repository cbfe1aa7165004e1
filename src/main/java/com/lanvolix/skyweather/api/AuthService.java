/*
 * Fetches an identity token in the background. onHandleIntent issues one GET to the auth URL,
 * reads the IdentityId field from the JSON body and reports the outcome through a local broadcast.
 * Receivers listen for STATUS_FINISHED, whose RESULT extra holds the token, or for STATUS_FAILED,
 * whose RESULT extra holds an exception message or is absent. The contents of the incoming intent
 * are not read.
 */
package com.lanvolix.skyweather.api;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.lanvolix.skyweather.SkyWeatherApplication;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthService extends IntentService {

	private static final String TAG = AuthService.class.getSimpleName();
	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	public static final String RESULT = TAG + "Result";

	public AuthService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String authToken = null;
		Intent broadcastIntent = new Intent();
		String finalURL = SkyWeatherApplication.getAuthUrl();
		Log.d("Final", finalURL);
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalURL);
		HttpResponse response;
		try {
			response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			// A 401 reply, or a reply with no body, is treated like a missing token and ends in
			// STATUS_FAILED.
			if (entity != null && response.getStatusLine().getStatusCode() != 401) {
				String responseString = EntityUtils.toString(entity);
				Log.d("Final", "Response received");
				if (responseString != null) {
					JSONObject responseObject = new JSONObject(responseString);
					Log.d("Final", "JSON");
					// A well-formed reply that lacks IdentityId leaves authToken null, which also
					// ends in STATUS_FAILED, with no RESULT extra.
					if (responseObject != null && responseObject.has("IdentityId")) {
						authToken = responseObject.getString("IdentityId");
					}
				}
			}
			if (authToken != null) {
				broadcastIntent.setAction(STATUS_FINISHED);
				broadcastIntent.putExtra(RESULT, authToken);
			} else {
				Log.d("Final", "Null token");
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
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(broadcastIntent);
			httpclient.getConnectionManager().shutdown();
		}
	}
}
