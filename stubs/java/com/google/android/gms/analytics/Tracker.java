/*
 * Stand-in for Google Play services' analytics Tracker: takes the settings and sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

	Tracker() {
	}

	public void enableExceptionReporting(boolean enable) {
	}

	public void enableAdvertisingIdCollection(boolean enable) {
	}

	public void enableAutoActivityTracking(boolean enable) {
	}
}
