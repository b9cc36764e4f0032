/*
 * Stand-in for Google Analytics' EasyTracker (not the real library): nothing is sent anywhere,
 * each call is written to the log.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class EasyTracker {

	private static final String TAG = "EasyTracker";
	private static EasyTracker instance;

	private EasyTracker() {
	}

	/**
	 * The context is ignored here; the real EasyTracker uses it to read its tracking settings from
	 * resources.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop " + activity.getClass().getSimpleName());
	}

	/**
	 * Sends a hit built by com.google.b.a.a.au.
	 */
	public void a(Map<String, String> hit) {
		Log.i(TAG, "send " + hit);
	}
}
