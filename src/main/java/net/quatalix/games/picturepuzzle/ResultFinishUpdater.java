/*
 * Runs on the UI thread after the score animation. It shows the record if newBestScore is set,
 * re-enables going back and the buttons, and shows the interstitial ad for level 1 or higher.
 */
package net.quatalix.games.picturepuzzle;

class ResultFinishUpdater implements Runnable {

    final ResultScoreAnimationTask task;

    ResultFinishUpdater(final ResultScoreAnimationTask task) {
	this.task = task;
    }

    @Override
    public void run() {
	if (task.activity.newBestScore) {
	    this.task.activity.showRecord();
	}

	this.task.activity.canGoBack = true;
	this.task.activity.buttonsVisible = true;
	this.task.activity.updateButtons();

	if (this.task.activity.level >= 1) {
	    this.task.activity.interstitialAd.show();
	}
    }

}
