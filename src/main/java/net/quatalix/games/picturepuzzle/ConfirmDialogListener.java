/*
 * Marks the rating dialog as answered whichever button is pressed, since the which argument is
 * ignored and the chosen button is not passed on.
 */
package net.quatalix.games.picturepuzzle;

import android.content.DialogInterface;

/**
 * Click listener for the confirmation dialog of the main menu
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final MainMenu menu;

    ConfirmDialogListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
	PicturePuzzle.setRatingDialogAnswered(true);
    }
}
