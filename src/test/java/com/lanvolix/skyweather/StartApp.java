package com.lanvolix.skyweather;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start here (README): serves the weather API stand-in, launches the launcher entry under
 * Robolectric, plays the system's part until the screen settles and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@BeforeClass
	public static void stub() throws Exception {
		Host.startStub();
	}

	@Test
	public void start() throws Exception {
		Activity activity = Host.launch();
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String text : Host.texts(activity)) {
			System.out.println(text);
		}
	}
}
