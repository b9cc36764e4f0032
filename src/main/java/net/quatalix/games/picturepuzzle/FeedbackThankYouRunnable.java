package net.quatalix.games.picturepuzzle;

import net.quatalix.games.picturepuzzle.data.ToastHelper;

/**
 * Runnable which shows the 'thank you for submitting your feedback' toast.
 */
class FeedbackThankYouRunnable implements Runnable {
	final FeedbackActivity	activity;

	FeedbackThankYouRunnable(final FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Toasts need a looper thread, so post this to the UI thread rather than running it on the
		// send thread.
		ToastHelper.showToast(this.activity.getApplicationContext(), this.activity.getLayoutInflater(), this.activity.getResources().getString(
				R.string.feedback_thank_you), false);
	}
}
