/*
 * Paths of the login, profile and attendance calls; the login path alone has no "api/" prefix.
 */
package com.solvavel.commons.constants;

/**
 * Server paths, relative to EcollectConstants.getAPIKey1().
 */
public class CommonECollectURLs {
	public static final String LOGINPOSTURL = "token";
	public static final String GET_MY_PROFILE = "api/profile/me";
	public static final String ADD_ATTENDANCE = "api/attendance";
}
