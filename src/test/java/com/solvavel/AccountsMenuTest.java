/*
 * Robolectric tests of the accounts menu. Each of its five buttons starts a list screen with a
 * bucket extra and sets the static apiNumber, and the logo opens a web page. Offline taps raise
 * only the no-connection alert. The back arrow asks before going Home while the back key goes at
 * once, and failed receipt searches alert.
 */
package com.solvavel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.solvavel.e2e.activity.converts.Home;
import com.solvavel.ecollectCF.activity.MyAccountActivity;
import com.solvavel.ecollectCF.activity.MyAccountSupervisor;
import com.solvavel.ecollectCF.activity.MyAccountsMainActivity;
import com.solvavel.ecollectCF.pojo.Receipt;
import com.solvavel.encollect_CreditAccess.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AccountsMenuTest extends AppTest {

	/**
	 * setup() drives the activity through create, start, resume and visible, so its views and
	 * listeners exist.
	 */
	static MyAccountsMainActivity open() {
		return Robolectric.buildActivity(MyAccountsMainActivity.class).setup().get();
	}

	/**
	 * Sends a down and an up event at (0,0) with the same uptime, so the view gets a whole touch
	 * gesture rather than a performClick.
	 */
	static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	@Test
	public void eachButtonOpensItsListWithItsCode() {
		// A receipt queued before opening lets the next assert show that opening the menu empties
		// the receipt list.
		app.getMyReceiptList().add(new Gson().fromJson("{}", Receipt.class));
		MyAccountsMainActivity menu = open();
		assertTrue(app.getMyReceiptList().isEmpty());
		int[] buttons = {R.id.myaccount, R.id.attemptedaccounts, R.id.unattemptedaccounts, R.id.paidaccount, R.id.supervisor};
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			Intent list = nextStarted(menu);
			assertStarted(i < 4 ? MyAccountActivity.class : MyAccountSupervisor.class, list);
			// Buttons 0–3 expect MyAccountActivity with bucket "1", and the fifth (supervisor)
			// expects MyAccountSupervisor with an empty bucket; apiNumber runs 1 to 5 in button
			// order.
			assertEquals(i < 4 ? "1" : "", list.getStringExtra("bucket"));
			assertEquals(i + 1, MyAccountsMainActivity.apiNumber);
		}

		tap(menu.findViewById(R.id.mybanklogo));
		assertEquals("http://www.vendor.example/", nextStarted(menu).getDataString());
	}

	@Test
	public void offlineTheButtonsAndTheLogoOnlyAlert() {
		MyAccountsMainActivity menu = open();
		goOffline();
		for (int button : new int[]{R.id.myaccount, R.id.supervisor}) {
			menu.findViewById(button).performClick();
			assertEquals("Need internet connection to complete this action.", lastAlert());
		}
		tap(menu.findViewById(R.id.mybanklogo));
		assertEquals("Need internet connection to complete this action.", lastAlert());
		// getNextStartedActivity pops the queue, so null shows that none of the offline taps
		// started anything.
		assertNull(nextStarted(menu));
	}

	@Test
	public void theBackArrowConfirmsAndTheBackKeyGoesHomeAtOnce() {
		MyAccountsMainActivity menu = open();
		menu.findViewById(com.solvavel.crop.R.id.back).performClick();
		assertNull(nextStarted(menu));
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// lastAlert idles the main looper, letting the confirmed navigation run before the started
		// intent is read.
		lastAlert();
		assertStarted(Home.class, nextStarted(menu));
		assertTrue(menu.isFinishing());

		MyAccountsMainActivity again = open();
		again.onBackPressed();
		assertStarted(Home.class, nextStarted(again));
		assertTrue(again.isFinishing());
	}

	@Test
	public void receiptSearchFailuresAlert() {
		MyAccountsMainActivity menu = open();
		// Status 0 gets the connection alert, while 500 is put into the generic error text with
		// its code.
		menu.onTaskCompleted("api/receipts/search", "", 0);
		assertEquals("Couldn't establish internet connection.", lastAlert());
		menu.onTaskCompleted("api/receipts/search", "", 500);
		assertEquals("Error Code: 500 Unknown Error. Contact Administrator. ", lastAlert());
	}
}
