/*
 * Stand-in for Google Analytics' HitBuilders (see GoogleAnalytics): builds an event hit as a map.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

	public static class EventBuilder {

		private final Map<String, String> mHit = new HashMap<String, String>();

		public EventBuilder setCategory(String category) {
			// Real EventBuilder stores this as "&ec", not "category".
			mHit.put("category", category);
			return this;
		}

		public EventBuilder setAction(String action) {
			mHit.put("action", action);
			return this;
		}

		public EventBuilder setLabel(String label) {
			mHit.put("label", label);
			return this;
		}

		public Map<String, String> build() {
			return mHit;
		}
	}
}
