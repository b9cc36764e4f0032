/*
 * Returns from the about screen to the main menu. It plays sound 1, then starts MainMenu with a
 * new explicit intent; the about activity is not finished here.
 */
package net.quatalix.games.picturepuzzle;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for back to main menu button
 */
class AboutToMainMenuListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutToMainMenuListener(final AboutActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
	PicturePuzzle.playSound(1);
	final Intent i = new Intent(this.activity, MainMenu.class);
	this.activity.startActivity(i);
    }
}
