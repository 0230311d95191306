/*
 * Wraps product calls as GETs that send the saved token.
 */
package com.solvavel.e2e.connection;

import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.e2e.constants.E2EConstants;

/**
 * Lead and product calls, sent on the one request path of commons.connection.ServerAPIWrapper.
 */
public class ServerAPIWrapper {

	public static void getProductList(OnTaskCompleted listener, String type, Object unused) {
		// Null body and null token make this a GET with the saved token, e.g.
		// "api/products?type=x" after the base URL.
		com.solvavel.commons.connection.ServerAPIWrapper.send(listener, E2EConstants.GET_PRODUCTS, "?type=" + type, null, null);
	}
}
