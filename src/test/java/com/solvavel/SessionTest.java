/*
 * Robolectric tests of session handling, run on the main looper's simulated clock so no real
 * waiting occurs. The session tests sign in, build SearchGroupLoanResultsActivity, and then use
 * assertLoggedOut to check that a Login activity was started on a cleared task and that the stored
 * token is gone. The last test saves theme and language preferences and checks that Home applies
 * them.
 */
package com.solvavel;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.solvavel.e2e.activity.converts.Home;
import com.solvavel.e2e.activity.converts.Login;
import com.solvavel.ecollectCF.activity.group.SearchGroupLoanResultsActivity;
import com.solvavel.encollect_CreditAccess.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTest {

	static void assertLoggedOut(Intent login, Context app) {
		assertStarted(Login.class, login);
		// The flags must equal exactly NEW_TASK | CLEAR_TASK, so any extra flag on the intent
		// fails the test.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
		// The "token" entry in the private "TokenDetails" preferences must be gone; a null default
		// makes a missing key pass.
		assertNull(app.getSharedPreferences("TokenDetails", Context.MODE_PRIVATE).getString("token", null));
	}

	@Test
	public void theSessionRunsOutUnlessTheUserActs() throws Exception {
		signIn();
		ActivityController<SearchGroupLoanResultsActivity> screen = Robolectric.buildActivity(SearchGroupLoanResultsActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		screen.get().onUserInteraction();
		// By now ten minutes have passed since setup and six since the interaction, and no
		// activity may have been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
		assertNull(shadowOf(app).getNextStartedActivity());

		// After a pause and resume and five more idle minutes, eleven in all since the
		// interaction, the Login screen must have been started.
		screen.pause().resume();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertLoggedOut(shadowOf(app).getNextStartedActivity(), app);
	}

	@Test
	public void theLogoutToggleEndsTheSession() throws Exception {
		signIn();
		SearchGroupLoanResultsActivity screen = Robolectric.buildActivity(SearchGroupLoanResultsActivity.class).setup().get();
		screen.findViewById(R.id.issuereceiptlogout).performClick();
		assertLoggedOut(nextStarted(screen), app);
	}

	@Test
	public void theSavedThemeAndLanguageApply() {
		// commit() writes synchronously, so the values are stored before Home is built and reads
		// them.
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("APP_THEME", "AppThemeTeal").putString("language_key", "hi").commit();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		TypedValue primary = new TypedValue();
		// resolveRefs is true, so data holds the final colour value rather than a reference to a
		// colour resource.
		home.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
		assertEquals(0xFF00695C, primary.data);
		// A theme without isLightTheme yields the default false, so this passes only when the
		// attribute is set to true.
		assertTrue(home.getTheme().obtainStyledAttributes(new int[]{android.R.attr.isLightTheme}).getBoolean(0, false));
		assertEquals("hi", home.getResources().getConfiguration().getLocales().get(0).getLanguage());
	}
}
