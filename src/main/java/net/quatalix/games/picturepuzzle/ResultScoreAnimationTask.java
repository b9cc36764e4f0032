/*
 * Counts the score breakdown up on a background thread in runs of 70 ticks, 50 ms apart, posting
 * each tick to the UI thread, then reports the final score. The moves and time penalties are
 * subtracted from activity.maxScore after their animations, and a cheated game then quarters what
 * remains.
 */
package net.quatalix.games.picturepuzzle;

import android.os.AsyncTask;

/**
 * Animates the score breakdown and the final result on the result screen
 */
class ResultScoreAnimationTask extends AsyncTask<Void, Void, Void> {

    final ResultMenuActivity activity;

    ResultScoreAnimationTask(final ResultMenuActivity activity) {
	this.activity = activity;
    }

    @Override
    protected Void doInBackground(final Void... params) {
	for (float i = 1; i <= 70; i++) {
	    
	    // The float cast spreads the penalty over 70 ticks: a penalty of 140 gives 2 per tick, so
	    // tick 70 shows the full 140.
	    final float tickValue = (float) activity.movesPenalty() / 70 * i;

	    activity.runOnUiThread(new ScoreTickOneUpdater(this, tickValue));
	    
	    try {
		Thread.sleep(50);
	    } catch (final InterruptedException e) {
		e.printStackTrace();
	    }
	}

	activity.showStep(1);
	// maxScore is reduced only after the loop, because the tick updaters display maxScore minus
	// the current tick value.
	activity.maxScore = activity.maxScore - activity.movesPenalty();
	activity.showRow(2);

	for (float i = 1; i <= 70; i++) {

	    final float tickValue = (float) activity.timePenalty() / 70 * i;

	    activity.runOnUiThread(new ScoreTickTwoUpdater(this, tickValue));

	    try {
		Thread.sleep(50);
	    } catch (final InterruptedException e) {
		e.printStackTrace();
	    }
	}

	activity.showStep(2);
	activity.maxScore = activity.maxScore - activity.timePenalty();
	activity.showRow(4);

	if (activity.cheated) {

	    activity.runOnUiThread(new ResultCaptionHider(this));

	    // Example: 1000 left after both penalties becomes 250 by integer division, which the third
	    // loop counts up from 0 in row 5.
	    activity.maxScore = activity.maxScore / 4;

	    for (float i = 1; i <= 70; i++) {

		final float tickValue = (float) activity.maxScore / 70 * i;

		activity.runOnUiThread(new ScoreTickFiveUpdater(this, tickValue));

		try {
		    Thread.sleep(50);
		} catch (final InterruptedException e) {
		    e.printStackTrace();
		}
	    }
	}

	// These run only once maxScore holds its final value, so achievements and submitted scores use
	// the reduced score.
	activity.unlockAchievements();
	activity.submitLevelScore();
	activity.reportSolvedTotal();

	activity.runOnUiThread(new ResultFinishUpdater(this));

	return null;
    }
}
