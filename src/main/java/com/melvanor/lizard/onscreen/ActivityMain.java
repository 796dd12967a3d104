/*
 * Start-and-stop screen for the lizard overlay. The activity is the click listener for both
 * buttons, and each button starts or stops LizardService through one Intent built in onCreate.
 * Each click then requests a full-screen interstitial ad, which shows itself as soon as it loads.
 */
package com.melvanor.lizard.onscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressLint("NewApi")
public class ActivityMain extends Activity implements View.OnClickListener{

	/**
	 * Built once in onCreate and reused by both startService and stopService, so both calls target
	 * the same LizardService component.
	 */
	private Intent gotoLizard;
	private Button lizardStart;
	private Button lizardStop;
	/**
	 * A new instance is created on every click; the listeners read this field when the ad loads
	 * instead of keeping their own instance.
	 */
	private InterstitialAd interstitialAd;

		
	private void findViews() {
		lizardStart = findViewById(R.id.lizardStartBtn);
		lizardStart.setOnClickListener(this);
		lizardStop = findViewById(R.id.lizardStopBtn);
		lizardStop.setOnClickListener(this);		
	
		
	}

	@Override
	public void onClick(View v) {
		// Both buttons share this listener, so the view id picks the branch; any other id falls to
		// default and does nothing.
		switch (v.getId()) {
		case R.id.lizardStartBtn:
			startService(gotoLizard);
			loadingAd();
			break;
		case R.id.lizardStopBtn:
			// Same interstitial setup as loadingAd, repeated inline after the service is stopped.
			stopService(gotoLizard);
			// Create the interstitial.
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
			
			// Create ad listener.
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					// Shows the ad as soon as it finishes loading; a failed load does nothing, so
					// no ad appears.
					interstitialAd.show();
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
				}
			});

			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		AdView adView3 = findViewById(R.id.adViewId3);
		adView3.loadAd(new AdRequest.Builder().build());
		// Built before findViews attaches the listeners, so a click always has a service to
		// target.
		gotoLizard = new Intent(this, LizardService.class);
		findViews();
	}

	public void loadingAd() {
		// Create the interstitial.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.Admob_interstitial));
		
		// Create ad listener.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitialAd.show();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
			}
		});
		
		
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);

		
	}

	/**
	 * Exceptions thrown by the superclass teardown are caught here instead of propagating.
	 */
	protected void onDestroy() {
		try {
			super.onDestroy();
		}
		catch (Exception e) {
			e.toString();
		}
	}
}
