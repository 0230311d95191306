package com.google.android.play.core.appupdate;

import android.content.Context;

/**
 * Stand-in for Play Core 1.x's AppUpdateManagerFactory, which is not served here.
 */
public class AppUpdateManagerFactory {

	/**
	 * Ignores the context, which Play Core's factory binds the manager to.
	 */
	public static AppUpdateManager create(Context context) {
		return new AppUpdateManager();
	}
}
