/*
 * Stand-in for Google Mobile Ads' ad request (not the real library): built as the game builds it;
 * no ad is ever fetched with it.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		/**
		 * Takes the display settings of the request (stand-in: not used, no ad is shown).
		 */
		public Builder addNetworkExtras(AdMobExtras extras) {
			return this;
		}

		public AdRequest build() {
			// Holds nothing; the real built request carries the extras that were added.
			return new AdRequest();
		}
	}
}
