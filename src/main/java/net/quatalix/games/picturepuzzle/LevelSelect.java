package net.quatalix.games.picturepuzzle;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.data.ToastHelper;

/**
 * This class shows a line of levels, allowing the user to choose
 * any of the levels that must be completed before being unlocked.
 *
 */
public class LevelSelect extends Activity {

	// GUI elements
	/** The play button starting the game at the selected level. */
	private ImageView playButton;

	/** The array containing the levels. */
	private ImageView[] levelButtons;

	// Data
	/** The level the player has selected. */
	int selectedLevel;

	/** The max level the player has completed. */
	int maxFinishedLevel;

	/** The number/reference of the currently selected image. */
	int pictureNumber;

	/** The color to use for highlighting a button. */
	private int highlightColor;

	/** The color for grey items. */
	private int greyColor;

	/** The adview containing the smart banner. */
	private AdView adView;

	/**
	 * Sets listeners on the levels, allowing the user to pick any of the levels, and to
	 * start the game.
	 */
	private void setLevelListeners() {

		// Requires findViews to have filled all nine entries of levelButtons.
		this.levelButtons[0].setOnClickListener(new LevelOneListener(this));
		this.levelButtons[1].setOnClickListener(new LevelTwoListener(this));
		this.levelButtons[2].setOnClickListener(new LevelThreeListener(this));
		this.levelButtons[3].setOnClickListener(new LevelFourListener(this));
		this.levelButtons[4].setOnClickListener(new LevelFiveListener(this));
		this.levelButtons[5].setOnClickListener(new LevelSixListener(this));
		this.levelButtons[6].setOnClickListener(new LevelSevenListener(this));
		this.levelButtons[7].setOnClickListener(new LevelEightListener(this));
		this.levelButtons[8].setOnClickListener(new LevelNineListener(this));

		this.playButton.setOnClickListener(new StartGameListener(this));
	}

	/**
	 * Updates the colors of the levels, depending on which level has been selected.
	 *
	 * @param selectedLevel The level to select.
	 */
	void updateLevelColors(final int selectedLevel) {
		// Levels are 1-based and capped at 9 to match the nine buttons. The highlighted button
		// therefore has index selectedLevel - 1.
		this.selectedLevel = selectedLevel > 9 ? 9 : selectedLevel;

		// Update the colors of the levels
		for (int i = 0; i < levelButtons.length; i++) {
			if (i > maxFinishedLevel) {
				this.levelButtons[i].setColorFilter(greyColor);
			}
			if (i <= maxFinishedLevel)
				this.levelButtons[i].setColorFilter(null);
			// This check comes after the other two, so the highlight overrides the clear or grey
			// filter. Example: maxFinishedLevel 3 gives selectedLevel 4; indices 0 to 3 are clear,
			// 4 to 8 are grey, and index 3 is highlighted.
			if (i == this.selectedLevel - 1)
				this.levelButtons[i].setColorFilter(highlightColor);
		}
	}

	/**
	 * (De)activates the adview.
	 *
	 * @param enabled
	 *            True if the adview should be enabled, false otherwise.
	 */
	private void showAd(final boolean enabled) {
		adView = (AdView) findViewById(R.id.levelSelectAdViewSmartBanner);
		if (enabled) {
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(PicturePuzzle.getAdRequest());
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * Finds and stores the relevant views in the app, ie the
	 * levels and the play button.
	 */
	private void findViews() {
		this.playButton = (ImageView) findViewById(R.id.levelSelectButtonPlay);
		// Make a list of the level buttons (array)
		this.levelButtons = new ImageView[9];
		// This uses the same cap as updateLevelColors: 8 finished gives 9, and 9 or more also
		// stays 9.
		this.selectedLevel = maxFinishedLevel + 1 > 9 ? 9
				: maxFinishedLevel + 1;
		Logger.log("0000017", LogLevel.INFO, "Maximum possible level is " + selectedLevel);
		this.levelButtons[0] = (ImageView) findViewById(R.id.level1);
		this.levelButtons[1] = (ImageView) findViewById(R.id.level2);
		this.levelButtons[2] = (ImageView) findViewById(R.id.level3);
		this.levelButtons[3] = (ImageView) findViewById(R.id.level4);
		this.levelButtons[4] = (ImageView) findViewById(R.id.level5);
		this.levelButtons[5] = (ImageView) findViewById(R.id.level6);
		this.levelButtons[6] = (ImageView) findViewById(R.id.level7);
		this.levelButtons[7] = (ImageView) findViewById(R.id.level8);
		this.levelButtons[8] = (ImageView) findViewById(R.id.level9);
		// Set the colors
		for (int i = 0; i < this.levelButtons.length; i++) {
			if (i > maxFinishedLevel) {
				// locked - grey out
				this.levelButtons[i].setColorFilter(greyColor);
			}
		}
	}

	/**
	 * Lets the user know that the selected level is not yet available.
	 *
	 * @param requiredLevel
	 *            The level the user has to finish first.
	 */
	final void showLevelNotPossible(final int requiredLevel) {
		// The message is the first string, then the level number, then the second string,
		// separated by spaces.
		final String errorMessage = this.getApplicationContext().getResources().getString(R.string.level_select_not_possible_a) + " "
				+ requiredLevel + " " +
				this.getApplicationContext().getResources()
						.getString(R.string.level_select_not_possible_b);
		ToastHelper.showToast(getApplicationContext(), getLayoutInflater(), errorMessage, false);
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
	 * Initializes the activity, and sets the view to activity_picture_puzzle_level_select.
	 *
	 * @param savedInstanceState
	 *            The saved instance state of this activity.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		setFullscreen();
		super.onCreate(savedInstanceState);
		// The level select is shown after having chosen a picture.
		// Therefore, we may retrieve the number of this picture.
		this.pictureNumber = getIntent().getIntExtra("Picture", -1);
		// pictureNumber is -1 when the intent carries no "Picture" extra.
		Logger.log("0000016", LogLevel.INFO, "Picture number " + pictureNumber + " has been selected and passed to level select");
		this.setContentView(R.layout.activity_picture_puzzle_level_select);
		// Activate / deactivate ad
		showAd(false);
		// Get highest finished level from shared preferences
		this.maxFinishedLevel = PicturePuzzle.preferences.getInt(
				this.getString(R.string.shared_preferences_max_finished_level),
				-1);
		// A missing value and a stored 0 both end up as 0, so level 1 is always unlocked.
		if (this.maxFinishedLevel == -1) {
			this.maxFinishedLevel = 0;
		}
		// Get colors for highlighting levels
		this.highlightColor = this.getApplicationContext().getResources()
				.getColor(R.color.modern_contrast);
		// greyColor must be set before findViews, which greys locked levels with it.
		// maxFinishedLevel must also be loaded first, because findViews derives selectedLevel from
		// it.
		this.greyColor = this.getApplicationContext().getResources()
				.getColor(R.color.modern_grey);
		// Find and links the views to the app (the levels and the play button)
		findViews();
		// Set listeners on the levels
		setLevelListeners();
		// Update level colors, selecting the level after the highest finished one.
		updateLevelColors(maxFinishedLevel + 1);
	}

	@Override
	protected void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
