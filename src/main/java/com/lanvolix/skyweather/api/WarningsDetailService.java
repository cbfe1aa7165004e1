/*
 * Fetches warning details for one path taken from the incoming intent's SEARCH_PARAMETER extra and
 * reports the outcome as a local broadcast. The request URL is the configured detail URL, then the
 * encoded path, then the stored auth token. A JSON array body is parsed into a list of
 * WarningsDetailObject and sent as RESULT with STATUS_FINISHED. A missing body, a 401 status, a
 * network error or unparseable JSON gives STATUS_FAILED. Exactly one broadcast goes out per
 * handled intent, and the HTTP client is shut down after it.
 */
package com.lanvolix.skyweather.api;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.model.warnings.WarningsDetailObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WarningsDetailService extends IntentService {

	/**
	 * The class name prefixes each action and result key, so these names cannot clash with those
	 * of other services that use the same suffixes.
	 */
	private static final String TAG = WarningsDetailService.class
			.getSimpleName();

	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	public static final String RESULT = TAG + "Result";
	/**
	 * Callers must put the warning path under this key, which, unlike the others, has no
	 * class-name prefix.
	 */
	public static final String SEARCH_PARAMETER = "SEARCH_PARAMETER";

	public WarningsDetailService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent outIntent = new Intent();

		String baseURL = SkyWeatherApplication.getWarningsDetailUrl();
		String searchParam = intent.getExtras().getString(SEARCH_PARAMETER);
		String token = SkyWeatherApplication.getAuthToken(this);

		// The search parameter, a path, goes straight after the base URL with everything but its
		// slashes percent-encoded, and the auth token follows it, so the token always ends the URL.
		baseURL += Uri.encode(searchParam, "/");
		String finalURL = baseURL + token;

		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalURL);

		try {
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			// Any status other than 401, including other error codes, falls through and its body
			// is read and parsed as usual.
			if (entity == null
					|| response.getStatusLine().getStatusCode() == 401) {
				outIntent.setAction(STATUS_FAILED);
			} else {
				String responseString = EntityUtils.toString(entity);

				// A body of exactly "{}", in any letter case, counts as success but puts no RESULT
				// extra on the broadcast, so receivers must expect that.
				if (responseString.equalsIgnoreCase("{}")) {
					outIntent.setAction(STATUS_FINISHED);
				} else {
					Gson gson = new Gson();
					// The anonymous TypeToken subclass keeps the List element type at runtime,
					// which a plain class literal would lose to erasure, so Gson builds
					// WarningsDetailObject elements.
					ArrayList<WarningsDetailObject> responseArray = gson
							.fromJson(
									responseString,
									new TypeToken<List<WarningsDetailObject>>() {
									}.getType());
					outIntent.setAction(STATUS_FINISHED);
					outIntent.putExtra(RESULT, responseArray);
				}
			}
		} catch (ClientProtocolException e) {
			// Only on these failure paths does RESULT hold a String, the exception message,
			// instead of the list.
			outIntent.setAction(STATUS_FAILED);
			outIntent.putExtra(RESULT, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			outIntent.setAction(STATUS_FAILED);
			outIntent.putExtra(RESULT, e.getMessage());
			e.printStackTrace();
		} catch (JsonSyntaxException e) {
			outIntent.setAction(STATUS_FAILED);
			outIntent.putExtra(RESULT, e.getMessage());
			e.printStackTrace();
		} finally {
			// Placed in finally so that a listener hears back on both success and failure; each
			// call creates its own client, so its connections are released here.
			LocalBroadcastManager.getInstance(getApplicationContext())
					.sendBroadcast(outIntent);
			httpclient.getConnectionManager().shutdown();
		}
	}
}
