/*
 * Stand-in for the GCM client library's GCMBaseIntentService: an IntentService that dispatches
 * the intents GCMBroadcastReceiver hands it. REGISTRATION with registration_id stores the id and
 * calls onRegistered; with unregistered clears it and calls onUnregistered with the old id; with
 * error calls onRecoverableError for SERVICE_NOT_AVAILABLE (nothing is retried, as register()
 * sends nothing) and onError otherwise. RECEIVE calls onDeletedMessages for message_type
 * deleted_messages, else onMessage.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	/**
	 * The sender ids are ignored; the library keeps them to retry registration.
	 */
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (ACTION_REGISTRATION.equals(action)) {
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (registrationId != null) {
				GCMRegistrar.setRegistrationId(context, registrationId);
				onRegistered(context, registrationId);
			} else if (intent.getStringExtra("unregistered") != null) {
				String oldId = GCMRegistrar.getRegistrationId(context);
				GCMRegistrar.clearRegistrationId(context);
				onUnregistered(context, oldId);
			} else if (error != null) {
				if (ERROR_SERVICE_NOT_AVAILABLE.equals(error)) {
					onRecoverableError(context, error);
				} else {
					onError(context, error);
				}
			}
		} else if (ACTION_RECEIVE.equals(action)) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
				int total = 0;
				String totalDeleted = intent.getStringExtra("total_deleted");
				if (totalDeleted != null) {
					try {
						total = Integer.parseInt(totalDeleted);
					} catch (NumberFormatException e) {
					}
				}
				onDeletedMessages(context, total);
			} else {
				onMessage(context, intent);
			}
		}
	}
}
