/*
 * Home screen of the app. On creation it loads a banner and requests an interstitial that shows as
 * soon as it loads. It then wires three buttons: start opens ActivityMain, help opens
 * ActivityHelp, and rate opens the link stored in a string resource. Back is diverted in both
 * onKeyDown and onBackPressed, which open Settings and finish this screen, so leaving always
 * passes through Settings.
 */
package com.melvanor.lizard.onscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

@SuppressLint("NewApi")
public class MainActivityMain extends Activity {
	
	private Button tapToStart;
	private Button helpBtn;
	private Button rateBtn;
	private InterstitialAd interstitialAd;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_main);
		AdView adView1 = findViewById(R.id.adViewIds1);
		adView1.loadAd(new AdRequest.Builder().build());
		
		// Requested on every creation of this screen, so an ad may appear on each visit; if
		// loading fails, nothing is shown.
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
		
		
		// These ids must exist in main_activity_main; setting a listener on a missing view would
		// throw NullPointerException.
		tapToStart = findViewById(R.id.tapToStartBtn);
		helpBtn = findViewById(R.id.helpBtn);
		rateBtn = findViewById(R.id.rateBtn);
		
		tapToStart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivityMain.this, ActivityMain.class);
				startActivity(i);
			}
		});
		
		helpBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(MainActivityMain.this, ActivityHelp.class);
				startActivity(i);			
			}
		});
		
		rateBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {		 
				// The link comes from a string resource and opens in whichever app handles
				// ACTION_VIEW for it; startActivity throws ActivityNotFoundException if no app
				// does.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(Uri
						.parse(getResources().getString(R.string.ratelink_main)));
						startActivity(goToMarket);
			}
		});
	}
	
	/**
	 * Back opens Settings and finishes this screen, and is reported as handled. Every other key
	 * is left to super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  

        if(keyCode == KeyEvent.KEYCODE_BACK) {  
            Intent i = new Intent(getApplicationContext(), Settings.class);
            startActivity(i);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }      
    //press back
    public void onBackPressed() {  
    	// Super runs first and finishes this activity by default; Settings is then started and
    	// finish is called again.
    	super.onBackPressed();
    	Intent i = new Intent(MainActivityMain.this, Settings.class);
        startActivity(i);
        finish();
    } 
}
