package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

/**
 * Click listener for the info button on the about activity. Will trigger a specific menu action to show a more detailed about page.
 */
class AboutInfoClickListener implements View.OnClickListener {
	final AboutActivity	activity;

	AboutInfoClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// This sends the same ABOUT action as AboutInfoAltClickListener, so both info buttons open
		// the same page.
		this.activity.performAction(MenuAction.ABOUT);
	}
}
