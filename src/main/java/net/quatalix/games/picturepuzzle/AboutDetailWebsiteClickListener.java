package net.quatalix.games.picturepuzzle;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener for the website button on the about detail activity. Will open the website.
 */
class AboutDetailWebsiteClickListener implements View.OnClickListener {
	final AboutDetailActivity	activity;

	AboutDetailWebsiteClickListener(final AboutDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		PicturePuzzle.playSound(1);

		// ACTION_VIEW on an http URI is resolved by the system. startActivity throws
		// ActivityNotFoundException if no app can handle it.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.gamestudio.example"));
		this.activity.startActivity(intent);
	}

}
