package net.quatalix.games.picturepuzzle;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.misc.MatchbookFont;

/**
 * Shows locally stored play statistics: started and finished pictures, finished pictures per
 * level, the finish percentage and the best score.
 */
public class LocalStatisticActivity extends Activity {

	// GUI items
	/** The button to return to the main menu. */
	private ImageView homeButton;

	/** An array containing the labels to update: 1 per level. */
	private MatchbookFont[] levelLabels;

	/** The label with the number of finished pictures. */
	private MatchbookFont finishedLabel;

	/** The label with the number of started pictures. */
	private MatchbookFont startedLabel;

	/** The label with the percentage of finished/started pictures. */
	private MatchbookFont percentageLabel;

	/** The label showing the best score (lowest moves). */
	private MatchbookFont bestScoreLabel;

	// Data
	/** The number of finished pictures per level. */
	private int[] finishedPerLevel;

	/** The number of started pictures. */
	private int startedCount;

	/** The number of finished pictures. */
	private int finishedCount;

	/** The percentage. */
	private double percent;

	/** The percent formatter for nice display. */
	private DecimalFormat percentFormat;

	/** The adview containing the smart banner. */
	private AdView adView;

	/**
	 * Shows the statistics in the GUI.
	 */
	private void showStatistics() {
		// Collect the labels to use
		this.startedLabel = (MatchbookFont) findViewById(R.id.localStatisticsStartedPicturesLabel);
		this.finishedLabel = (MatchbookFont) findViewById(R.id.localStatisticsFinishedPicturesLabel);
		this.percentageLabel = (MatchbookFont) findViewById(R.id.localStatisticsPercentageLabel);
		this.bestScoreLabel = (MatchbookFont) findViewById(R.id.localStatisticsBestScoreLabel);

		// Collect the labels and update using the provided arrays
		this.finishedLabel.setText("" + this.finishedCount);
		this.startedLabel.setText("" + this.startedCount);
		final int bestScore = PicturePuzzle.preferences.getInt(
				this.getResources().getString(
						R.string.shared_preferences_best_score), -1);
		// The preference default of -1 marks that no best score is stored.
		if (bestScore >= 0) {
			this.bestScoreLabel.setText("" + bestScore);
		} else {
			this.bestScoreLabel.setText(this.getResources().getString(
					R.string.local_statistics_no_games_started));
		}
		// This avoids displaying the NaN or Infinity that loadStatistics produces when no games
		// were started.
		if (startedCount == 0) {
			percentageLabel.setText(this.getResources().getString(
					R.string.local_statistics_no_games_started));
		} else {
			// Only update label if a game has been played
			percentageLabel.setText(this.percentFormat.format(this.percent)
					+ "%");
		}
		// Nine labels in the same order as finishedPerLevel; the loop below relies on both arrays
		// having length 9.
		this.levelLabels = new MatchbookFont[9];
		this.levelLabels[0] = (MatchbookFont) findViewById(R.id.localStatisticsLevel1Label);
		this.levelLabels[1] = (MatchbookFont) findViewById(R.id.localStatisticsLevel2Label);
		this.levelLabels[2] = (MatchbookFont) findViewById(R.id.localStatisticsLevel3Label);
		this.levelLabels[3] = (MatchbookFont) findViewById(R.id.localStatisticsLevel4Label);
		this.levelLabels[4] = (MatchbookFont) findViewById(R.id.localStatisticsLevel5Label);
		this.levelLabels[5] = (MatchbookFont) findViewById(R.id.localStatisticsLevel6Label);
		this.levelLabels[6] = (MatchbookFont) findViewById(R.id.localStatisticsLevel7Label);
		this.levelLabels[7] = (MatchbookFont) findViewById(R.id.localStatisticsLevel8Label);
		this.levelLabels[8] = (MatchbookFont) findViewById(R.id.localStatisticsLevel9Label);
		for (int i = 0; i < this.levelLabels.length; i++) {
			this.levelLabels[i].setText("" + finishedPerLevel[i]);
		}
	}

