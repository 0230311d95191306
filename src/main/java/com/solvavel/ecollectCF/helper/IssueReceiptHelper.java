/*
 * Builds an AlertDialog.Builder with only its message set; adding buttons and showing the dialog
 * are left to the caller.
 */
package com.solvavel.ecollectCF.helper;

import android.app.AlertDialog;
import android.content.Context;

public class IssueReceiptHelper {

	public static AlertDialog.Builder defaultDialog(Context context, String message) {
		return new AlertDialog.Builder(context).setMessage(message);
	}
}
