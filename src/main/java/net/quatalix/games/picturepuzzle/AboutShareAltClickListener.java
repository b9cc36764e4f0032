package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

/**
 * Click listener for the share menu button on the about activity. Will trigger a specific menu action to open a send web by intent.
 */
class AboutShareAltClickListener implements View.OnClickListener {
	final AboutActivity	activity;

	AboutShareAltClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// This duplicates AboutShareClickListener; change both together or the two share buttons
		// will diverge.
		this.activity.performAction(MenuAction.SHARE);
	}
}
