/*
 * Opens the option menu. While no menu transition is running and the menu is closed, it plays
 * sound 1, sets optionMenuShown and passes it to setOptionMenuVisible; other clicks do nothing.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

/**
 * Click listener for the option menu toggle button
 */
class PauseToggleListener implements View.OnClickListener {
    final MainMenu menu;

    PauseToggleListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final View v) {
	if (!this.menu.menuTransitioning) {
	    if (!this.menu.optionMenuShown) {

		PicturePuzzle.playSound(1);
		this.menu.optionMenuShown = true;
		this.menu.setOptionMenuVisible(this.menu.optionMenuShown);

	    }
	}
    }
}
