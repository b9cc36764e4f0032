package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

/**
 * Click listener for the facebook button on the about activity. Will trigger a specific menu action to show the game facebook site.
 */
class AboutFacebookClickListener implements View.OnClickListener {
	final AboutActivity	activity;

	AboutFacebookClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// This passes FACEBOOK to performAction and does nothing else; the clicked view is not
		// used.
		this.activity.performAction(MenuAction.FACEBOOK);
	}
}
