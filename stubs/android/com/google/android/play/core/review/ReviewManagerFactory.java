package com.google.android.play.core.review;

import android.content.Context;

/**
 * Stand-in for Play Core 1.x's ReviewManagerFactory, which is not served here.
 */
public class ReviewManagerFactory {

	/**
	 * Ignores the context, which Play Core's factory uses.
	 */
	public static ReviewManager create(Context context) {
		return new ReviewManager();
	}
}
