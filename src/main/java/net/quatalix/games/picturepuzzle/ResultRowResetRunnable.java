/*
 * Resets one result table row on the UI thread: penalty rows 1 and 2 read -0, row 5 reads 0, and
 * the row's cells are made visible.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

/**
 * Updater for result screen rows, used to reset
 */
class ResultRowResetRunnable implements Runnable {

    final ResultMenuActivity activity;
    private final int row;

    ResultRowResetRunnable(final ResultMenuActivity activity, final int row) {
	this.activity = activity;
	this.row = row;
    }

    @Override
    public void run() {
	if (this.row == 1 || this.row == 2) {
	    this.activity.cellValues[this.row][1].setText("-0");
	}

	if (this.row == 5) {
	    this.activity.cellValues[this.row][1].setText("0");
	}

	// Column 0 can be null for some rows, so only the value cell in column 1 is shown
	// unconditionally.
	if (this.activity.cellValues[this.row][0] != null) {
	    this.activity.cellValues[this.row][0].setVisibility(View.VISIBLE);
	}

	this.activity.cellValues[this.row][1].setVisibility(View.VISIBLE);
    }
}
