/*
 * Launches the app in two starting states and checks where the launcher entry lands: with no home
 * stored, the chooser listing the major centres; after home() with Perth's title and id, the main
 * screen showing Perth's forecast.
 */
package com.lanvolix.skyweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;


import com.lanvolix.skyweather.activities.ChooseHomeActivity;
import com.lanvolix.skyweather.activities.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class LaunchTest extends Host {

	@Test
	public void launchWithoutHomeShowsTheChooserWithTheMajorCenters() throws Exception {
		Activity activity = launch();

		assertTrue(activity instanceof ChooseHomeActivity);
		List<String> texts = texts(activity);
		// Compares the whole list in order, from the header through the centres to the last text.
		assertEquals(Arrays.asList("Major Centers", "Adelaide", "Brisbane", "Melbourne", "Perth", "Sydney",
				"Choose Your Home Location"), texts);
	}

	@Test
	public void launchWithHomeOpensItsForecast() throws Exception {
		Activity activity = home("Perth WA 6000", "WA_PERTH_6000");

		assertTrue(activity instanceof MainActivity);
		List<String> texts = texts(activity);
		// The screen's texts serve as the failure message, so a miss shows what was on screen.
		assertTrue(texts.toString(), texts.contains("Forecast for Perth"));
		assertTrue(texts.toString(), texts.contains("Now - Perth Metro"));
	}
}
