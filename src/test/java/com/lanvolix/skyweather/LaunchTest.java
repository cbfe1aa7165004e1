package com.lanvolix.skyweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.lanvolix.skyweather.activities.ChooseHomeActivity;
import com.lanvolix.skyweather.activities.MainActivity;
import com.lanvolix.skyweather.model.PlaceItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@BeforeClass
	public static void stub() throws Exception {
		Host.startStub();
	}

	@Test
	public void launchWithoutHomeShowsTheChooserWithTheMajorCenters() throws Exception {
		Activity activity = Host.launch();

		assertTrue(activity instanceof ChooseHomeActivity);
		List<String> texts = Host.texts(activity);
		assertEquals(Arrays.asList("Major Centers", "Adelaide", "Brisbane", "Melbourne", "Perth", "Sydney",
				"Choose Your Home Location"), texts);
	}

	@Test
	public void launchWithHomeOpensItsForecast() throws Exception {
		SkyWeatherApplication.setDefaultLocation(RuntimeEnvironment.getApplication(),
				new PlaceItem("Perth WA 6000", "WA_PERTH_6000"));

		Activity activity = Host.launch();

		assertTrue(activity instanceof MainActivity);
		List<String> texts = Host.texts(activity);
		assertTrue(texts.toString(), texts.contains("Forecast for Perth"));
		assertTrue(texts.toString(), texts.contains("Now - Perth Metro"));
	}
}
