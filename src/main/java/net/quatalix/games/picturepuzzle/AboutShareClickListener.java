package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

/**
 * Click listener for the share button on the about activity. Will trigger a specific menu action to open a send web by intent.
 */
class AboutShareClickListener implements View.OnClickListener {
	final AboutActivity	activity;

	AboutShareClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// This sends the same SHARE action as AboutShareAltClickListener, so both share buttons
		// behave alike.
		this.activity.performAction(MenuAction.SHARE);
	}
}
