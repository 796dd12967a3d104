/*
 * Stand-in for Google's ad service, which is not rebuilt here: a plain banner slot that only
 * logs the request it is given, as there is no ad network.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
		// This only logs, unlike the real banner, which requests an ad.
		Log.i("Ads", "banner loaded");
	}
}
