package com.bridavio.evteren;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the GCM registration id to the news server (CommonUtilities.SERVER_URL) and tells the
 * result through CommonUtilities.displayMessage. The registered-on-server flag is set only when
 * the server answers 200.
 */
public final class ServerUtilities {

	private ServerUtilities() {
	}

	/**
	 * Registers this device on the server: posts action=register&regId=... and, on success, marks
	 * the device as registered on the server.
	 */
	static void register(Context context, String regId) {
		Log.i(CommonUtilities.TAG, "registering device (regId = " + regId + ")");
		try {
			post("register", regId);
			// Reached only when post returned, that is, when the server answered 200. An
			// IOException skips the flag.
			GCMRegistrar.setRegisteredOnServer(context, true);
			CommonUtilities.displayMessage(context, "Device registered on the server");
		} catch (IOException e) {
			Log.e(CommonUtilities.TAG, "Failed to register on the server", e);
			CommonUtilities.displayMessage(context, "Could not register the device on the server: "
					+ e.getMessage());
		}
	}

	/**
	 * Unregisters this device from the server: posts action=unregister&regId=... and, on success,
	 * clears the registered-on-server flag.
	 */
	static void unregister(Context context, String regId) {
		Log.i(CommonUtilities.TAG, "unregistering device (regId = " + regId + ")");
		try {
			post("unregister", regId);
			// If the unregister post fails, the flag stays set and the device still counts as
			// registered on the server.
			GCMRegistrar.setRegisteredOnServer(context, false);
			CommonUtilities.displayMessage(context, "Device unregistered from the server");
		} catch (IOException e) {
			Log.e(CommonUtilities.TAG, "Failed to unregister from the server", e);
			CommonUtilities.displayMessage(context, "Could not unregister the device from the server: "
					+ e.getMessage());
		}
	}

	/** Posts the form to SERVER_URL; any answer other than 200 is an IOException. */
	private static void post(String action, String regId) throws IOException {
		// Both values are form-encoded, so a regId holding '+', '&' or '=' arrives intact. The
		// UTF-8 byte count, not the character count, is what the fixed length below needs.
		byte[] body = ("action=" + URLEncoder.encode(action, "UTF-8")
				+ "&regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8");
		HttpURLConnection conn = (HttpURLConnection) new URL(CommonUtilities.SERVER_URL).openConnection();
		try {
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// Must come before getOutputStream. Writing a different number of bytes than this
			// fails the request.
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			// Any status but 200, even another 2xx, becomes an IOException that the callers
			// report.
			int status = conn.getResponseCode();
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			}
		} finally {
			// Runs on success and on failure, so no connection is left open.
			conn.disconnect();
		}
	}
}
