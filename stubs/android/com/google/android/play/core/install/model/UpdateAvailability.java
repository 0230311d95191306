package com.google.android.play.core.install.model;

/**
 * Stand-in for Play Core 1.x's UpdateAvailability, which is not served here.
 */
public class UpdateAvailability {
	/**
	 * Play Core also has UNKNOWN and DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS.
	 */
	public static final int UPDATE_NOT_AVAILABLE = 1;
	public static final int UPDATE_AVAILABLE = 2;
}
