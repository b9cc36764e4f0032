/*
 * Writes the full penalty into a result row on the UI thread. Row 1 gets the moves penalty and row
 * 2 the time penalty, each with a minus sign; any other row is left unchanged.
 */
package net.quatalix.games.picturepuzzle;

/**
 * Updater for result screen rows
 */
class ResultRowUpdater implements Runnable {

    final ResultMenuActivity activity;
    private final int row;

    ResultRowUpdater(final ResultMenuActivity activity, final int row) {
	this.activity = activity;
	this.row = row;
    }

    @Override
    public void run() {
	switch (this.row) {
	case 1:
	    this.activity.cellValues[this.row][1].setText("-" + this.activity.movesPenalty());
	    break;
	case 2:
	    this.activity.cellValues[this.row][1].setText("-" + this.activity.timePenalty());
	    break;
	}
    }
}
