/*
 * Shared helpers for a connectivity check, a toast with a custom view and logout. logout undoes
 * the login state in an order the request path relies on: first the saved token, then the
 * in-memory user's token, and only then the login screen.
 */
package com.solvavel.commons.helper;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solvavel.commons.pojo.User;
import com.solvavel.e2e.activity.converts.Login;
import com.solvavel.encollect_CreditAccess.R;

public class CommonHelper {

	public static boolean isOnline(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no network, which counts as offline, as
		// does a network that is still connecting.
		return network != null && network.isConnected();
	}

	/**
	 * Shows the title and message in a long custom toast, inflated with the given inflater.
	 */
	public static void showCustomAlert(Context context, LayoutInflater inflater, String title, String message) {
		// Inflated without a parent, since the toast supplies its own window.
		View view = inflater.inflate(R.layout.custom_alert, null);
		((TextView) view.findViewById(R.id.alertTitle)).setText(title);
		((TextView) view.findViewById(R.id.alertMessage)).setText(message);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view);
		toast.show();
	}

	public static void focusEditText(EditText editText) {
		// Only moves focus; the soft keyboard is not opened here.
		editText.requestFocus();
	}

	/**
	 * Ends the session: the saved token and the user's token are cleared, and the login screen
	 * opens on a new task, so no earlier screen stays on the back stack.
	 */
	public static void logout(Context context) {
		// commit writes synchronously, so any request started after this finds no saved token and
		// sends an empty one.
		context.getSharedPreferences("TokenDetails", Context.MODE_PRIVATE).edit().clear().commit();
		// Clears the shared User, which HomeFragment.agentObj also points to.
		User.getInstance().setAccess_token(null);
		Intent intent = new Intent(context, Login.class);
		// NEW_TASK lets a non-activity context, such as the application, start the screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}
}
