/*
 * Stand-in for Google Mobile Ads' ad request (not the real library). It holds the network extras
 * it was built with; no ad is ever fetched.
 */
package com.google.android.gms.ads;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {

	private final List<AdMobExtras> networkExtras;

	private AdRequest(List<AdMobExtras> networkExtras) {
		this.networkExtras = networkExtras;
	}

	public static final class Builder {

		private final List<AdMobExtras> networkExtras = new ArrayList<AdMobExtras>();

		public Builder addNetworkExtras(AdMobExtras extras) {
			networkExtras.add(extras);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<AdMobExtras>(networkExtras));
		}
	}
}
