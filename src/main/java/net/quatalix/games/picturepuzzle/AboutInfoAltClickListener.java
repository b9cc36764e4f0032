package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

/**
 * Click listener for the info button on the about activity. Will trigger a specific menu action to show a more detailed about page.
 */
class AboutInfoAltClickListener implements View.OnClickListener {
	final AboutActivity	activity;

	AboutInfoAltClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// This duplicates AboutInfoClickListener exactly; the clicked view is never inspected, so
		// one instance could serve any button.
		this.activity.performAction(MenuAction.ABOUT);
	}
}
