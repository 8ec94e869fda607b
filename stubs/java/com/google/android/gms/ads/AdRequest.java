/*
 * Stand-in for Google Play services' AdRequest: an empty request made by its Builder. Nothing
 * reads it, since no ad is ever served.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
