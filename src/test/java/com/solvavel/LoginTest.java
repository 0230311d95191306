/*
 * Robolectric tests of the OTP step shared by login and password reset. In login mode the test
 * resends an OTP, reads it from the server's printed output and submits it. The screen's chain of
 * server calls must then end in Home, with the token, settings, logo and user row saved. The count
 * of FCM tokens on the server marks each finished chain. Other tests re-run single answers, check
 * that reset mode hands the code to step four, and check that bad attempts are refused.
 */
package com.solvavel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.solvavel.commons.activity.ResetPasswordStepFour;
import com.solvavel.commons.activity.ResetPasswordStepTwo;
import com.solvavel.commons.constants.CommonECollectURLs;
import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.e2e.activity.converts.Home;
import com.solvavel.ecollectCF.constants.EcollectConstants;
import com.solvavel.encollect_CreditAccess.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

	/**
	 * "login" selects login mode; null selects the reset mode tested below.
	 */
	static ResetPasswordStepTwo open(String fromWhere, String password) {
		Bundle extras = new Bundle();
		extras.putString("userEmail", EMAIL);
		extras.putString("fromWhere", fromWhere);
		extras.putString("password", password);
		return Robolectric.buildActivity(ResetPasswordStepTwo.class, new Intent().putExtras(extras)).setup().get();
	}

	static void submit(ResetPasswordStepTwo screen, String otp) {
		((EditText) screen.findViewById(R.id.otpForgotPass)).setText(otp);
		screen.findViewById(R.id.resetPasswordOtpbtn).performClick();
	}

	static void resend(ResetPasswordStepTwo screen) throws InterruptedException {
		// The earlier OTP is kept so the wait ends only on a new one, since output printed in
		// earlier tests remains in the buffer.
		String before = printedOtp();
		screen.findViewById(R.id.resendotp).performClick();
		await(() -> printedOtp() != null && !printedOtp().equals(before));
	}

	/** Runs the screen's answers until the server has had that many FCM tokens, then expects Home. */
	static void awaitHome(ResetPasswordStepTwo screen, int fcmTokens) throws InterruptedException {
		// Each run reaching Home adds one FCM token, so the expected count names the run being
		// awaited.
		await(() -> server.fcmTokens.size() == fcmTokens);
		assertStarted(Home.class, nextStarted(screen));
	}

	static ResetPasswordStepTwo logIn() throws InterruptedException {
		ResetPasswordStepTwo screen = open("login", PASSWORD);
		resend(screen);
		submit(screen, printedOtp());
		awaitHome(screen, 1);
		return screen;
	}

	@Test
	public void theOtpThatTheServerSendsLogsInAndOpensHomeWithTheSettingsSaved() throws Exception {
		logIn();

		// The token must be 36 characters long, and the details must carry the custom ID but not
		// the password.
		SharedPreferences tokens = app.getSharedPreferences("TokenDetails", Context.MODE_PRIVATE);
		assertEquals(36, tokens.getString("token", "").length());
		assertTrue(tokens.getString("tokenDetails", ""), tokens.getString("tokenDetails", "").contains("\"customId\":\"AG-1001\""));
		assertFalse(tokens.getString("tokenDetails", "").contains(PASSWORD));
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
		// Settings from the config answer land in the default preferences; language_key is the key
		// LocaleManager reads.
		assertEquals("AppThemeTeal", settings.getString("APP_THEME", null));
		assertEquals("hi", settings.getString("language_key", null));
		assertEquals("INR", settings.getString("currency", null));
		assertEquals("+91", settings.getString("countryCode", null));
		assertFalse(app.getSharedPreferences("bankLogo", 0).getString("BANK_ICON", "").isEmpty());
		// The first attendance call must have carried the saved token.
		assertTrue(server.attendance.get(0).contains(tokens.getString("token", "")));
		try (Cursor user = CommonDAO.getInstance(app).getReadableDatabase().rawQuery(
				"SELECT role, full_name, token_expiry FROM token_details WHERE user_name = ?", new String[]{EMAIL})) {
			assertTrue(user.moveToFirst());
			assertEquals("Field Agent", user.getString(0));
			assertEquals("Asha Rao", user.getString(1));
			// token_expiry holds absolute milliseconds; a lifetime in (0, 60000] puts the expiry
			// within one minute ahead.
			long lifetime = user.getLong(2) - System.currentTimeMillis();
			assertTrue(lifetime + " ms", lifetime > 0 && lifetime <= 60000);
		}
	}

	@Test
	public void settingsWithoutCurrencyAndAProfileWithoutRoleStillLogInButAnUnreadableProfileDoesNot() throws Exception {
		ResetPasswordStepTwo screen = logIn();
		// Re-feeding a config answer still reaches Home, for the second FCM token, and changes the
		// theme to AppTheme.
		screen.onTaskCompleted(EcollectConstants.GET_CONFIG_SETTINGS, "{\"currency\":\"INR\",\"themeSettings\":{\"themeName\":\"AppTheme\"}}", 200);
		awaitHome(screen, 2);
		assertEquals("AppTheme", PreferenceManager.getDefaultSharedPreferences(app).getString("APP_THEME", null));

		// An empty responsibilityInfos still saves the user row with its full name; this is the
		// third FCM token.
		screen.onTaskCompleted(CommonECollectURLs.GET_MY_PROFILE, "[{\"customId\":\"AG-1001\",\"fullName\":\"No Role\",\"responsibilityInfos\":[]}]", 200);
		awaitHome(screen, 3);
		try (Cursor user = CommonDAO.getInstance(app).getReadableDatabase().rawQuery(
				"SELECT full_name FROM token_details WHERE user_name = ?", new String[]{EMAIL})) {
			assertTrue(user.moveToFirst());
			assertEquals("No Role", user.getString(0));
		}

		// An empty profile body ends the chain with an alert, and nothing starts.
		screen.onTaskCompleted(CommonECollectURLs.GET_MY_PROFILE, "", 200);
		assertNull(nextStarted(screen));
		assertEquals("Failed to fetch profile details from server.", lastAlert());
	}

	@Test
	public void resetModeOpensStepFourWithTheCode() {
		ResetPasswordStepTwo screen = open(null, "");
		// Reset mode starts step four at once, with the email and the typed code.
		submit(screen, "123456");
		Intent stepFour = nextStarted(screen);
		assertStarted(ResetPasswordStepFour.class, stepFour);
		assertEquals(EMAIL, stepFour.getStringExtra("userEmail"));
		assertEquals("123456", stepFour.getStringExtra("code"));
	}

	@Test
	public void anEmptyWrongOrOfflineOtpAndAWrongPasswordAreRefused() throws Exception {
		ResetPasswordStepTwo screen = open("login", PASSWORD);
		submit(screen, "");
		assertEquals("Enter OTP", lastAlert());

		resend(screen);
		// Picks a six-digit code that cannot equal the printed one.
		submit(screen, "000000".equals(printedOtp()) ? "111111" : "000000");
		await(() -> "Invalid OTP".equals(lastAlert()));
		assertNull(nextStarted(screen));

		ResetPasswordStepTwo wrongPassword = open("login", "wrong");
		// The resend itself sends the wrong password, so the refusal comes from that call.
		wrongPassword.findViewById(R.id.resendotp).performClick();
		await(() -> "Invalid user name and password combination.".equals(lastAlert()));

		goOffline();
		// No await is needed: the offline check alerts before any call is made.
		submit(screen, "123456");
		assertEquals("Need internet connection to complete this action.", lastAlert());
	}
}
