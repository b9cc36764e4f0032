/*
 * Opens the Google Play leaderboard for the level just played, from the result screen. The level
 * number picks one of nine leaderboard id strings from the resources, and the helper builds the
 * intent, which starts with request code 1.
 */
package net.quatalix.games.picturepuzzle;

import android.view.View;

/**
 * Click listener for the result screens "View leaderboard" button
 */
class ResultLeaderboardListener implements View.OnClickListener {
    final ResultMenuActivity activity;

    ResultLeaderboardListener(final ResultMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
	// Nothing happens while the helper is not connected: no sound plays and no connect attempt is
	// made, unlike the main menu buttons.
	if (this.activity.getGooglePlayHelper().isConnected()) {
	    PicturePuzzle.playSound(1);

	    // The cases differ only in the resource id. A level outside 1 to 9 matches no case, so the
	    // click only plays the sound.
	    switch (activity.level) {
	    case 1:
		// Every level uses request code 1, so the returned result cannot tell the levels apart.
		this.activity.startActivityForResult(this.activity.getGooglePlayHelper().getLeaderboardIntent(
		        this.activity.getResources().getString(R.string.leaderboard_level_1)), 1);
		break;
	    case 2:
		this.activity.startActivityForResult(this.activity.getGooglePlayHelper().getLeaderboardIntent(
		        this.activity.getResources().getString(R.string.leaderboard_level_2)), 1);
		break;
	    case 3:
		this.activity.startActivityForResult(this.activity.getGooglePlayHelper().getLeaderboardIntent(
		        this.activity.getResources().getString(R.string.leaderboard_level_3)), 1);
		break;
	    case 4:
		this.activity.startActivityForResult(this.activity.getGooglePlayHelper().getLeaderboardIntent(
		        this.activity.getResources().getString(R.string.leaderboard_level_4)), 1);
		break;
	    case 5:
		this.activity.startActivityForResult(this.activity.getGooglePlayHelper().getLeaderboardIntent(
		        this.activity.getResources().getString(R.string.leaderboard_level_5)), 1);
		break;
	    case 6:
		this.activity.startActivityForResult(this.activity.getGooglePlayHelper().getLeaderboardIntent(
		        this.activity.getResources().getString(R.string.leaderboard_level_6)), 1);
		break;
	    case 7:
		this.activity.startActivityForResult(this.activity.getGooglePlayHelper().getLeaderboardIntent(
		        this.activity.getResources().getString(R.string.leaderboard_level_7)), 1);
		break;
	    case 8:
		this.activity.startActivityForResult(this.activity.getGooglePlayHelper().getLeaderboardIntent(
		        this.activity.getResources().getString(R.string.leaderboard_level_8)), 1);
		break;
	    case 9:
		this.activity.startActivityForResult(this.activity.getGooglePlayHelper().getLeaderboardIntent(
		        this.activity.getResources().getString(R.string.leaderboard_level_9)), 1);
		break;
	    }
	}
    }
}
