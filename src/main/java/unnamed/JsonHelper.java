package unnamed;

import android.app.AlertDialog;
import android.view.Window;

import com.google.gson.Gson;

public class JsonHelper {

	public static String concat(String prefix, int code, String suffix) {
		return prefix + code + suffix;
	}

	public static String format(String prefix, int code, String suffix) {
		return concat(prefix, code, suffix);
	}

	public static String buildMessage(String prefix, int code, String separator, String message) {
		return prefix + code + separator + message;
	}

	public static StringBuilder startText(String text) {
		return new StringBuilder(text);
	}

	public static <T> T fromJson(String json, Class<T> type) {
		return new Gson().fromJson(json, type);
	}

	/** Shows the dialog; the window and the two numbers are not used. */
	public static void showDialog(int unusedA, Window unusedWindow, AlertDialog dialog, int unusedB) {
		dialog.show();
	}
}
