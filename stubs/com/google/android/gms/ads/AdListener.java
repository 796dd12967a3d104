/*
 * Stand-in for Google's ad service, which is not rebuilt here: only the members this app calls.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
