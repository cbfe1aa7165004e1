/*
 * Stand-in for Google Analytics (play-services-analytics), an analytics service whose client talks
 * to Google's servers: it hands out trackers that send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

	public static GoogleAnalytics getInstance(Context context) {
		return INSTANCE;
	}

	/**
	 * trackingId is ignored here, unlike in Google Analytics.
	 */
	public Tracker newTracker(String trackingId) {
		return new Tracker();
	}
}
