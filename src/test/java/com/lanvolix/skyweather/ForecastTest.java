/*
 * Checks MainActivity's forecast screen and the 24hr ThreeHourForecastActivity against the sample
 * data WeatherApiStub serves, through the Host helpers. The tests cover several cases: the header,
 * the current observation and the extended days; the error dialogs for a place without data and
 * for an unknown one; retrying a failed token request; the set-as-home button; opening and leaving
 * the 24hr screen; a shortened three-hourly answer; and restoring MainActivity after its process
 * ends.
 */
package com.lanvolix.skyweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvolix.skyweather.activities.MainActivity;
import com.lanvolix.skyweather.activities.ThreeHourForecastActivity;
import com.lanvolix.skyweather.api.AuthService;
import com.lanvolix.skyweather.fragments.WeatherPagerFragment;
import com.lanvolix.skyweather.model.PlaceItem;
import com.lanvolix.skyweather.views.WindView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class ForecastTest extends Host {

	@Test
	public void theForecastScreenShowsTheHeaderTheObservationAndTheExtendedDays() throws Exception {
		Activity main = home("Brisbane QLD 4000", "QLD_BRISBANE_4000");

		// Which day the header shows depends on the current time in Queensland. The test asks the
		// app the same question, then expects tomorrow's or today's values from the same sample
		// data.
		boolean tomorrow = SkyWeatherApplication.showTomorrowsForecast(SkyWeatherApplication.getTimeZone("QLD"));
		List<String> texts = texts(main);
		// subList(0, 28) covers the header, the observation and the first extended day; later days
		// are not checked.
		assertEquals(Arrays.asList("Brisbane QLD 4000", tomorrow ? "Tomorrow 01 January" : "Today 31 December",
				tomorrow ? "30" : "27", tomorrow ? "21" : "20", tomorrow ? "Possible storm." : "Showers.",
				"Forecast for Brisbane", "Issued at 10:30am Dec 31, 2026 (AEST)", "Now - Brisbane", "Temperature", "25.6",
				"Feels like", "26.9", "Dew point", "17.2", "Relative humidity", "60%", "Wind", "NE 17km/h", "Gusts to",
				"26km/h", "Pressure", "1010.6 hPa", "Rainfall", "0.4mm since 9am", "UV", "Extreme", "Extended Forecast",
				tomorrow ? "Saturday 02 January" : "Friday 01 January"), texts.subList(0, 28));
		assertEquals(tomorrow ? R.drawable.weather_thunder_big : R.drawable.weather_showers_big,
				shadowOf(((ImageView) main.findViewById(R.id.iconWeather)).getDrawable()).getCreatedFromResId());
		// The home place hides its set-as-home button
		assertEquals(View.GONE, main.findViewById(R.id.homeButton).getVisibility());
	}

	@Test
	public void placesWithoutDataAndFailingServicesShowTheirErrors() throws Exception {
		Activity main = home("Lord Howe Island NSW 2898", "NSW_LORD_HOWE_ISLAND_2898");
		assertEquals("Unable to load data for this location. Please try again later.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// The latest dialog is read after each home(), so the second check sees only the dialog
		// for the second place.
		main = home("Nowhere", "NOWHERE_0000");
		assertEquals("There was an error loading data. Please ensure you're connected to the internet and try again.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void aFailedTokenRequestOffersTryAgainWhichAsksAgain() throws Exception {
		SkyWeatherApplication.setDefaultLocation(RuntimeEnvironment.getApplication(),
				new PlaceItem("Perth WA 6000", "WA_PERTH_6000"));
		// Built directly, not through launch(), and not settled. This keeps the AuthService start
		// queued for the assertion below instead of letting settle run it.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The token request fails, as it does offline
		assertEquals(AuthService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		// Sends the failure broadcast by hand instead of running the service, which is how the
		// test chooses the failure.
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(AuthService.STATUS_FAILED));
		settle();

		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Unable to connect to server. Please try again later.", shadowOf(dialog).getMessage());
		assertEquals("Try Again", dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).getText());
		// The press queues another AuthService start, and settle runs it against WeatherApiStub,
		// so this time the token arrives and Perth's forecast loads.
		dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		settle();

		assertTrue(texts(main).contains("Forecast for Perth"));
	}

	@Test
	public void theHomeButtonMakesTheShownPlaceTheHomeAndHidesItself() throws Exception {
		MainActivity main = (MainActivity) home("Sydney NSW 2000", "NSW_SYDNEY_2000");
		drawerRow(main, "Choose a location");
		focus(main.findViewById(R.id.searchText));
		// "Melbourne" matches the centres row exactly. The shown place then differs from the
		// Sydney home, so the home button is visible.
		tapRow((ListView) main.findViewById(R.id.listview), "Melbourne");
		View home = main.findViewById(R.id.homeButton);
		assertEquals(View.VISIBLE, home.getVisibility());

		home.performClick();

		// The press saves the place without needing a settle, and the drawer's home row then shows
		// Melbourne's full title.
		assertEquals("VIC_MELBOURNE_3000", SkyWeatherApplication.readDefaultLocation(main).getmId());
		assertFalse(home.isShown());
		main.findViewById(R.id.menuDrawer).performClick();
		assertEquals(Arrays.asList("Sky Weather", "Melbourne VIC 3000", "Favourites"),
				texts(main.findViewById(R.id.left_drawer)).subList(0, 3));
	}

	@Test
	public void theForecastButtonOpensThe24hrForecastWhichCloseAndBackLeave() throws Exception {
		Activity main = home("Sydney NSW 2000", "NSW_SYDNEY_2000");
		main.findViewById(R.id.menuForecast).performClick();
		Activity forecast = followStarted();

		assertTrue(forecast instanceof ThreeHourForecastActivity);
		assertTrue(texts(forecast).contains("24hr Forecast at Sydney NSW 2000"));
		// With the sample three-hourly data each of the five rows holds nine cells; the shortened
		// answer below shows that the count follows the answer.
		for (int row : new int[] { R.id.rowWind, R.id.rowTemp, R.id.rowRain, R.id.rowHoursTop, R.id.rowHoursBottom }) {
			assertEquals(9, ((LinearLayout) forecast.findViewById(row)).getChildCount());
		}
		// The first wind cell is a WindView, whose texts are the speed label and the direction
		// label passed to setData.
		List<String> wind = texts((WindView) ((LinearLayout) forecast.findViewById(R.id.rowWind)).getChildAt(0));
		assertEquals(Arrays.asList("8", "N"), wind);

		forecast.findViewById(R.id.menuClose).performClick();
		assertTrue(forecast.isFinishing());
		// A second screen is built on its own, without a starting intent, to check that the back
		// key finishes it too.
		forecast = Robolectric.buildActivity(ThreeHourForecastActivity.class).setup().get();
		forecast.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(forecast.isFinishing());
	}

	@Test
	public void the24hrForecastShowsFewerHoursWhenFewerRemain() throws Exception {
		// The three-hourly file is swapped for this test and the sample is written back in
		// finally. Host copies the data only once per JVM, so later tests read this same file.
		String path = "API/three_hourly/NSW_PT131";
		byte[] sample = Files.readAllBytes(Paths.get("stubs/data", path));
		try {
			String hour = "{\"validTime\":\"20301231T120000Z\",\"fields\":{\"tempC\":20,\"rainfall\":2,\"windSpeedKm\":8,\"windDirectionCp\":\"N\"}}";
			serve(path, "{\"forecasts\":[" + hour + "," + hour + "]}");
			home("Sydney NSW 2000", "NSW_SYDNEY_2000").findViewById(R.id.menuForecast).performClick();
			Activity forecast = followStarted();

			assertFalse(texts(forecast).contains("Error"));
			// Two hours in the answer give rowTemp two cells, against nine with the sample data.
			assertEquals(2, ((LinearLayout) forecast.findViewById(R.id.rowTemp)).getChildCount());
		} finally {
			serve(path, new String(sample, "UTF-8"));
		}
	}

	@Test
	public void aRestoredForecastShowsWithoutErrorAndKeepsItsPageInItsPager() throws Exception {
		SkyWeatherApplication.setDefaultLocation(RuntimeEnvironment.getApplication(), new PlaceItem("Sydney NSW 2000", "NSW_SYDNEY_2000"));
		ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		Bundle state = new Bundle();
		// Runs the lifecycle to its end as the system would, and captures the saved state before
		// destroy.
		shown.pause().stop().saveInstanceState(state).destroy();
		// The process ends, and the screen comes back from its saved state
		SkyWeatherApplication.setmChooseResponse(null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(state).get();
		settle();

		assertFalse(texts(main).contains("Error"));
		assertTrue(texts(main).contains("Forecast for Sydney"));
		// Every fragment the manager holds after the restore must be a WeatherPagerFragment, so no
		// page fragment comes back outside its pager.
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			assertTrue(fragment instanceof WeatherPagerFragment);
		}
	}
}
