/*
 * Turns a click on the about screen's rate button into the RATE menu action on the owning
 * AboutActivity, which carries out the rating step itself.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

/**
 * Click listener for the rate button
 */
class AboutRateButtonListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutRateButtonListener(final AboutActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
	this.activity.performAction(MenuAction.RATE);
    }
}
