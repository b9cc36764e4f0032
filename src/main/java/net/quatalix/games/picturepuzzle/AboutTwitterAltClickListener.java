package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

/**
 * Click listener for the twitter button on the about activity. Will trigger a specific menu action to show the twitter timeline.
 */
class AboutTwitterAltClickListener implements View.OnClickListener {
	final AboutActivity	activity;

	AboutTwitterAltClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// This duplicates AboutTwitterClickListener; performAction alone decides what happens, and
		// the clicked view is ignored.
		this.activity.performAction(MenuAction.TWITTER);
	}
}
