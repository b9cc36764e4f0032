package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

/**
 * Click listener for the feedback button on the about activity. Will trigger a specific menu action to switch to the feedback activity.
 */
class AboutFeedbackClickListener implements View.OnClickListener {
	final AboutActivity	activity;

	AboutFeedbackClickListener(final AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The clicked view is ignored; AboutActivity.performAction decides how the FEEDBACK action
		// is carried out.
		this.activity.performAction(MenuAction.FEEDBACK);
	}
}
