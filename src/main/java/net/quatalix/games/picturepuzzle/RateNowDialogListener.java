/*
 * Handles the rate-now answer. It marks the rating dialog answered, stores 1 under the rated
 * preference key, then opens the game's store listing through a market URI view intent.
 */
package net.quatalix.games.picturepuzzle;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Click Listener for the rate dialog of the main menu
 */
class RateNowDialogListener implements DialogInterface.OnClickListener {
    final MainMenu menu;

    RateNowDialogListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
	PicturePuzzle.setRatingDialogAnswered(true);

	PicturePuzzle.preferences
	        .edit()
	        .putInt(this.menu.getApplicationContext().getResources().getString(R.string.shared_preferences_rated), 1)
	        .commit();

	// If no app handles market URIs, startActivity throws. The exception is printed and swallowed,
	// so the rated flags stay recorded.
	try {
	    this.menu.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "net.quatalix.games.picturepuzzle")));
	} catch (final Exception e) {
	    e.printStackTrace();
	}
    }
}
