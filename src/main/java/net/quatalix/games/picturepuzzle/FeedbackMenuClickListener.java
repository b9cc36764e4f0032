package net.quatalix.games.picturepuzzle;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for the menu button on the feedback activity. Will open the main menu.
 */
class FeedbackMenuClickListener implements View.OnClickListener {
	final FeedbackActivity	activity;

	FeedbackMenuClickListener(final FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {

		// The sound plays first and navigation follows, matching the detail screen's menu button.
		PicturePuzzle.playSound(1);

		// set up an intent ind start the activity
		final Intent intent = new Intent(this.activity, MainMenu.class);
		// Each press starts a new MainMenu; this activity is not finished here.
		this.activity.startActivity(intent);
	}
}
