/*
 * Application class that creates at most one Google Analytics tracker per TrackerName on first
 * request and returns the cached one afterwards.
 */
package com.telsanor.krocery;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MainApplication  extends CrashReport{
	// The following line should be changed to include the correct property id.
	private static final String PROPERTY_ID = "UA-00000000-0";

	public static int GENERAL_TRACKER = 0;

	public MainApplication()
	{
		System.out.println("I am here application1");
	}
	public enum TrackerName
	{
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();


	/**
	 * Synchronized, so concurrent first calls cannot both build a tracker for the same name.
	 * APP_TRACKER is built from the property id, GLOBAL_TRACKER from the global_tracker XML, and
	 * any other name from the ecommerce_tracker XML.
	 */
	synchronized Tracker getTracker(TrackerName trackerId)
	{
		if (!mTrackers.containsKey(trackerId)) 
		{
			System.out.println("I am here application");
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

			Tracker t = (trackerId == TrackerName.APP_TRACKER) ? analytics.newTracker(PROPERTY_ID)
					: (trackerId == TrackerName.GLOBAL_TRACKER) ? analytics.newTracker(R.xml.global_tracker)
					:analytics.newTracker(R.xml.ecommerce_tracker);
					mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}
}
