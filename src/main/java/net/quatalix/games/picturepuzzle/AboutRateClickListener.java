/*
 * Sends the RATE menu action to AboutActivity on click, exactly like the rate button listener. The
 * clicked view is ignored, so any view can use it.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

/**
 * Click listener for rate button
 */
class AboutRateClickListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutRateClickListener(final AboutActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
	this.activity.performAction(MenuAction.RATE);
    }
}
