/*
 * Runs on the UI thread when a cheated score is shown. It hides the result cell caption, reveals
 * the final result row and calls showRow(5) before the quartered score counts up.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

class ResultCaptionHider implements Runnable {

    final ResultScoreAnimationTask task;

    ResultCaptionHider(final ResultScoreAnimationTask task) {
	this.task = task;
    }

    @Override
    public void run() {
	this.task.activity.findViewById(R.id.resultMenuResultCellCaption).setVisibility(View.INVISIBLE);

	this.task.activity.finalResultRow.setVisibility(View.VISIBLE);
	
	this.task.activity.showRow(5);
    }

}
