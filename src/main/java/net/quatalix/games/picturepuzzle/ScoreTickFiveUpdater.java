/*
 * Shows one tick of the final score in row 5 on the UI thread. The float is truncated toward zero,
 * so 2.9 displays as 2.
 */
package net.quatalix.games.picturepuzzle;

class ScoreTickFiveUpdater implements Runnable {

    final ResultScoreAnimationTask task;
    private final float value;

    ScoreTickFiveUpdater(final ResultScoreAnimationTask task, final float value) {
	this.task = task;
	this.value = value;
    }

    @Override
    public void run() {
	final int current = (int) this.value;
	
	this.task.activity.cellValues[5][1].setText(Integer.toString(current));
    }

}
