/*
 * Robolectric tests of the Home screen. They cover its four-page pager and the contacts tab that
 * fetches products and stores them. They also cover the jump to the last page when that call
 * fails, the bank logo link and the notification dialog opened from extras. The last test has the
 * sync button count the user's used receipts again on each connectivity broadcast.
 */
package com.solvavel;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvavel.commons.dao.CommonDAO;
import com.solvavel.commons.pojo.User;
import com.solvavel.e2e.activity.converts.Home;
import com.solvavel.e2e.activity.converts.Login;
import com.solvavel.encollect_CreditAccess.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

	static Home open(Intent intent) {
		return Robolectric.buildActivity(Home.class, intent).setup().get();
	}

	static ViewPager pages(Home home) {
		return home.findViewById(R.id.viewpager);
	}

	@Test
	public void theContactsTabShowsTheProductsFromTheServer() throws Exception {
		signIn();
		Home home = open(null);
		assertEquals(4, pages(home).getAdapter().getCount());
		assertEquals(0, pages(home).getCurrentItem());

		home.findViewById(R.id.linearLayoutContacts).performClick();
		// The pager reaches page 1 only after the product answer has been handled.
		await(() -> pages(home).getCurrentItem() == 1);
		String products = app.getSharedPreferences("productList", 0).getString("productArray", "");
		// Two product names must be saved and a third left out.
		assertTrue(products, products.contains("Group Loan") && products.contains("Home Loan") && !products.contains("Gold Loan"));

		// Back from page 1 returns to page 0 instead of leaving Home.
		home.onBackPressed();
		assertEquals(0, pages(home).getCurrentItem());
	}

	@Test
	public void failedProductCallsAlertOrLogOutAndShowTheLastPage() throws Exception {
		// Without signIn the product call is refused: Login starts and the pager goes to page 3,
		// the last page.
		Home home = open(null);
		home.findViewById(R.id.linearLayoutContacts).performClick();
		Intent[] started = new Intent[1];
		await(() -> (started[0] = nextStarted(home)) != null);
		assertStarted(Login.class, started[0]);
		assertEquals(3, pages(home).getCurrentItem());

		// With the server stopped, the same tab raises the connection alert and also ends on page
		// 3; the server is restarted for @After.
		server.stop();
		Home offline = open(null);
		offline.findViewById(R.id.linearLayoutContacts).performClick();
		await(() -> "Couldn't establish internet connection.".equals(lastAlert()));
		assertEquals(3, pages(offline).getCurrentItem());
		server = backend.StandInServer.start(9112);
	}

	@Test
	public void theLogoOpensItsPageOnlyFromTheFirstPage() {
		Home home = open(null);
		home.findViewById(R.id.linearLayoutLeads).performClick();
		home.findViewById(R.id.img_en).performClick();
		// After the leads tab and img_en are clicked, the pager must be back on page 0 before the
		// bank name image starts a view intent.
		assertEquals(0, pages(home).getCurrentItem());
		home.findViewById(R.id.img_bank_name).performClick();
		Intent page = nextStarted(home);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("https://www.vendor.example/", page.getDataString());
	}

	@Test
	public void aNotificationOpensTheDialog() {
		// Both notification extras are given at start; the text is read from the latest dialog.
		open(new Intent().putExtra("notificationmsg", "Visit centre C-10").putExtra("notificationmsgtitle", "Reminder"));
		TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.notificationMessage);
		assertEquals("Visit centre C-10", message.getText().toString());
	}

	@Test
	public void theSyncButtonCountsTheUsersUsedReceiptsAgainOnNetworkChanges() {
		// Set before Home opens, because the count only includes this user's rows.
		User.getInstance().setUser_name("agent@vendor.example");
		SQLiteDatabase db = CommonDAO.getInstance(app).getWritableDatabase();
		String insert = "INSERT INTO receipts (receipt_number, status, user_name) VALUES (?, ?, ?)";
		db.execSQL(insert, new Object[]{"R1", "USED", "agent@vendor.example"});
		db.execSQL(insert, new Object[]{"R2", "USED", "agent@vendor.example"});
		db.execSQL(insert, new Object[]{"R3", "USED", "other@vendor.example"});
		db.execSQL(insert, new Object[]{"R4", "ISSUED", "agent@vendor.example"});
		Home home = open(null);
		// Of the four rows, only R1 and R2 are both USED and this user's, so the count is 2; R3 is
		// another user's and R4 is ISSUED.
		assertEquals("2", ((Button) home.findViewById(R.id.notif_count)).getText().toString());
		assertEquals(2, Home.offlineCount);

		db.execSQL(insert, new Object[]{"R5", "USED", "agent@vendor.example"});
		// After R5 is added, a connectivity broadcast makes Home count again, giving 3 on the
		// static sync button.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("3", Home.syncButton.getText().toString());
	}
}
