/*
 * Asks the Play Core update manager for update info and, when an update is available, starts the
 * immediate update flow in the given activity. The check finishes asynchronously. The activity
 * receives the flow's outcome in onActivityResult under this class's request code.
 */
package com.solvavel.commons.helper;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

public class EcollectHelper {

	/**
	 * Request code the activity matches in onActivityResult to tell the update flow's result apart
	 * from other results.
	 */
	private static final int MY_REQUEST_CODE_UPDATE_APP = 0x41;

	/**
	 * Starts the immediate update flow when the store has an update for this app.
	 */
	public static void checkForAvailableUpdate(final AppUpdateManager appUpdateManager, final Activity activity) {
		appUpdateManager.getAppUpdateInfo().addOnCompleteListener(new OnCompleteListener<AppUpdateInfo>() {
			@Override
			public void onComplete(Task<AppUpdateInfo> task) {
				// A failed lookup, or any availability other than UPDATE_AVAILABLE (including an
				// update already in progress), does nothing.
				if (task.isSuccessful() && task.getResult().updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
					try {
						appUpdateManager.startUpdateFlowForResult(task.getResult(), AppUpdateType.IMMEDIATE, activity, MY_REQUEST_CODE_UPDATE_APP);
					} catch (IntentSender.SendIntentException e) {
						// A failed launch is only printed, and the app carries on with the
						// installed version.
						e.printStackTrace();
					}
				}
			}
		});
	}
}
