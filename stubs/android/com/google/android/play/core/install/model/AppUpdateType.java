package com.google.android.play.core.install.model;

/**
 * Stand-in for Play Core 1.x's AppUpdateType, which is not served here.
 */
public class AppUpdateType {
	/**
	 * Play Core also defines FLEXIBLE, which this stub lacks.
	 */
	public static final int IMMEDIATE = 1;
}
