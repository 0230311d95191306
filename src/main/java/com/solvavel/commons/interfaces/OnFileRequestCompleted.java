/*
 * Two callback forms for a file answer; ServerAPIWrapper.sendForFile delivers through the Bitmap
 * form only.
 */
package com.solvavel.commons.interfaces;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Receives a downloaded file on the main thread, as an image or as a file.
 */
public interface OnFileRequestCompleted {
	/**
	 * bitmap is null when the received bytes could not be decoded as an image.
	 */
	void onFileRequestCompleted(String resourceUrl, Bitmap bitmap, int statusCode);

	void onFileRequestCompleted(String resourceUrl, File file, int statusCode);
}
