package net.quatalix.games.picturepuzzle;

import android.view.View;
import android.widget.TextView;

class ResultCaptionHider implements Runnable {

    final ResultScoreAnimationTask task;

    ResultCaptionHider(final ResultScoreAnimationTask task) {
	this.task = task;
    }

    @Override
    public void run() {
	((TextView) this.task.activity.findViewById(R.id.resultMenuResultCellCaption)).setVisibility(View.INVISIBLE);

	this.task.activity.finalResultRow.setVisibility(View.VISIBLE);
	
	this.task.activity.showRow(5);
    }

}
