/*
 * Reacts to connectivity broadcasts by recounting pending receipts through EcollectDAO and writing
 * the count into Home's static fields.
 */
package com.solvavel.ecollectCF.autosync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvavel.e2e.activity.HomeFragment;
import com.solvavel.e2e.activity.converts.Home;
import com.solvavel.ecollectCF.dao.EcollectDAO;
import com.solvavel.ecollectCF.enums.ReceiptStatus;

/**
 * On each connectivity change, recounts the signed-in user's USED receipts that wait to be synced
 * and shows the count on Home's sync button.
 */
public class BroadcastNetwork extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// The lookup uses the lower-cased user name, so it matches only receipts stored under
			// that lower-cased name.
			Home.offlineCount = EcollectDAO.getInstance(context).getReceiptNumbersAllocated(ReceiptStatus.USED,
					HomeFragment.agentObj.getUser_name().toLowerCase()).size();
			// onReceive runs on the main thread, so the button can be updated directly.
			Home.syncButton.setText(String.valueOf(Home.offlineCount));
		} catch (Exception e) {
			// Any failure, such as no signed-in user or no sync button yet, is only printed and
			// leaves the previous count.
			e.printStackTrace();
		}
	}
}
