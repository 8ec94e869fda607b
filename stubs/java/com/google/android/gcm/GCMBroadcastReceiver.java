/*
 * Stand-in for the GCM client library's GCMBroadcastReceiver: hands each RECEIVE or REGISTRATION
 * intent it gets (action and extras) to the app's <package>.GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public final void onReceive(Context context, Intent intent) {
		Intent service = new Intent(intent.getAction());
		if (intent.getExtras() != null) {
			service.putExtras(intent.getExtras());
		}
		service.setClassName(context.getPackageName(), getGCMIntentServiceClassName(context));
		// No wake lock is held, unlike the library's receiver.
		context.startService(service);
	}

	protected String getGCMIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}
