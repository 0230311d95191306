/*
 * Collection calls that pass through to the shared send and sendForFile. Each method picks the
 * path, a body that decides between GET and POST, and a token: null for the saved one, empty for
 * none.
 */
package com.solvavel.ecollectCF.connection;

import com.solvavel.commons.interfaces.OnFileRequestCompleted;
import com.solvavel.commons.interfaces.OnTaskCompleted;
import com.solvavel.e2e.constants.E2EConstants;
import com.solvavel.ecollectCF.constants.EcollectConstants;

import static com.solvavel.commons.connection.ServerAPIWrapper.send;
import static com.solvavel.commons.connection.ServerAPIWrapper.sendForFile;

/**
 * Collection calls, sent on the one request path of commons.connection.ServerAPIWrapper.
 */
public class ServerAPIWrapper {

	public static void postGetGroupDetails(OnTaskCompleted listener, String centreDetails) {
		// POSTs the centre details with the saved token; a null body would turn this into a GET.
		send(listener, EcollectConstants.GET_GROUP_DETAILS_1API, "", centreDetails, null);
	}

	public static void getGroupAccountDetailsID(OnTaskCompleted listener, String groupDetails) {
		// Uses a path from E2EConstants but the same request path and saved token.
		send(listener, E2EConstants.GET_GROUP_DETAILS_LIST_GROUPID, "", groupDetails, null);
	}

	/** Asks the server to send a new OTP for the e-mail and password in the body. */
	public static void authenticateLoginOtp(Object unused, String credentials, OnTaskCompleted listener) {
		// The empty token skips the saved one, since no user is logged in yet at this step.
		send(listener, EcollectConstants.LOGIN_OTP, "", credentials, "");
	}

	public static void getFeatures(OnTaskCompleted listener, String token) {
		// A GET; a null token falls back to the saved one.
		send(listener, EcollectConstants.GET_FEATURES, "", null, token);
	}

	public static void getBankLLogo(OnFileRequestCompleted listener, String token, Object unused) {
		// The answer arrives as a Bitmap, which is null if the bytes are not an image.
		sendForFile(listener, EcollectConstants.GET_BANK_LOGO, token);
	}
}
