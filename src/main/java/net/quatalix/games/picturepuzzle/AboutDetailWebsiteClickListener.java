package net.quatalix.games.picturepuzzle;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import net.quatalix.games.picturepuzzle.data.ToastHelper;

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

		// ACTION_VIEW on an http URI is resolved by the system. If no app can handle it, the error
		// is shown.
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.gamestudio.example"));
		try {
			this.activity.startActivity(intent);
		} catch (final ActivityNotFoundException e) {
			ToastHelper.showToast(this.activity.getApplicationContext(), this.activity.getLayoutInflater(),
					this.activity.getString(R.string.about_error), false);
		}
	}

}
