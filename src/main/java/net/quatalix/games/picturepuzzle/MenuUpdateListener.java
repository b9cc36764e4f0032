/*
 * Opens the game screen when the main menu is tapped, passing false to openGameScreen. Taps are
 * ignored while optionMenuShown is set.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

/**
 * Click listener for the screen transition from main menu to game table
 */
class MenuUpdateListener implements View.OnClickListener {
    final MainMenu menu;

    MenuUpdateListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final View v) {
	if (!this.menu.optionMenuShown) {
	    PicturePuzzle.playSound(1);
	    this.menu.openGameScreen(false);
	}
    }
}
