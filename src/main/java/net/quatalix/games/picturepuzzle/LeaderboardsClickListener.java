/*
 * Opens the Google Play leaderboards overview from the option menu, or starts a Google Play
 * connection when none is active. Every click first plays sound 1 and writes an info log entry.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;

/**
 * Click listener for the button showing Google Play leaderboards
 */
class LeaderboardsClickListener implements View.OnClickListener {
    final MainMenu menu;

    LeaderboardsClickListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final View v) {
	PicturePuzzle.playSound(1);
	Logger.log("0000085", LogLevel.INFO, "Option Menu show Leaderboards");

	// Only a connected helper can supply the leaderboards intent; otherwise a connect attempt is
	// made and the user must click again. Request code 1 marks this result for MainMenu.
	if (this.menu.getGooglePlayHelper().isConnected()) {
	    this.menu.startActivityForResult(this.menu.getGooglePlayHelper().getLeaderboardsIntent(), 1);
	} else {
	    this.menu.connectGooglePlay();
	}
    }
}
