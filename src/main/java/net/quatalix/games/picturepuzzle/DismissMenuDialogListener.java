/*
 * When any button of the main screen's menu dialog is clicked, moves on to MainMenu's first
 * question dialog, whatever the which argument says.
 */
package net.quatalix.games.picturepuzzle;

import android.content.DialogInterface;

/**
 * Click listener for the menu dialog of the main screen
 */
class DismissMenuDialogListener implements DialogInterface.OnClickListener {
    final MainMenu menu;

    DismissMenuDialogListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
	this.menu.showFirstQuestionDialog();
    }
}
