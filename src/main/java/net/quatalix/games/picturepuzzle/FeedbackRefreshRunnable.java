/*
 * Wraps the feedback activity's sendFeedback call as a Runnable; each run sends through the stored
 * activity.
 */
package net.quatalix.games.picturepuzzle;

/**
 * Runnable which sends the feedback.
 */
class FeedbackRefreshRunnable implements Runnable {
	final FeedbackActivity	activity;

	FeedbackRefreshRunnable(final FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.sendFeedback();
	}
}
