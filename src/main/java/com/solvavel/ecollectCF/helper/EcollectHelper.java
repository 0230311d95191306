/*
 * Holds static app-wide state: an Activity reference and one shared CountDownTimer. Once started,
 * the timer waits 300000 ms (5 × 60 × 1000, five minutes) and ignores its one-minute ticks before
 * logging the application out.
 */
package com.solvavel.ecollectCF.helper;

import android.app.Activity;
import android.os.CountDownTimer;

import com.solvavel.commons.helper.CommonHelper;

public class EcollectHelper {
	public static Activity currentActivityName;

	/** The session timer: when it runs out, the user is logged out. */
	public static final CountDownTimer COUNTER_CLASS = new CountDownTimer(5 * 60 * 1000, 60 * 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
		}

		@Override
		public void onFinish() {
			CommonHelper.logout(ApplicationHelper.getInstance());
		}
	};
}
