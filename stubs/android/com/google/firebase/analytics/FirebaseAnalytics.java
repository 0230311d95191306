package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics, whose package is not served here: it only logs what it is given.
 */
public class FirebaseAnalytics {
	private static final String TAG = "FirebaseAnalytics";
	private static final FirebaseAnalytics instance = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context) {
		return instance;
	}

	public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
		Log.i(TAG, "screen: " + screenName);
	}

	/**
	 * Logs any name and params as given, whereas Firebase Analytics checks event names and
	 * parameters against its limits before sending.
	 */
	public void logEvent(String name, Bundle params) {
		Log.i(TAG, "event: " + name + " " + params);
	}

	public static class Param {
		public static final String ITEM_ID = "item_id";
		public static final String ITEM_NAME = "item_name";
	}
}
