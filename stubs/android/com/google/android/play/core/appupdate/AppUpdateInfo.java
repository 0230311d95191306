/*
 * Holds only the availability, while Play Core's AppUpdateInfo also reports version code and
 * allowed update types.
 */
package com.google.android.play.core.appupdate;

/**
 * Stand-in for Play Core 1.x's AppUpdateInfo, which is not served here.
 */
public class AppUpdateInfo {
	private final int updateAvailability;

	AppUpdateInfo(int updateAvailability) {
		this.updateAvailability = updateAvailability;
	}

	public int updateAvailability() {
		return updateAvailability;
	}
}
