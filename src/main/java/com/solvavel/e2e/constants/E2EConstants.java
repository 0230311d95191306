/*
 * Paths of the group-account and product calls, appended after the base URL.
 */
package com.solvavel.e2e.constants;

/**
 * Server paths, relative to EcollectConstants.getAPIKey1().
 */
public class E2EConstants {
	public static final String GET_GROUP_DETAILS_LIST_GROUPID = "api/group-accounts";
	public static final String GET_PRODUCTS = "api/products";
}
