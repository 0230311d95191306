/*
 * Every path here has no leading slash, so the base URL must end with one; e.g. the base +
 * "api/otp" gives the OTP address.
 */
package com.solvavel.ecollectCF.constants;

import com.solvavel.ecollectCF.helper.ApplicationHelper;
import com.solvavel.encollect_CreditAccess.R;

/**
 * Server paths are relative to getAPIKey1(), the base URL set in the string resource api_base_url.
 */
public class EcollectConstants {
	public static final String MYBANK_URL = "http://www.vendor.example/";
	public static final boolean SCREENSHOT_DISABLE = true;

	public static final String LOGIN_OTP = "api/otp";
	public static final String GET_CONFIG_SETTINGS = "api/settings";
	public static final String GET_FEATURES = "api/features";
	public static final String GET_BANK_LOGO = "api/logo";
	public static final String POST_FCM_TOKEN_BROADCASTDEVICE = "api/fcm-token";
	public static final String GET_GROUP_DETAILS_1API = "api/centre-groups";
	public static final String MY_RECEIPT_SEARCH_RESULT = "api/receipts/search";

	/**
	 * Read from resources on each call through the application instance, so it needs
	 * ApplicationHelper.onCreate to have run.
	 */
	public static String getAPIKey1() {
		return ApplicationHelper.getInstance().getString(R.string.api_base_url);
	}
}
