package net.quatalix.games.picturepuzzle;

import android.content.Intent;
import android.view.View;

/**
 * Click listener for the menu button on the about detail activity. Will open the main menu.
 */
class AboutDetailMenuClickListener implements View.OnClickListener {
	final AboutDetailActivity	activity;

	AboutDetailMenuClickListener(final AboutDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// The click sound plays before navigation, as it does for every detail and feedback
		// button.
		PicturePuzzle.playSound(1);

		// set up an intent ind start the activity
		final Intent intent = new Intent(this.activity, MainMenu.class);
		// A new MainMenu is started; this activity is not finished here and stays on the back
		// stack.
		this.activity.startActivity(intent);
	}
}
