package net.quatalix.games.picturepuzzle;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for the feedback button on the about detail activity. Will open the feedback activity.
 */
class AboutDetailFeedbackClickListener implements View.OnClickListener {
	final AboutDetailActivity	activity;

	AboutDetailFeedbackClickListener(final AboutDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {

		// The sound plays first and navigation follows, matching the other detail buttons.
		PicturePuzzle.playSound(1);

		// set up an intent ind start the activity
		final Intent intent = new Intent(this.activity, FeedbackActivity.class);
		// FeedbackActivity is started on top; this activity is not finished here, so Back returns
		// to it.
		this.activity.startActivity(intent);
	}
}
