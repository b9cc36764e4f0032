package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

/**
 * Click listener for the twitter button on the about activity. Will trigger a specific menu action to show the twitter timeline.
 */
class AboutTwitterClickListener implements View.OnClickListener {
	final AboutActivity	activity;

	AboutTwitterClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// This sends the same TWITTER action as AboutTwitterAltClickListener; keep the two
		// listeners in step when changing either.
		this.activity.performAction(MenuAction.TWITTER);
	}
}
