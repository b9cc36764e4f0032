/*
 * Flips the stored use-online-content preference when its option menu check box is clicked. It
 * shows a matching toast, updates the indicator and reloads the images. As with the Google Play
 * toggle, the new value is committed before the branches run, so it persists even offline.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.data.ToastHelper;

/**
 * Click listener for the online content check box
 */
class OnlineContentToggleListener implements View.OnClickListener {
    final MainMenu menu;

    OnlineContentToggleListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final View v) {
	PicturePuzzle.playSound(1);
	Logger.log("0000084", LogLevel.INFO, "Option Menu Online Content");

	// The new state is the inverse of the stored flag, and a missing flag reads as false, so the
	// first click turns online content on.
	final boolean enabled = !PicturePuzzle.preferences.getBoolean(this.menu.getApplicationContext().getString(R.string.shared_preferences_use_online_content), false);
	final boolean connected = PicturePuzzle.isNetworkAvailable();

	PicturePuzzle.preferences.edit().putBoolean(this.menu.getApplication().getString(R.string.shared_preferences_use_online_content), enabled).commit();

	if (enabled && connected) {
	    ToastHelper.showToast(this.menu.getApplicationContext(), this.menu.getLayoutInflater(), this.menu.getApplicationContext().getResources().getString(R.string.main_menu_enable_online_content), false);
	    
	    this.menu.updateOnlineContentStatus(true);
	}
	
	// Enabled but offline: the preference stays true, but the indicator shows off and the toast
	// says images will come next time.
	if (enabled && !connected) {
	    ToastHelper.showToast(this.menu.getApplicationContext(), this.menu.getLayoutInflater(), this.menu.getApplicationContext().getResources().getString(R.string.main_menu_no_www_next_time_images), false);
	    
	    this.menu.updateOnlineContentStatus(false);
	}
	
	if (!enabled) {
	    ToastHelper.showToast(this.menu.getApplicationContext(), this.menu.getLayoutInflater(), this.menu.getApplicationContext().getResources().getString(R.string.main_menu_disable_online_content), false);
	    
	    this.menu.updateOnlineContentStatus(false);
	}
	
	// Runs after whichever branch was taken, so the image set is reloaded with the preference just
	// written, in both the on and off cases.
	PicturePuzzle.loadImages();
    }
}