	/**
	 * (De)activates the adview.
	 *
	 * @param enabled
	 *            True if the adview should be enabled, false otherwise.
	 */
	private void showAd(final boolean enabled) {
		adView = (AdView) findViewById(R.id.localStatisticsAdViewSmartBanner);
		if (enabled) {
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(PicturePuzzle.getAdRequest());
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * Loads the statistics from shared preferences.
	 */
	private void loadStatistics() {
		// Get statistics from shared preferences
		startedCount = PicturePuzzle.preferences.getInt(
				this.getResources().getString(
						R.string.shared_preferences_started_pictures), -1);
		// Each level count defaults to -1 when its key is missing. Index i holds level i + 1 and
		// matches levelLabels[i].
		this.finishedPerLevel = new int[9];
		this.finishedPerLevel[0] = PicturePuzzle.preferences.getInt(this
				.getResources().getString(
						R.string.shared_preferences_solved_level_1), -1);
		this.finishedPerLevel[1] = PicturePuzzle.preferences.getInt(this
				.getResources().getString(
						R.string.shared_preferences_solved_level_2), -1);
		this.finishedPerLevel[2] = PicturePuzzle.preferences.getInt(this
				.getResources().getString(
						R.string.shared_preferences_solved_level_3), -1);
		this.finishedPerLevel[3] = PicturePuzzle.preferences.getInt(this
				.getResources().getString(
						R.string.shared_preferences_solved_level_4), -1);
		this.finishedPerLevel[4] = PicturePuzzle.preferences.getInt(this
				.getResources().getString(
						R.string.shared_preferences_solved_level_5), -1);
		this.finishedPerLevel[5] = PicturePuzzle.preferences.getInt(this
				.getResources().getString(
						R.string.shared_preferences_solved_level_6), -1);
		this.finishedPerLevel[6] = PicturePuzzle.preferences.getInt(this
				.getResources().getString(
						R.string.shared_preferences_solved_level_7), -1);
		this.finishedPerLevel[7] = PicturePuzzle.preferences.getInt(this
				.getResources().getString(
						R.string.shared_preferences_solved_level_8), -1);
		this.finishedPerLevel[8] = PicturePuzzle.preferences.getInt(this
				.getResources().getString(
						R.string.shared_preferences_solved_level_9), -1);
		// Calculate total number of finished pictures
		this.finishedCount = 0;
		for (int i = 0; i < finishedPerLevel.length; i++) {
			this.finishedCount = this.finishedCount + finishedPerLevel[i];
		}
		// The 100.0 makes the division floating point, so nothing is truncated. Example: 3
		// finished of 7 started gives 42.857..., shown as "42.86". With startedCount 0 the result
		// is NaN or Infinity instead of an exception.
		percent = finishedCount * 100.0 / startedCount;
		// For nice display, format the double (show max 2 decimals after
		// comma)
		percentFormat = new DecimalFormat("#.##");
	}

	/**
	 * Logs all statistics.
	 */
	private void logStatistics() {
		// Used to quickly check preferences
		Logger.log("0000094", LogLevel.INFO, "Local statistics:");
		Logger.log("0000094", LogLevel.INFO, "Started: " + startedCount);
		Logger.log("0000094", LogLevel.INFO, "Solved:  " + finishedCount);
		// This logs the raw double, which can be NaN or Infinity when no games were started.
		Logger.log("0000094", LogLevel.INFO, "%:       " + percent);
		Logger.log("0000094", LogLevel.INFO, "L1:      " + finishedPerLevel[0]);
		Logger.log("0000094", LogLevel.INFO, "L2:      " + finishedPerLevel[1]);
		Logger.log("0000094", LogLevel.INFO, "L3:      " + finishedPerLevel[2]);
		Logger.log("0000094", LogLevel.INFO, "L4:      " + finishedPerLevel[3]);
		Logger.log("0000094", LogLevel.INFO, "L5:      " + finishedPerLevel[4]);
		Logger.log("0000094", LogLevel.INFO, "L6:      " + finishedPerLevel[5]);
		Logger.log("0000094", LogLevel.INFO, "L7:      " + finishedPerLevel[6]);
		Logger.log("0000094", LogLevel.INFO, "L8:      " + finishedPerLevel[7]);
		Logger.log("0000094", LogLevel.INFO, "L9:      " + finishedPerLevel[8]);
	}

	/**
	 * Sets up the home button, ie the one to return to the main menu.
	 */
	private void setupHomeButton() {
		this.homeButton = (ImageView) findViewById(R.id.localStatisticHomeButton);
		this.homeButton.setOnClickListener(new StatisticsClickListener(this));
	}

	/**
	 * Returns to the main menu. This method is called by the
	 * statistics return home button listener.
	 */
	final void returnToMainMenu() {
		Intent mainMenuIntent = new Intent(this,
				MainMenu.class);
		// Starts a new main menu activity; this activity is not finished here.
		startActivity(mainMenuIntent);
	}

	/**
	 * Requests full-screen mode without title bar and icons.
	 */
	private void setFullscreen() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Initializes the activity, and sets the view to activity_picture_puzzle_local_statistics.
	 *
	 * @param savedInstanceState
	 *            The saved instance state of this activity.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		setFullscreen();
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_picture_puzzle_local_statistics);
		// Show ad when in portrait mode
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			showAd(true);
		else
			showAd(false);

		// loadStatistics must run first. logStatistics and showStatistics read the counts it
		// loads, and showStatistics also uses the percentFormat created there.
		loadStatistics();
		logStatistics();
		setupHomeButton();
		showStatistics();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the matching call in onStop on the same instance.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
