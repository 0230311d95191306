/*
 * Base class for the Robolectric screen tests. Before each test it takes the ApplicationHelper and
 * starts StandInServer on port 9112, and it stops the server after each test. A static tee copies
 * all console output into a buffer so printedOtp can find the OTP the server prints, and signIn
 * uses that OTP over plain HTTP. The other helpers idle the main looper, go offline, and read the
 * last alert and the next started activity.
 */
package com.solvavel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import backend.StandInServer;

import com.google.gson.Gson;
import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.encollect_CreditAccess.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: the stand-in server on the app's base URL, with what it prints kept
 * to read the OTP from, and helpers to drive and read the screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final String EMAIL = "agent@vendor.example";
	static final String PASSWORD = "Collect@123";
	static StandInServer server;
	/**
	 * Never cleared, so it grows across every test in the run; readers must take the latest match.
	 */
	static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	ApplicationHelper app;

	static {
		final PrintStream console = System.out;
		// Each byte goes both to the real console and to printed; autoflush is set on the wrapping
		// stream.
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				console.write(b);
				printed.write(b);
			}
		}, true));
	}

	@Before
	public void startServer() throws Exception {
		app = (ApplicationHelper) RuntimeEnvironment.getApplication();
		server = StandInServer.start(9112);
	}

	@After
	public void stopServer() {
		// Tests that stop the server restart it on the same port, so this stop still has a running
		// server.
		server.stop();
	}

	/** Runs the main looper until the answers from the server have made the condition true. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls for up to 10000 ms, idling the main looper every 20 ms so that posted answers are
		// handled between checks; a timeout fails the test.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
		}
		throw new AssertionError("no answer in time");
	}

	/** The OTP that the server printed last for the user. */
	static String printedOtp() {
		// Looping to the last match makes a resent OTP replace earlier ones; the result is null
		// when none was printed.
		Matcher otp = Pattern.compile("OTP for " + EMAIL + ": (\\d{6})").matcher(printed.toString());
		String last = null;
		while (otp.find()) {
			last = otp.group(1);
		}
		return last;
	}

	/** Signs in at the server, as the login screen would, and saves the token as the app does. */
	String signIn() throws Exception {
		post("api/otp", "{\"emailid\":\"" + EMAIL + "\",\"password\":\"" + PASSWORD + "\"}");
		// The OTP call must come first, because this call sends the code that call made the server
		// print.
		String answer = post("token", "{\"emailId\":\"" + EMAIL + "\",\"Code\":\"" + printedOtp() + "\"}");
		String token = new Gson().fromJson(answer, java.util.Map.class).get("access_token").toString();
		// commit() writes at once, so a screen opened next finds the token.
		app.getSharedPreferences("TokenDetails", Context.MODE_PRIVATE).edit().putString("token", token).commit();
		return token;
	}

	private static String post(String api, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:9112/webapi/" + api).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		// HttpURLConnection throws on an error status here, so a failed sign-in fails the test.
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	void goOffline() {
		// With no active network info, the app sees itself as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** The message of the last custom alert shown. */
	static String lastAlert() {
		shadowOf(Looper.getMainLooper()).idle();
		Toast toast = ShadowToast.getLatestToast();
		// Alerts are Toasts whose view holds R.id.alertMessage. The empty string returned when no
		// alert was shown lets await keep polling.
		return toast == null ? "" : ((TextView) toast.getView().findViewById(R.id.alertMessage)).getText().toString();
	}

	static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	static void tapRow(ListView list, int position) {
		// The row view comes straight from the adapter and the position doubles as the id, so the
		// item-click listener runs without layout.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	static void assertStarted(Class<?> screen, Intent intent) {
		assertTrue("expected " + screen.getSimpleName() + ", got " + intent,
				intent != null && intent.getComponent().getClassName().equals(screen.getName()));
	}
}
