/*
 * Opens the local statistics screen from the option menu. It plays sound 1, logs the click and
 * starts LocalStatisticActivity with MainMenu as context; no Google Play connection is needed.
 */
package net.quatalix.games.picturepuzzle;

import android.content.Intent;
import android.view.View;

import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;

/**
 * Click listener for the button showing local statistic data
 */
class LocalStatsClickListener implements View.OnClickListener {
    final MainMenu menu;

    LocalStatsClickListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final View v) {
	PicturePuzzle.playSound(1);
	Logger.log("0000087", LogLevel.INFO, "Option Menu show local stats");

	final Intent i = new Intent(this.menu, LocalStatisticActivity.class);
	this.menu.startActivity(i);
    }
}
