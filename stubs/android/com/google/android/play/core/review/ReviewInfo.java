package com.google.android.play.core.review;

/**
 * Stand-in for Play Core 1.x's ReviewInfo, which is not served here.
 */
public class ReviewInfo {
}
