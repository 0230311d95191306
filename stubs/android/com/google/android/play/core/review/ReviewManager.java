package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for the store's in-app review, which is not served here: the flow completes and shows
 * nothing.
 */
public class ReviewManager {

	/**
	 * Always succeeds at once, whereas Play Core's request runs asynchronously and can fail.
	 */
	public Task<ReviewInfo> requestReviewFlow() {
		return new Task<>(new ReviewInfo());
	}

	public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
		return new Task<>(null);
	}
}
