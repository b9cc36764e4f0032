/*
 * Stand-in for Google Mobile Ads' banner view (not the real library): a view that layouts inflate
 * and that shows no ad. Each ad request is only written to the log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		// The ad size and unit attributes are ignored here, unlike the real AdView, which reads
		// them from attrs.
		super(context, attrs);
	}

	/**
	 * Takes the request and shows nothing.
	 */
	public void loadAd(AdRequest request) {
		Log.i("AdView", "Ad requested (stand-in, no ad shown)");
	}
}
