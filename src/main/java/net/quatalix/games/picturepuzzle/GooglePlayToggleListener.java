/*
 * Flips the stored connect-to-Google-Play preference when the option menu check box is clicked,
 * then brings the helper connection and the status indicator in line with it. The new value is
 * written before any branch runs, so it is kept even when no network is available.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.data.ToastHelper;

/**
 * Click listener for the connect to Google Play check box
 */
class GooglePlayToggleListener implements View.OnClickListener {
    final MainMenu menu;

    GooglePlayToggleListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final View v) {
	PicturePuzzle.playSound(1);
	Logger.log("0000083", LogLevel.INFO, "Option Menu Google Play");

	// The new state is the inverse of the stored flag, and a missing flag reads as false, so the
	// first click ever turns it on.
	final boolean enabled = !PicturePuzzle.preferences.getBoolean(this.menu.getApplicationContext().getString(R.string.shared_preferences_connect_to_google_play), false);
	final boolean connected = PicturePuzzle.isNetworkAvailable();

	PicturePuzzle.preferences.edit().putBoolean(this.menu.getApplication().getString(R.string.shared_preferences_connect_to_google_play), enabled).commit();

	// The three conditions exclude each other, so each click shows exactly one toast and makes
	// exactly one status update.
	if (enabled && connected) {
	    ToastHelper.showToast(this.menu.getApplicationContext(), this.menu.getLayoutInflater(), this.menu.getApplicationContext().getResources().getString(R.string.main_menu_log_in), false);

	    this.menu.getGooglePlayHelper().connect();
	    this.menu.connectGooglePlay();

	    this.menu.updateGooglePlayStatus(true);
	}
	
	// Enabled but offline: the preference stays true for a later start, but the helper is
	// disconnected and the indicator shows off.
	if (enabled && !connected) {
	    ToastHelper.showToast(this.menu.getApplicationContext(), this.menu.getLayoutInflater(), this.menu.getApplicationContext().getResources().getString(R.string.main_menu_no_www_next_time_log_in), false);

	    this.menu.getGooglePlayHelper().disconnect();

	    this.menu.updateGooglePlayStatus(false);
	}
	
	if (!enabled) {
	    ToastHelper.showToast(this.menu.getApplicationContext(), this.menu.getLayoutInflater(), this.menu.getApplicationContext().getResources().getString(R.string.main_menu_log_out), false);
	    
	    this.menu.getGooglePlayHelper().disconnect();

	    this.menu.updateGooglePlayStatus(false);
	}
    }
}
