/*
 * Shows one time-penalty tick on the UI thread: row 2 gets the truncated penalty with a minus sign
 * and row 3 gets maxScore, already reduced by the moves penalty, minus it.
 */
package net.quatalix.games.picturepuzzle;

class ScoreTickTwoUpdater implements Runnable {

    final ResultScoreAnimationTask task;
    private final float value;

    ScoreTickTwoUpdater(final ResultScoreAnimationTask task, final float value) {
	this.task = task;
	this.value = value;
    }

    @Override
    public void run() {
	final int current = (int) this.value;
	
	this.task.activity.cellValues[2][1].setText("-" + current);
	this.task.activity.cellValues[3][1].setText(Integer.toString(task.activity.maxScore - current));
    }

}
