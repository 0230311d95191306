/*
 * Switches a context to the language code saved in the default shared preferences. setNewLocale
 * stores the code, then setLocale reads it back, makes it the JVM default locale and returns a new
 * context built from a copy of the configuration.
 */
package com.solvavel.ecollectCF.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;

import java.util.Locale;

/**
 * Applies the language saved under "language_key" to a context.
 */
public class LocaleManager {

	public Context setLocale(Context context) {
		String language = PreferenceManager.getDefaultSharedPreferences(context).getString("language_key", null);
		// Without a saved language the same context comes back unchanged.
		if (language == null) {
			return context;
		}
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config = new Configuration(context.getResources().getConfiguration());
		config.setLocale(locale);
		return context.createConfigurationContext(config);
	}

	public Context setNewLocale(Context context, String language) {
		// commit() writes synchronously, so the setLocale call below reads the new value.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("language_key", language).commit();
		return setLocale(context);
	}
}
