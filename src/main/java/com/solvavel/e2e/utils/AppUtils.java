/*
 * Reads two saved preferences and turns them into a theme resource and a logo bitmap.
 */
package com.solvavel.e2e.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.widget.ImageView;

import com.solvavel.encollect_CreditAccess.R;

public class AppUtils {

	/** The style named by the saved APP_THEME setting, else the app's theme. */
	public static int getTheme(Context context) {
		String name = PreferenceManager.getDefaultSharedPreferences(context).getString("APP_THEME", "");
		// getIdentifier returns 0 when no style has that name, including when nothing was saved
		// and the name is empty.
		int theme = context.getResources().getIdentifier(name, "style", context.getPackageName());
		// 0 falls back to the app's own theme, so the result is always a usable style.
		return theme != 0 ? theme : R.style.AppTheme;
	}

	/** Shows the bank logo saved as Base64 under bankLogo/BANK_ICON, if one is saved. */
	public static void loadBankLogo(ImageView imageView, Activity activity) {
		String encoded = activity.getSharedPreferences("bankLogo", Context.MODE_PRIVATE).getString("BANK_ICON", "");
		// An empty value means no logo was saved, and the view keeps its current image.
		if (!encoded.isEmpty()) {
			byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
			// Decodes with the same DEFAULT flag that HomeFragment.encodeTobase64 uses. Bytes that
			// are not an image give a null bitmap, which clears the view.
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(decoded, 0, decoded.length));
		}
	}
}
