/*
 * Forwards a click on whatever view it is attached to into the about screen's feedback action, by
 * calling performAction with MenuAction.FEEDBACK.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.MenuAction;

class FeedbackClickListener implements View.OnClickListener {

	final AboutActivity activity;

	FeedbackClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.performAction(MenuAction.FEEDBACK);
	}
}
