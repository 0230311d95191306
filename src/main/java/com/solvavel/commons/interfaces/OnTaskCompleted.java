/*
 * Implemented by screens making server calls; one listener can tell its answers apart by the url
 * argument.
 */
package com.solvavel.commons.interfaces;

/**
 * Receives the answer to a server call on the main thread: the API constant it was made for, the
 * response body and the HTTP status (0 when no connection was made).
 */
public interface OnTaskCompleted {
	void onTaskCompleted(String url, String result, int status);
}
