/*
 * Finishes the welcome dialog when online content is declined. It commits false for the online
 * content preference, reloads images, and connects to Google Play if asked. It then refreshes the
 * status indicators, shows a thank-you toast and records the welcome dialog as finished.
 */
package net.quatalix.games.picturepuzzle;

import android.content.DialogInterface;

import net.quatalix.games.picturepuzzle.data.ToastHelper;

/**
 * Click listener for the "No, please make big pictures instead" button
 */
class WelcomeOnlineNoListener implements DialogInterface.OnClickListener {

    final MainMenu menu;
    /**
     * Fixed at construction; it decides whether this answer also starts a Google Play connection.
     */
    private final boolean connectToGooglePlay;

    WelcomeOnlineNoListener(final MainMenu menu, final boolean connectToGooglePlay) {
	this.menu = menu;
	this.connectToGooglePlay = connectToGooglePlay;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
	// set setting for online content
	PicturePuzzle.preferences.edit().putBoolean(this.menu.getApplicationContext().getResources().getString(R.string.shared_preferences_use_online_content), false).commit();

	// load images
	PicturePuzzle.loadImages();

	// The connection step comes after loadImages and before updateStatusIndicators, so the
	// indicators are refreshed after both settings have changed.
	if (this.connectToGooglePlay) {
	    this.menu.connectGooglePlay();
	}

	// update status indicators
	this.menu.updateStatusIndicators();

	// show thank you message
	ToastHelper.showToast(this.menu.getApplicationContext(), this.menu.getLayoutInflater(), this.menu.getApplicationContext().getResources().getString(R.string.main_menu_welcome_dialog_thanks), false);

	// save finished welcome dialog
	PicturePuzzle.preferences.edit().putBoolean(this.menu.getApplicationContext().getString(R.string.shared_preferences_finished_welcome_dialog), true).commit();
    }
}
