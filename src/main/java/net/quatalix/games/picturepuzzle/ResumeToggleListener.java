/*
 * Closes the option menu. While no menu transition is running and the menu is shown, it plays
 * sound 1, clears optionMenuShown and hides the menu through setOptionMenuVisible; other clicks do
 * nothing.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

/**
 * Click listener for the resume button
 */
class ResumeToggleListener implements View.OnClickListener {
    final MainMenu menu;

    ResumeToggleListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final View v) {
	// back to start
	if (!this.menu.menuTransitioning) {
	    if (this.menu.optionMenuShown) {
		PicturePuzzle.playSound(1);
		this.menu.optionMenuShown = false;
		this.menu.setOptionMenuVisible(this.menu.optionMenuShown);
	    }
	}
    }
}
