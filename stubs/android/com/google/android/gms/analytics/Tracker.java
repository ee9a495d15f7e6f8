/*
 * Plain stand-in for the Google Analytics Tracker: only the members the app calls. It sends
 * nothing.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
	/**
	 * Name is ignored, unlike the library.
	 */
	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> hit) {
	}
}
