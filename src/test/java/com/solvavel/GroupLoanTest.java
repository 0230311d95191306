/*
 * Robolectric tests of the three group loan screens: centres from the app's search list, a
 * centre's groups loaded from the server, and a group's accounts. A tapped centre or group is
 * handed on through the "selectedgrouplist" and "isFromUpdateFeedback" extras. Fetched accounts
 * are kept on the ApplicationHelper for the next screen. The tests cover a missing centre ID,
 * offline taps, empty groups, server errors, a missing token or server, the update trail hand-off
 * and the titles.
 */
package com.solvavel;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solvavel.commons.constants.CommonConstants;
import com.solvavel.ecollectCF.activity.UpdateFeedbackActivity;
import com.solvavel.ecollectCF.activity.group.GroupAccountsActivitySecond;
import com.solvavel.ecollectCF.activity.group.SearchGroupLoanResultsActivity;
import com.solvavel.ecollectCF.activity.group.SearchGroupLoanResultsSecondList;
import com.solvavel.ecollectCF.pojo.grouploantrail.AccountGroupDetails;
import com.solvavel.ecollectCF.pojo.grouploantrail.AccountGroupListDetails;
import com.solvavel.ecollectCF.pojo.grouploantrail.GroupLoanSearchData;
import com.solvavel.encollect_CreditAccess.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class GroupLoanTest extends AppTest {

	static GroupLoanSearchData centre(String json) {
		return new Gson().fromJson(json, GroupLoanSearchData.class);
	}

	/**
	 * Sets the component by package and class name; centre may be null, as it is for several opens
	 * here.
	 */
	static Intent intent(Class<? extends Activity> screen, boolean updateTrail, GroupLoanSearchData centre) {
		return new Intent().setClassName("com.solvavel.encollect_CreditAccess", screen.getName())
				.putExtra("isFromUpdateFeedback", updateTrail).putExtra("selectedgrouplist", centre);
	}

	static <T extends Activity> T open(Class<T> screen, boolean updateTrail, GroupLoanSearchData centre) {
		return Robolectric.buildActivity(screen, intent(screen, updateTrail, centre)).setup().get();
	}

	/**
	 * All three screens show their rows in R.id.grouploanlist.
	 */
	static ListView list(Activity screen) {
		return screen.findViewById(R.id.grouploanlist);
	}

	@Test
	public void centresAreListedAndATapOpensTheCentresGroups() {
		GroupLoanSearchData hebbal = centre("{\"centreID\":\"C-10\",\"centreName\":\"Hebbal\"}");
		// Added before opening, so the first screen lists it.
		app.getMySearchGroupList().add(hebbal);
		SearchGroupLoanResultsActivity screen = open(SearchGroupLoanResultsActivity.class, false, null);
		assertEquals(hebbal, list(screen).getItemAtPosition(0));

		tapRow(list(screen), 0);
		Intent groups = nextStarted(screen);
		assertStarted(SearchGroupLoanResultsSecondList.class, groups);
		assertEquals(hebbal, groups.getSerializableExtra("selectedgrouplist"));
		// With true as the default, this passes only if false was really sent.
		assertFalse(groups.getBooleanExtra("isFromUpdateFeedback", true));
	}

	@Test
	public void centresWithoutIdOrOfflineOpenNothing() {
		SearchGroupLoanResultsActivity screen = open(SearchGroupLoanResultsActivity.class, false, null);
		// Called directly with a centre that lacks a centreID: the screen alerts and nothing
		// starts.
		screen.callListView(centre("{\"centreName\":\"No id\"}"));
		assertEquals("No data found", lastAlert());
		assertNull(nextStarted(screen));

		app.getMySearchGroupList().add(centre("{\"centreID\":\"C-10\"}"));
		screen = open(SearchGroupLoanResultsActivity.class, false, null);
		// Goes offline after opening so the list is already built; a tap on a centre with an ID
		// then only alerts.
		goOffline();
		tapRow(list(screen), 0);
		assertEquals("No data found", lastAlert());
		assertNull(nextStarted(screen));
	}

	@Test
	public void aCentresGroupsComeFromTheServerAndAGroupsAccountsOpenTheAccountsScreen() throws Exception {
		signIn();
		// Deleted first so that the contents read back below come from this run's answer.
		new File(app.getFilesDir(), "grouptext.txt").delete();
		SearchGroupLoanResultsSecondList screen = open(SearchGroupLoanResultsSecondList.class, false,
				centre("{\"centreID\":\"C-10\",\"centreName\":\"Hebbal\"}"));
		// The server answers two groups for centre C-10.
		await(() -> list(screen).getCount() == 2);
		assertEquals("G-101", ((AccountGroupDetails) list(screen).getItemAtPosition(0)).getGroupID());

		tapRow(list(screen), 0);
		// A one-element array lets the lambda store the intent, because captured locals must be
		// effectively final.
		Intent[] started = new Intent[1];
		await(() -> (started[0] = nextStarted(screen)) != null);
		assertStarted(GroupAccountsActivitySecond.class, started[0]);
		// The accounts screen built below reads its first row from this application list.
		List<AccountGroupListDetails> accounts = app.getMySearchGroupAccountList();
		assertEquals("Meena Kumari", accounts.get(0).getCustomerName());
		assertEquals(2, accounts.size());
		String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "grouptext.txt").toPath()));
		// The file must hold a customer name and an account number from the server's answer.
		assertTrue(log, log.contains("Lakshmi") && log.contains("100101"));

		GroupAccountsActivitySecond accountsScreen = Robolectric.buildActivity(GroupAccountsActivitySecond.class, started[0]).setup().get();
		assertEquals(accounts.get(0), list(accountsScreen).getItemAtPosition(0));
	}

	@Test
	public void anEmptyGroupOrAFailedCallAlerts() throws Exception {
		signIn();
		SearchGroupLoanResultsSecondList screen = open(SearchGroupLoanResultsSecondList.class, false,
				centre("{\"centreID\":\"C-10\"}"));
		await(() -> list(screen).getCount() == 2);
		// The second group's call returns no accounts, so an alert appears instead of navigation.
		tapRow(list(screen), 1);
		await(() -> "No results to display".equals(lastAlert()));
		assertNull(nextStarted(screen));

		goOffline();
		tapRow(list(screen), 0);
		assertEquals("No data found", lastAlert());

		// Each call has its own text: the group accounts error has no space after the colon, and
		// the centre groups error has one.
		screen.onTaskCompleted("api/group-accounts", "", 503);
		assertEquals("Error Code:503 Unknown Error. Contact Administrator. ", lastAlert());
		screen.onTaskCompleted("api/centre-groups", "", 418);
		assertEquals("Error Code: 418 Unknown Error. Contact Administrator. ", lastAlert());
	}

	@Test
	public void withoutTokenOrServerTheGroupsCallAlerts() throws Exception {
		open(SearchGroupLoanResultsSecondList.class, false, centre("{\"centreID\":\"C-10\"}"));
		// Without signIn no token is stored, so the server answers 401.
		await(() -> "Error Code:401Access Denied. Un-Authorized user.".equals(lastAlert()));

		server.stop();
		open(SearchGroupLoanResultsSecondList.class, false, centre("{\"centreID\":\"C-10\"}"));
		await(() -> "Couldn't establish internet connection.".equals(lastAlert()));
		// Restarted so the @After stop still has a running server.
		server = backend.StandInServer.start(9112);
	}

	@Test
	public void updateTrailHandsTheAccountsOn() {
		List<AccountGroupListDetails> accounts = new java.util.ArrayList<>();
		accounts.add(new Gson().fromJson("{\"accountNo\":\"100100\"}", AccountGroupListDetails.class));
		app.setMySearchGroupAccountLoanList(accounts);
		// The flag is static and outlives tests, so it is reset here; the later assert then shows
		// that the click set it.
		CommonConstants.IS_GROUP_TRAIL = false;
		GroupAccountsActivitySecond screen = open(GroupAccountsActivitySecond.class, true, null);
		screen.findViewById(R.id.updatetrail).performClick();

		Intent trail = nextStarted(screen);
		assertStarted(UpdateFeedbackActivity.class, trail);
		assertTrue(trail.getBooleanExtra("isFromUpdateFeedback", false));
		assertTrue(CommonConstants.IS_GROUP_TRAIL);
		// Reads the application field by reflection and compares the lists by equals.
		assertEquals(accounts, ReflectionHelpers.getField(app, "accountDetailsListforUpdateTrail"));
	}

	@Test
	public void theGroupScreensTitleFollowsUpdateTrailMode() {
		for (Class<? extends Activity> screen : java.util.Arrays.asList(SearchGroupLoanResultsActivity.class,
				SearchGroupLoanResultsSecondList.class, GroupAccountsActivitySecond.class)) {
			for (boolean updateTrail : new boolean[]{true, false}) {
				// An empty centre is enough here. Three screens in two modes make six opens, and
				// the assert message names the failing screen.
				TextView title = open(screen, updateTrail, centre("{}")).findViewById(R.id.toolbarText);
				assertEquals(screen.getSimpleName(), updateTrail ? "Update Trail" : "Search Account", title.getText().toString());
			}
		}
	}
}
