/*
 * The map is filled once, when the class loads, and stays a mutable HashMap; a lookup of any name
 * beyond the six returns null.
 */
package com.solvavel.e2e.activity.converts;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * The login screen; its own content is not part of this code. Maps the language names that the
 * system settings carry to language codes.
 */
public class Login extends Activity {
	public static final Map<String, String> map = new HashMap<>();

	static {
		map.put("English", "en");
		map.put("Hindi", "hi");
		map.put("Kannada", "kn");
		map.put("Tamil", "ta");
		map.put("Telugu", "te");
		map.put("Marathi", "mr");
	}
}
