/*
 * A tree of three settings groups, each a nested holder with getters only. Nothing here sets any
 * field, so a group or value absent from the source reads null.
 */
package com.solvavel.commons.pojo;

/**
 * The system settings of the signed-in user's organisation.
 */
public class Subscription {
	private CurrencySettings currencySettings;
	private ThemeSettings themeSettings;
	private UiSettings uiSettings;

	public CurrencySettings getCurrencySettings() {
		return currencySettings;
	}

	public ThemeSettings getThemeSettings() {
		return themeSettings;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	/**
	 * Languages arrive as names, which Login.map turns into codes, e.g. "Tamil" into "ta"; a name
	 * outside that map gives null.
	 */
	public static class CurrencySettings {
		private String primaryLanguage;
		private String primaryCurrency;
		private String countryCode;
		private String secondaryLanguage;

		public String getPrimaryLanguage() {
			return primaryLanguage;
		}

		public String getPrimaryCurrency() {
			return primaryCurrency;
		}

		public String getCountryCode() {
			return countryCode;
		}

		public String getSecondaryLanguage() {
			return secondaryLanguage;
		}
	}

	public static class ThemeSettings {
		private String themeName;

		public String getThemeName() {
			return themeName;
		}
	}

	/**
	 * Holds the company logo value exactly as the settings carry it.
	 */
	public static class UiSettings {
		private String companylogo;

		public String getCompanylogo() {
			return companylogo;
		}
	}
}
