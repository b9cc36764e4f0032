/*
 * Sends the user back to the main menu from the result screen by calling goToMainMenu; the
 * listener itself plays no sound.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

/**
 * Click listener for the result screens "Try another level" button
 */
class ResultRetryListener implements View.OnClickListener {
    final ResultMenuActivity activity;

    ResultRetryListener(final ResultMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
	this.activity.goToMainMenu();
    }
}
