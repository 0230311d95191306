/*
 * Named calls all end in send or sendForFile, and both pass request a listener of one kind with
 * the other left null. request reads the base URL and the fallback token on the calling thread. It
 * then runs the HTTP exchange on a new thread for each call and posts exactly one result back
 * through a main-looper Handler. Failures never reach the caller as exceptions: the listener is
 * still called with whatever status and bytes were reached.
 */
package com.solvavel.commons.connection;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.ecollectCF.helper.ApplicationHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The one request path of the app. Each call runs off the main thread; its listener is called on
 * the main thread with the API constant it was made for, the body and the HTTP status (0 when no
 * connection was made). A call without a token sends the one saved at login.
 */
public class ServerAPIWrapper {

	/**
	 * The token is empty rather than null, so the saved token is skipped and the login request's
	 * header carries only the Bearer prefix.
	 */
	public static void authenticateUser(OnTaskCompleted listener, String urlParameters, Object unused) {
		send(listener, CommonECollectURLs.LOGINPOSTURL, "", urlParameters, "");
	}

	/**
	 * A null body makes this a GET; a null token here falls back to the saved one.
	 */
	public static void getSystemSetting(OnTaskCompleted listener, Object unused, String token) {
		send(listener, EcollectConstants.GET_CONFIG_SETTINGS, "", null, token);
	}

	public static void getMyProfile(OnTaskCompleted listener, String token, Object unused) {
		send(listener, CommonECollectURLs.GET_MY_PROFILE, "", null, token);
	}

	public static void addAttendance(OnTaskCompleted listener, String token, String attendanceDetails, Object unused) {
		send(listener, CommonECollectURLs.ADD_ATTENDANCE, "", attendanceDetails, token);
	}

	/**
	 * The activity itself receives the answer, so it has to implement OnTaskCompleted or the cast
	 * throws ClassCastException.
	 */
	public static void FCMTokenToServer(Object unused, String fcmDetails, Activity activity, String token) {
		send((OnTaskCompleted) activity, EcollectConstants.POST_FCM_TOKEN_BROADCASTDEVICE, "", fcmDetails, token);
	}

	/** GET when body is null, else POST of the JSON body; query is appended to the API path. */
	public static void send(OnTaskCompleted listener, String api, String query, String body, String token) {
		request(listener, null, api, query, body, token);
	}

	/**
	 * Always a GET, and the answer always goes to the Bitmap overload of OnFileRequestCompleted,
	 * never the File one.
	 */
	public static void sendForFile(OnFileRequestCompleted listener, String api, String token) {
		request(null, listener, api, "", null, token);
	}

	private static void request(final OnTaskCompleted listener, final OnFileRequestCompleted fileListener,
								final String api, final String query, final String body, final String token) {
		// Built on the caller's thread but bound to the main looper, so results arrive on the main
		// thread whichever thread made the call.
		final Handler mainThread = new Handler(Looper.getMainLooper());
		// Resolved before the thread starts. After CommonHelper.logout clears TokenDetails, a null
		// token yields the default empty string here.
		final String authorization = token != null ? token : ApplicationHelper.getInstance()
				.getSharedPreferences("TokenDetails", Context.MODE_PRIVATE).getString("token", "");
		// Plain concatenation, e.g. base + "api/products" + "?type=x", so a non-empty query must
		// start with its own "?".
		final String url = EcollectConstants.getAPIKey1() + api + query;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// These stay 0 and empty when the connection fails before any status arrives,
				// which is how listeners see a network failure.
				int status = 0;
				byte[] data = new byte[0];
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(15000);
					connection.setReadTimeout(30000);
					connection.setRequestProperty("Authorization", "Bearer " + authorization);
					// Only a non-null body makes a POST; an empty string still posts, with zero
					// bytes.
					if (body != null) {
						connection.setRequestMethod("POST");
						connection.setDoOutput(true);
						connection.setRequestProperty("Content-Type", "application/json");
						try (OutputStream out = connection.getOutputStream()) {
							out.write(body.getBytes(StandardCharsets.UTF_8));
						}
					}
					// For a GET, this call is what actually connects and sends the request.
					status = connection.getResponseCode();
					// A status of 400 or more has its body on the error stream, because
					// getInputStream throws for such statuses; e.g. a 401 is read here.
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					// getErrorStream can return null, which leaves the body empty.
					if (in != null) {
						data = readAll(in);
					}
				} catch (IOException e) {
					// Only printed: the listener is still called, with the status if one was
					// reached, else 0.
					e.printStackTrace();
				}
				final int statusCode = status;
				final byte[] response = data;
				mainThread.post(new Runnable() {
					@Override
					public void run() {
						// The listener kind decides the answer form. Decoding returns a null
						// bitmap for bytes that are not an image, such as an empty body.
						if (fileListener != null) {
							fileListener.onFileRequestCompleted(api, BitmapFactory.decodeByteArray(response, 0, response.length), statusCode);
						} else {
							listener.onTaskCompleted(api, new String(response, StandardCharsets.UTF_8), statusCode);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Copies the stream in 8192-byte chunks until read returns -1, then closes it; the same path
	 * serves success and error bodies.
	 */
	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
