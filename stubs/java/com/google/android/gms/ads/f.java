/*
 * Stand-in for Google Mobile Ads' interstitial ad, under its obfuscated name (not the real
 * library): it loads and shows nothing, and writes each call to the log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class f {

	private String adUnitId;

	public f(Context context) {
	}

	/**
	 * Sets the ad unit id.
	 */
	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/**
	 * Loads an ad for the request (stand-in: nothing is fetched).
	 */
	public void a(AdRequest request) {
		Log.i("InterstitialAd", "Interstitial requested for " + adUnitId + " (stand-in, no ad)");
	}

	public void show() {
		// Only logs; the real interstitial shows a loaded ad full screen here.
		Log.i("InterstitialAd", "Interstitial " + adUnitId + " not shown (stand-in)");
	}
}
