/*
 * Stand-in for the GCM client library's GCMRegistrar: keeps the registration id and the
 * registered-on-server flag in the app's SharedPreferences. The push service is not rebuilt:
 * checkDevice/checkManifest check nothing; register() starts the REGISTER service intent the
 * library sends, which no service answers here; a registration arrives as a REGISTRATION intent
 * to GCMBroadcastReceiver, as the service would send it.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		context.startService(new Intent("com.google.android.c2dm.intent.REGISTER")
				.setPackage("com.google.android.gsf").putExtra("sender", String.join(",", senderIds)));
	}

	/** The stored registration id, or "" when there is none. */
	public static String getRegistrationId(Context context) {
		// The library also drops the id after an app version change; this stub never does.
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		// Never expires here; the library reports false once the flag's lifespan passes.
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	/** Stores a new id; the server does not know it yet, so the flag is cleared. */
	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit()
				.putString(PROPERTY_REG_ID, regId)
				.putBoolean(PROPERTY_ON_SERVER, false)
				.commit();
	}

	static void clearRegistrationId(Context context) {
		setRegistrationId(context, "");
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
