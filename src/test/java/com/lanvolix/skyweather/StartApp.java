/*
 * Prints the launched screen's class name after "== ", then each of its texts on its own line,
 * showing where the launch settled.
 */
package com.lanvolix.skyweather;

import android.app.Activity;

import org.junit.Test;

/**
 * The app's start here (README): serves the weather API stand-in, launches the launcher entry under
 * Robolectric, plays the system's part until the screen settles and prints what the screen shows.
 */
public class StartApp extends Host {

	@Test
	public void start() throws Exception {
		Activity activity = launch();
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String text : texts(activity)) {
			System.out.println(text);
		}
	}
}
