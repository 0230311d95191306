package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for the store's in-app updates, which are not served here: no update is available.
 */
public class AppUpdateManager {

	/**
	 * Completes at once with UPDATE_NOT_AVAILABLE, unlike Play Core, which asks the Play Store
	 * asynchronously.
	 */
	public Task<AppUpdateInfo> getAppUpdateInfo() {
		return new Task<>(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE));
	}

	/** Starts no flow, as there is never an update to install. */
	public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
			throws android.content.IntentSender.SendIntentException {
		return false;
	}
}
