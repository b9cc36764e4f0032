/*
 * Stand-in for Google Mobile Ads' AdMob extras (not the real library): the bundle of display
 * settings that goes with an ad request.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {

	private final Bundle extras;

	public AdMobExtras(Bundle extras) {
		this.extras = extras;
	}
}
