/*
 * Stand-in for Google Mobile Ads' AdMob extras (not the real library): the bundle of display
 * settings that goes with an ad request; no ad is shown, so it is not kept.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

public final class AdMobExtras {

	public AdMobExtras(Bundle extras) {
	}
}
