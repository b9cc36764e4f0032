/*
 * Opens the Google Play achievements screen from the option menu, or starts a Google Play
 * connection when none is active. Every click first plays sound 1 and writes an info log entry.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;

/**
 * Click listener for the button showing Google Play achievements
 */
class AchievementsClickListener implements View.OnClickListener {
    final MainMenu menu;

    AchievementsClickListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final View v) {
	PicturePuzzle.playSound(1);
	Logger.log("0000086", LogLevel.INFO, "Option Menu show Achievements");

	// Only a connected helper can supply the achievements intent; otherwise a connect attempt is
	// made and the user must click again. Request code 2 marks this result for MainMenu.
	if (this.menu.getGooglePlayHelper().isConnected()) {
	    this.menu.startActivityForResult(this.menu.getGooglePlayHelper().getAchievementsIntent(), 2);
	} else {
	    this.menu.connectGooglePlay();
	}
    }
}
