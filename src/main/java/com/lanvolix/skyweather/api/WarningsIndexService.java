/*
 * Fetches the warnings index and reports it by local broadcast. It sends a GET to the configured
 * index URL with the auth token appended and parses the body as a single WarningsResponse. It then
 * broadcasts STATUS_FINISHED with that object as RESULT, or STATUS_FAILED. It follows the same
 * flow as the detail service but takes no search parameter and has no special case for an empty
 * "{}" body.
 */
package com.lanvolix.skyweather.api;

import android.app.IntentService;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lanvolix.skyweather.SkyWeatherApplication;
import com.lanvolix.skyweather.model.warnings.WarningsResponse;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class WarningsIndexService extends IntentService {

	private static final String TAG = WarningsIndexService.class
			.getSimpleName();

	public static final String STATUS_FINISHED = TAG + "StatusFinished";
	public static final String STATUS_FAILED = TAG + "StatusFailed";
	public static final String RESULT = TAG + "Result";

	public WarningsIndexService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent outIntent = new Intent();

		String baseURL = SkyWeatherApplication.getWarningsIndexUrl();
		String token = SkyWeatherApplication.getAuthToken(this);

		// The token is appended directly, so the configured index URL must end where the token
		// belongs.
		String finalURL = String.format(baseURL) + token;
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpget = new HttpGet(finalURL);

		try {
			HttpResponse response = httpclient.execute(httpget);
			HttpEntity entity = response.getEntity();
			// A missing body or a 401 status reports failure without a RESULT extra.
			if (entity == null
					|| response.getStatusLine().getStatusCode() == 401) {
				outIntent.setAction(STATUS_FAILED);
			} else {
				// Reading the body can throw IOException, which is reported as failure.
				String responseString = EntityUtils.toString(entity);
				Gson gson = new Gson();
				// Unlike the detail service, the body is read as one object, so a JSON array here
				// raises JsonSyntaxException and ends up as STATUS_FAILED.
				WarningsResponse responseObject = gson.fromJson(
						responseString, WarningsResponse.class);

				outIntent.setAction(STATUS_FINISHED);
				outIntent.putExtra(RESULT, responseObject);
			}
		} catch (ClientProtocolException e) {
			// On these paths RESULT is the exception message, a String, not a WarningsResponse.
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
			// The broadcast goes out whichever branch ran, and the per-call client's connections
			// are then released.
			LocalBroadcastManager.getInstance(getApplicationContext())
					.sendBroadcast(outIntent);
			httpclient.getConnectionManager().shutdown();
		}
	}
}
