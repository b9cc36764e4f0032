package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.data.ToastHelper;

/**
 * Click listener for the feedback send button on the feedback activity. Will validate input and if everything is ok, the data will be send.
 */
class FeedbackSendClickListener implements View.OnClickListener {
	final FeedbackActivity	activity;

	FeedbackSendClickListener(final FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {

		PicturePuzzle.playSound(1);

		// If validation fails this listener shows nothing, so any error message must come from
		// validateInput itself.
		if (this.activity.validateInput()) {
			// Connectivity is checked before submitting, so an offline user gets a toast instead
			// of a background send attempt.
			if (PicturePuzzle.isNetworkAvailable()) {
				this.activity.submitInBackground();
			} else {
				ToastHelper.showToast(this.activity.getApplicationContext(), this.activity.getLayoutInflater(), this.activity.getResources().getString(R.string.feedback_network_error), false);
			}
		}
	}
}
