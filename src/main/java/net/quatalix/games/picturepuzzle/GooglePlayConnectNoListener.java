/*
 * Stores false under the connect-to-Google-Play preference key and commits it synchronously. It
 * then passes false on to showSecondQuestionDialog, so the next dialog step knows the answer.
 */
package net.quatalix.games.picturepuzzle;

import android.content.DialogInterface;

/**
 * Click listener for the Google Play "Please no.." button
 */
class GooglePlayConnectNoListener implements DialogInterface.OnClickListener {
    final MainMenu menu;

    GooglePlayConnectNoListener(final MainMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
	PicturePuzzle.preferences
	        .edit()
	        .putBoolean(this.menu.getApplicationContext().getResources().getString(R.string.shared_preferences_connect_to_google_play), false)
	        .commit();

	this.menu.showSecondQuestionDialog(false);
    }
}
