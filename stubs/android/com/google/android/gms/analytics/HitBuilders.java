/*
 * Plain stand-in for the Google Analytics HitBuilders: only the screen view builder the app calls.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class AppViewBuilder {
		/**
		 * Empty, unlike the library's hit map.
		 */
		public Map<String, String> build() {
			return new HashMap<String, String>();
		}
	}
}
