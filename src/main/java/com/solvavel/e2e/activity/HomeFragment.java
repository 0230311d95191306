/*
 * Besides the dashboard page, holds static state and helpers for other screens. The statics
 * outlive any fragment instance, and agentObj is the User singleton that BroadcastNetwork reads
 * the user name from.
 */
package com.solvavel.e2e.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.solvavel.commons.helper.CommonHelper;
import com.solvavel.commons.pojo.User;

import java.io.ByteArrayOutputStream;

/**
 * Home's first page, the dashboard; its own content is not part of this code.
 */
public class HomeFragment extends Fragment {
	/** True while the case lists show repossession cases. */
	public static boolean headerString;
	public static boolean openAddLead;
	/** The signed-in user. */
	public static User agentObj = User.getInstance();

	/** The image as Base64 PNG, the form in which the bank logo is saved. */
	public static String encodeTobase64(Bitmap image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG ignores the quality value of 100, so the logo is saved without loss.
		image.compress(Bitmap.CompressFormat.PNG, 100, out);
		// DEFAULT adds line breaks, and AppUtils.loadBankLogo decodes with the same flag.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** A server answer of 401 ends the session. */
	public static void logout401error(Activity activity) {
		// Clears both the saved and the in-memory token, then restarts at the login screen.
		CommonHelper.logout(activity);
	}
}
