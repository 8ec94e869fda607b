/*
 * Stand-in for Google Play services' AdListener: the callback the app overrides. The ad
 * stand-ins never call it, since no ad is ever served.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
