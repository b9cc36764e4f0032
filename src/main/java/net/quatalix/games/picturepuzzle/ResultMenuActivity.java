/*
 * Shows the score screen after a solved puzzle. It reads the level, move count, game time and
 * cheating flag from the launching intent, computes a score from them, fills a six-row result
 * table and shows the solved picture. onCreate takes one of two paths depending on the shared
 * PicturePuzzle score-calculated flag. The first time, it reports the result to analytics, stores
 * the best score and per-level solve counts in PicturePuzzle.preferences, loads an interstitial
 * and starts a staged reveal. Later, it recomputes the score and shows the whole table and both
 * buttons at once. Every call through getGooglePlayHelper() with leaderboard or achievement ids
 * happens only while isConnected() is true.
 */
package net.quatalix.games.picturepuzzle;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.b.a.a.au;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.c.a.a.a;

import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;

public class ResultMenuActivity extends a {

	// game and score infos ---------------------------------
	private long gameTimeMillis;
	/**
	 * Move count from the intent; it is -1 when the extra is missing, which verifyGameInfo treats
	 * as unverified.
	 */
	private int moves;
	/**
	 * Whole seconds of game time, truncated from gameTimeMillis; it stays 0 when verification
	 * fails, so the time penalty is then 0.
	 */
	private int timeSeconds;
	/**
	 * Set by computeScore, which both onCreate branches call before any view shows it.
	 */
	private int score;
	/**
	 * Only calculateResult sets it to 100000, so it stays 0 on the saved-result path.
	 */
	int maxScore;
	/**
	 * Defaults to true when the intent lacks the extra, which quarters the score.
	 */
	boolean cheated;
	int level;
	/**
	 * Set true by recordSolvedLevel when this score beats the stored best; it is reset on every
	 * onCreate.
	 */
	boolean newBestScore;

	// views ---------------------------------------------
	private AdView adView;
	/**
	 * Six rows by two columns: column 0 holds the raw-value view and column 1 the ...ValueToPoints
	 * view. Rows 0, 3, 4 and 5 have no raw-value view and keep null in column 0.
	 */
	TextView[][] cellValues;
	TableRow finalResultRow;
	private ImageView mainMenuButton;
	private ImageView scoresButton;

	// others --------------------------------------------------
	boolean buttonsVisible;
	/**
	 * Gates onBackPressed; only the saved-result path of onCreate sets it true here, and until
	 * then back presses are ignored.
	 */
	boolean canGoBack;

	// interstitial ---------------------
	com.google.android.gms.ads.f interstitialAd;

	// ------------------ start tseplene metodi ---------------------------------

	@Override
	public void onBackPressed() {
		// While canGoBack is false, back is swallowed; otherwise it opens the main menu, and
		// super.onBackPressed is never called.
		if (canGoBack) {
			goToMainMenu();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView, because window features can only be
		// requested before content is added.
		setupWindow();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_puzzle_result_menu);
		canGoBack = false;
		newBestScore = false;
		// Extras are read first because the score, the analytics labels and every Play call depend
		// on level, moves and time.
		readGameExtras(getIntent());
		// connectGooglePlay is asked for before the result is shown; each later use of
		// getGooglePlayHelper() checks isConnected() itself.
		connectIfEnabled();
		// Runs after setContentView because it looks up the banner view in the inflated layout.
		adjustForOrientation();

		// The flag lives in PicturePuzzle rather than in this activity, so it outlives a recreated
		// instance. Setting it before any work means any later onCreate, while the flag stays
		// true, takes the else branch and does not report or count the result again.
		if (!PicturePuzzle.isScoreCalculated()) {
			PicturePuzzle.setScoreCalculated(true);
			loadInterstitial();
			// calculateResult sets maxScore and computes score before recordSolvedLevel compares
			// it with the stored best.
			calculateResult();
			showSolvedImage();
			// initViews must precede setListeners, which attaches listeners to the buttons it
			// looks up. initCells must precede hideResultCells and showFreshResult, which read
			// cellValues.
			initViews();
			setListeners();
			initCells();
			hideResultCells();
			// Runs after calculateResult so the stored best and the counter update use the freshly
			// computed score.
			recordSolvedLevel();
			showFreshResult();
		} else {
			// Recomputes the score from the same extras without the analytics events, the
			// interstitial or any preference update.
			computeScore();
			showSolvedImage();
			initViews();
			setListeners();
			initCells();
			showSavedResult();
			// The saved path allows back at once, while the first-time path leaves canGoBack
			// false.
			canGoBack = true;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// EasyTracker start and stop are paired with this activity's onStart and onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	// ------------------ start lokalni metodi ------------------------

	final void showRecord() {
		ImageView record = (ImageView) findViewById(R.id.resultMenuRecord);
		record.setVisibility(View.VISIBLE);
	}

	private void adjustForOrientation() {
		int currentOrientation = getResources().getConfiguration().orientation;
		// Portrait shows the banner and requests an ad; any other orientation value hides it.
		if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
			setAdVisible(true);
		} else {
			setAdVisible(false);
		}
	}

	private void calculateResult() {
		Logger.log("0000077", LogLevel.DEBUG, "calculate result");
		maxScore = 100000;
		// Example: level 3, 50 moves, 120 s and no cheating give factor 7, penalties 2520 + 3500
		// and a score of 93980.
		computeScore();

		// report the result to analytics
		StringBuffer actionLabel = new StringBuffer();
		// Example label: Level 3, Cheating: false.
		actionLabel.append("Level ").append(level).append(", Cheating: ").append(cheated);
		EasyTracker.getInstance(getApplicationContext()).a(
				au.a("game_action", "game_result", actionLabel.toString(), null).a());

		String scoreInfo = null;
		// Example labels: "Level 3, 93980", or for a cheated game "Level 3, 23495, cheated" with
		// the quartered score.
		if (cheated) {
			scoreInfo = "Level " + level + ", " + score + ", cheated";
		} else {
			scoreInfo = "Level " + level + ", " + score;
		}
		EasyTracker.getInstance(getApplicationContext()).a(
				au.a("game_action", "game_score", scoreInfo, null).a());
	}

	private void connectIfEnabled() {
		// Both flags default to false, so connectGooglePlay() runs only when both have been stored
		// as true.
		if (PicturePuzzle.preferences.getBoolean(
				getResources().getString(R.string.shared_preferences_connect_to_google_play), false)
				&& PicturePuzzle.preferences.getBoolean(getString(R.string.shared_preferences_has_ever_logged_in_to_google), false)) {
			connectGooglePlay();
		}

	}

	/**
	 * Sets only the raw values, the fixed base cell and the cheating cell; the penalty cells of
	 * rows 1 and 2 and the result and final cells are not set here.
	 */
	private void fillTable() {
		String timeInFormat = formatTime();
		// The base cell shows the constant 100000, the same start value that computeScore
		// subtracts from.
		cellValues[0][1].setText(Integer.toString(100000));
		cellValues[1][0].setText(Integer.toString(moves));
		cellValues[2][0].setText(timeInFormat);
		cellValues[4][1].setText((cheated) ? getString(R.string.result_menu_cheating_yes)
				: getString(R.string.result_menu_cheating_no));
	}

	private String formatTime() {
		StringBuffer time = new StringBuffer();
		// Example: 3725 s gives second 5 and minutes 62, then hour 1 and minutes 2, formatted as
		// 1:02:05; 65 s gives 01:05 with no hour part.
		int second = timeSeconds % 60;
		int minutes = timeSeconds / 60;
		int hour = minutes / 60;
		minutes = minutes % 60;
		if (hour > 0) {
			time.append(hour).append(":");
		}
		if (minutes < 10) {
			time.append("0");
		}
		time.append(minutes).append(":");
		if (second < 10) {
			time.append("0");
		}
		time.append(second);

		return time.toString();
	}

	private void hideResultCells() {
		// Hides the moves, time, cheating and final cells and the final row so the staged reveal
		// can show them; the base and result cells keep their layout visibility.
		finalResultRow.setVisibility(View.INVISIBLE);
		cellValues[1][0].setVisibility(View.INVISIBLE);
		cellValues[1][1].setVisibility(View.INVISIBLE);

		cellValues[2][0].setVisibility(View.INVISIBLE);
		cellValues[2][1].setVisibility(View.INVISIBLE);

		cellValues[4][1].setVisibility(View.INVISIBLE);

		cellValues[5][1].setVisibility(View.INVISIBLE);
	}

	private void initCells() {
		// Row indices match the table: 0 base, 1 moves, 2 time, 3 result, 4 cheating, 5 final.
		int cellsCount = 6;
		cellValues = new TextView[cellsCount][2];
		// These rows have no raw-value view, so their column 0 entry is null and must not be
		// dereferenced.
		cellValues[0][0] = null;
		cellValues[0][1] = (TextView) findViewById(R.id.resultMenuBaseCellValueToPoints);

		cellValues[1][0] = (TextView) findViewById(R.id.resultMenuMovesCellValue);
		cellValues[1][1] = (TextView) findViewById(R.id.resultMenuMovesCellValueToPoints);

		cellValues[2][0] = (TextView) findViewById(R.id.resultMenuTimeCellValue);
		cellValues[2][1] = (TextView) findViewById(R.id.resultMenuTimeCellValueToPoints);

		cellValues[3][0] = null;
		cellValues[3][1] = (TextView) findViewById(R.id.resultMenuResultCellValueToPoints);

		cellValues[4][0] = null;
		cellValues[4][1] = (TextView) findViewById(R.id.resultMenuCheatingCellValueToPoints);

		cellValues[5][0] = null;
		cellValues[5][1] = (TextView) findViewById(R.id.resultMenuFinalResultCellValueToPoints);

		finalResultRow = (TableRow) findViewById(R.id.resultMenuRowFinalResult);
	}

	private void initViews() {
		// Starts hidden; updateButtons below then hides both buttons until showSavedResult sets
		// buttonsVisible true.
		buttonsVisible = false;
		scoresButton = (ImageView) findViewById(R.id.resultMenuButtonScores);
		mainMenuButton = (ImageView) findViewById(R.id.resultMenuButtonMainMenu);

		updateButtons();

	}

	private int levelFactor() {
		// Equals 10 - level: level 1 gives 9 and level 9 gives 1, so the same moves and time cost
		// more on lower level numbers; a missing level of -1 gives 11.
		return (level - 10) * -1;
	}

	final void goToMainMenu() {
		PicturePuzzle.playSound(1);
		Intent i = new Intent(this, MainMenu.class);
		// This activity is not finished here.
		startActivity(i);

	}

	/**
	 * Only the first-time path calls this, so interstitialAd stays null on the saved-result path.
	 */
	private void loadInterstitial() {
		// Create an ad.
		interstitialAd = new com.google.android.gms.ads.f(this);
		interstitialAd.a(getResources().getString(R.string.admob_interstitial));

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitialAd.a(adRequest);
	}

	private void readGameExtras(Intent intent) {
		// Missing extras fall back to defaults: cheating true, and -1 for time, level and moves.
		cheated = intent.getBooleanExtra("cheating", true);
		gameTimeMillis = intent.getLongExtra("gameTime", -1L);
		level = intent.getIntExtra("level", -1);
		moves = intent.getIntExtra("moves", -1);
		// Must run after the reads above, since it checks their -1 values and derives timeSeconds.
		verifyGameInfo();
	}

	private void recordSolvedLevel() {
		Logger.log("0000095", LogLevel.INFO, "Score is " + score);

		// Because the default is -1, any score of 0 or more is stored when no best exists yet; a
		// tie does not count as a new best.
		int previousBestScore = PicturePuzzle.preferences.getInt(
				getString(R.string.shared_preferences_best_score), -1);
		if (score > previousBestScore) {
			newBestScore = true;
			// commit() writes synchronously before the method continues.
			PicturePuzzle.preferences.edit()
					.putInt(getString(R.string.shared_preferences_best_score), score).commit();
		}

		int previousSolved;
		// Each case increments one level's counter. A counter that reads -1 is not created, only
		// logged, and a level outside 1 to 9 changes nothing.
		switch (level) {
		case 1:
			previousSolved = PicturePuzzle.preferences.getInt(
					getString(R.string.shared_preferences_solved_level_1), -1);
			if (previousSolved >= 0) {
				previousSolved++;
				PicturePuzzle.preferences
						.edit()
						.putInt(getString(R.string.shared_preferences_solved_level_1),
								previousSolved).commit();
			} else {
				Logger.log("0000096", LogLevel.ERROR, "Error in shared preferences ...");
			}
			break;
		case 2:
			previousSolved = PicturePuzzle.preferences.getInt(
					getString(R.string.shared_preferences_solved_level_2), -1);
			if (previousSolved >= 0) {
				previousSolved++;
				PicturePuzzle.preferences
						.edit()
						.putInt(getString(R.string.shared_preferences_solved_level_2),
								previousSolved).commit();
			} else {
				Logger.log("0000096", LogLevel.ERROR, "Error in shared preferences ...");
			}
			break;
		case 3:
			previousSolved = PicturePuzzle.preferences.getInt(
					getString(R.string.shared_preferences_solved_level_3), -1);
			if (previousSolved >= 0) {
				previousSolved++;
				PicturePuzzle.preferences
						.edit()
						.putInt(getString(R.string.shared_preferences_solved_level_3),
								previousSolved).commit();
			} else {
				Logger.log("0000096", LogLevel.ERROR, "Error in shared preferences ...");
			}
			break;

		case 4:
			previousSolved = PicturePuzzle.preferences.getInt(
					getString(R.string.shared_preferences_solved_level_4), -1);
			if (previousSolved >= 0) {
				previousSolved++;
				PicturePuzzle.preferences
						.edit()
						.putInt(getString(R.string.shared_preferences_solved_level_4),
								previousSolved).commit();
			} else {
				Logger.log("0000096", LogLevel.ERROR, "Error in shared preferences ...");
			}
			break;
		case 5:
			previousSolved = PicturePuzzle.preferences.getInt(
					getString(R.string.shared_preferences_solved_level_5), -1);
			if (previousSolved >= 0) {
				previousSolved++;
				PicturePuzzle.preferences
						.edit()
						.putInt(getString(R.string.shared_preferences_solved_level_5),
								previousSolved).commit();
			} else {
				Logger.log("0000096", LogLevel.ERROR, "Error in shared preferences ...");
			}
			break;
		case 6:
			previousSolved = PicturePuzzle.preferences.getInt(
					getString(R.string.shared_preferences_solved_level_6), -1);
			if (previousSolved >= 0) {
				previousSolved++;
				PicturePuzzle.preferences
						.edit()
						.putInt(getString(R.string.shared_preferences_solved_level_6),
								previousSolved).commit();
			} else {
				Logger.log("0000096", LogLevel.ERROR, "Error in shared preferences ...");
			}
			break;
		case 7:
			previousSolved = PicturePuzzle.preferences.getInt(
					getString(R.string.shared_preferences_solved_level_7), -1);
			if (previousSolved >= 0) {
				previousSolved++;
				PicturePuzzle.preferences
						.edit()
						.putInt(getString(R.string.shared_preferences_solved_level_7),
								previousSolved).commit();
			} else {
				Logger.log("0000096", LogLevel.ERROR, "Error in shared preferences ...");
			}
			break;
		case 8:
			previousSolved = PicturePuzzle.preferences.getInt(
					getString(R.string.shared_preferences_solved_level_8), -1);
			if (previousSolved >= 0) {
				previousSolved++;
				PicturePuzzle.preferences
						.edit()
						.putInt(getString(R.string.shared_preferences_solved_level_8),
								previousSolved).commit();
			} else {
				Logger.log("0000096", LogLevel.ERROR, "Error in shared preferences ...");
			}
			break;
		case 9:
			previousSolved = PicturePuzzle.preferences.getInt(
					getString(R.string.shared_preferences_solved_level_9), -1);
			if (previousSolved >= 0) {
				previousSolved++;
				PicturePuzzle.preferences
						.edit()
						.putInt(getString(R.string.shared_preferences_solved_level_9),
								previousSolved).commit();
			} else {
				Logger.log("0000096", LogLevel.ERROR, "Error in shared preferences ...");
			}
			break;
		}
	}

	final void reportSolvedTotal() {
		int[] levelsSolved = new int[] {
				PicturePuzzle.preferences.getInt(
						getResources().getString(R.string.shared_preferences_solved_level_1), -1),
				PicturePuzzle.preferences.getInt(
						getResources().getString(R.string.shared_preferences_solved_level_2), -1),
				PicturePuzzle.preferences.getInt(
						getResources().getString(R.string.shared_preferences_solved_level_3), -1),
				PicturePuzzle.preferences.getInt(
						getResources().getString(R.string.shared_preferences_solved_level_4), -1),
				PicturePuzzle.preferences.getInt(
						getResources().getString(R.string.shared_preferences_solved_level_5), -1),
				PicturePuzzle.preferences.getInt(
						getResources().getString(R.string.shared_preferences_solved_level_6), -1),
				PicturePuzzle.preferences.getInt(
						getResources().getString(R.string.shared_preferences_solved_level_7), -1),
				PicturePuzzle.preferences.getInt(
						getResources().getString(R.string.shared_preferences_solved_level_8), -1),
				PicturePuzzle.preferences.getInt(
						getResources().getString(R.string.shared_preferences_solved_level_9), -1) };
		// Each absent counter adds -1 to the sum; for example, counters 4 and 2 with seven absent
		// give a total of -1.
		int total = 0;
		for (int i = 0; i < levelsSolved.length; i++)
			total += levelsSolved[i];

		// Nothing is submitted unless getGooglePlayHelper().isConnected() returns true.
		if (getGooglePlayHelper().isConnected()) {
			getGooglePlayHelper().a(getResources().getString(R.string.leaderboard_solved_pictures), (long) total);
		}
	}

	private void verifyGameInfo() {
		// If any one of the three is -1, the check fails and timeSeconds stays 0, yet the score is
		// still computed from whatever level and moves were read.
		if (gameTimeMillis != -1 && level != -1 && moves != -1) {
			Logger.log("0000066", LogLevel.INFO, "Game infos verified");
			// Integer division drops the milliseconds, so 125999 ms gives 125 s.
			timeSeconds = (int) (gameTimeMillis / 1000);
		} else {
			Logger.log("0000067", LogLevel.ERROR, "Game infos not verified!!");
		}
	}

	final int movesPenalty() {
		// Example: 50 moves at level 3 cost 50 * 7 * 10 = 3500 points.
		return moves * levelFactor() * 10;
	}

	private void computeScore() {
		// Example: 100000 - (2520 + 3500) = 93980.
		score = 100000 - (timePenalty() + movesPenalty());

		// cheating quarters the score
		if (cheated) {
			// Integer division truncates, so 93983 / 4 gives 23495.
			score = score / 4;
		}

	}

	final void submitLevelScore() {

		// Each case checks the connection itself and passes that level's leaderboard string and
		// the score, as a long, to the helper's a method; a level outside 1 to 9 sends nothing.
		switch (level) {
		case 1:
			if (getGooglePlayHelper().isConnected()) {
				getGooglePlayHelper().a(getResources().getString(R.string.leaderboard_level_1), (long) score);
			}
			break;
		case 2:
			if (getGooglePlayHelper().isConnected()) {
				getGooglePlayHelper().a(getResources().getString(R.string.leaderboard_level_2), (long) score);
			}
			break;
		case 3:
			if (getGooglePlayHelper().isConnected()) {
				getGooglePlayHelper().a(getResources().getString(R.string.leaderboard_level_3), (long) score);
			}
			break;

		case 4:
			if (getGooglePlayHelper().isConnected()) {
				getGooglePlayHelper().a(getResources().getString(R.string.leaderboard_level_4), (long) score);
			}
			break;
		case 5:
			if (getGooglePlayHelper().isConnected()) {
				getGooglePlayHelper().a(getResources().getString(R.string.leaderboard_level_5), (long) score);
			}
			break;

		case 6:
			if (getGooglePlayHelper().isConnected()) {
				getGooglePlayHelper().a(getResources().getString(R.string.leaderboard_level_6), (long) score);
			}
			break;

		case 7:
			if (getGooglePlayHelper().isConnected()) {
				getGooglePlayHelper().a(getResources().getString(R.string.leaderboard_level_7), (long) score);
			}
			break;
		case 8:
			if (getGooglePlayHelper().isConnected()) {
				getGooglePlayHelper().a(getResources().getString(R.string.leaderboard_level_8), (long) score);
			}
			break;
		case 9:
			if (getGooglePlayHelper().isConnected()) {
				getGooglePlayHelper().a(getResources().getString(R.string.leaderboard_level_9), (long) score);
			}
			break;

		}
	}

	final int timePenalty() {
		// Example: 120 s at level 3 costs 120 * 7 * 3 = 2520 points.
		return (timeSeconds * levelFactor() * 3);
	}

	@Override
	public void c_() {
	}

	@Override
	public void b_() {
	}

	protected void unlockAchievements() {
		if (getGooglePlayHelper().isConnected()) {
			// Each level case sends its solve achievement id to b, and its no-cheating id only
			// when cheated is false; a level outside 1 to 9 skips straight to the calls below.
			switch (level) {
			case 1:
				getGooglePlayHelper().b(getResources().getString(R.string.achievement_solve_a_level_1_puzzle));
				if (!cheated) {
					getGooglePlayHelper().b(
							getResources().getString(
									R.string.achievement_solve_a_level_1_puzzle_without_cheating));
				}
				break;
			case 2:
				getGooglePlayHelper().b(getResources().getString(R.string.achievement_solve_a_level_2_puzzle));
				if (!cheated) {
					getGooglePlayHelper().b(
							getResources().getString(
									R.string.achievement_solve_a_level_2_puzzle_without_cheating));
				}
				break;
			case 3:
				getGooglePlayHelper().b(getResources().getString(R.string.achievement_solve_a_level_3_puzzle));
				if (!cheated) {
					getGooglePlayHelper().b(
							getResources().getString(
									R.string.achievement_solve_a_level_3_puzzle_without_cheating));
				}
				break;

			case 4:
				getGooglePlayHelper().b(getResources().getString(R.string.achievement_solve_a_level_4_puzzle));
				if (!cheated) {
					getGooglePlayHelper().b(
							getResources().getString(
									R.string.achievement_solve_a_level_4_puzzle_without_cheating));
				}
				break;

			case 5:
				getGooglePlayHelper().b(getResources().getString(R.string.achievement_solve_a_level_5_puzzle));
				if (!cheated) {
					getGooglePlayHelper().b(
							getResources().getString(
									R.string.achievement_solve_a_level_5_puzzle_without_cheating));
				}
				break;
			case 6:
				getGooglePlayHelper().b(getResources().getString(R.string.achievement_solve_a_level_6_puzzle));
				if (!cheated) {
					getGooglePlayHelper().b(
							getResources().getString(
									R.string.achievement_solve_a_level_6_puzzle_without_cheating));
				}
				break;
			case 7:
				getGooglePlayHelper().b(getResources().getString(R.string.achievement_solve_a_level_7_puzzle));
				if (!cheated) {
					getGooglePlayHelper().b(
							getResources().getString(
									R.string.achievement_solve_a_level_7_puzzle_without_cheating));
				}
				break;
			case 8:
				getGooglePlayHelper().b(getResources().getString(R.string.achievement_solve_a_level_8_puzzle));
				if (!cheated) {
					getGooglePlayHelper().b(
							getResources().getString(
									R.string.achievement_solve_a_level_8_puzzle_without_cheating));
				}
				break;
			case 9:
				getGooglePlayHelper().b(getResources().getString(R.string.achievement_solve_a_level_9_puzzle));
				if (!cheated) {
					getGooglePlayHelper().b(
							getResources().getString(
									R.string.achievement_solve_a_level_9_puzzle_without_cheating));
				}
				break;

			}
			// These seven ids go to a with 1 on every connected call, whatever the level.
			getGooglePlayHelper().a(getResources().getString(R.string.achievement_rookie), 1);
			getGooglePlayHelper().a(getResources().getString(R.string.achievement_rising_star), 1);
			getGooglePlayHelper().a(getResources().getString(R.string.achievement_puzzler), 1);
			getGooglePlayHelper().a(getResources().getString(R.string.achievement_expert_puzzler), 1);
			getGooglePlayHelper().a(getResources().getString(R.string.achievement_prince_puzzler), 1);
			getGooglePlayHelper().a(getResources().getString(R.string.achievement_king_puzzler), 1);
			getGooglePlayHelper().a(getResources().getString(R.string.achievement_puzzle_legend), 1);

			// now check if I need to report some specific achievemens
			if (PicturePuzzle.preferences.getBoolean(
					getResources().getString(R.string.shared_preferences_camera_achievement),
					false)) {
				getGooglePlayHelper().b(getResources().getString(R.string.achievement_take_a_picture));
			}

			if (PicturePuzzle.preferences.getBoolean(
					getResources().getString(R.string.shared_preferences_folder_achievement),
					false)) {
				getGooglePlayHelper().b(getResources().getString(R.string.achievement_load_a_picture));
			}
		}
	}

	/**
	 * Shows or hides both buttons according to buttonsVisible; initViews calls it with false and
	 * showSavedResult with true.
	 */
	final void updateButtons() {
		if (buttonsVisible) {
			// The scores button appears only with a network and when
			// getGooglePlayHelper().isConnected() is true; otherwise it keeps the state from the
			// earlier hidden call.
			if (PicturePuzzle.isNetworkAvailable()) {
				if (getGooglePlayHelper().isConnected()) {
					scoresButton.setVisibility(View.VISIBLE);
				}
			}
			mainMenuButton.setVisibility(View.VISIBLE);
		} else {
			scoresButton.setVisibility(View.INVISIBLE);
			mainMenuButton.setVisibility(View.INVISIBLE);
		}

	}

	private void setAdVisible(boolean visible) {
		// Looks the view up on each call and requests an ad only when showing it; GONE also frees
		// the banner's layout space.
		adView = (AdView) findViewById(R.id.resultMenuAdViewSmartBanner);
		if (visible) {
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(PicturePuzzle.getAdRequest());
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	private void setListeners() {
		// The main-menu button gets ResultRetryListener and the scores button gets
		// ResultLeaderboardListener, each holding this activity.
		mainMenuButton.setOnClickListener(new ResultRetryListener(this));
		scoresButton.setOnClickListener(new ResultLeaderboardListener(this));
	}

	private void setupWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// hide statusbar
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	void showRow(int rowNumber) {
		// runOnUiThread runs the runnable at once when already on the UI thread and posts it
		// otherwise, so this can be called from any thread.
		runOnUiThread(new ResultRowResetRunnable(this, rowNumber));
	}

	private void showSavedResult() {
		fillTable();
		// Reveals rows 1 and 2 at once instead of through the staged animation.
		showStep(1);
		showStep(2);
		// The result cell shows the score before cheating is applied, such as 93980 even when
		// score is 23495.
		cellValues[3][1].setText(Integer.toString(100000
				- (movesPenalty() + timePenalty())));

		// Only a cheated game shows the final row with the quartered score, and then its result
		// caption is hidden.
		if (cheated) {
			TextView cellToHide = (TextView) findViewById(R.id.resultMenuResultCellCaption);
			cellToHide.setVisibility(View.INVISIBLE);

			finalResultRow.setVisibility(View.VISIBLE);
			showRow(5);
			cellValues[5][1].setText(Integer.toString(score));

		} else {
			finalResultRow.setVisibility(View.INVISIBLE);
		}

		// Buttons appear at once here, unlike on the first-time path.
		buttonsVisible = true;
		updateButtons();
	}

	private void showFreshResult() {
		PicturePuzzle.playSound(2);
		fillTable();
		// The staged reveal starts from the state left by hideResultCells.
		startStageAnimation();
	}

	private void showSolvedImage() {
		// Any exception while finding or filling the view is printed and ignored, so onCreate
		// continues.
		try {
			ImageView imageViewSolved = (ImageView) findViewById(R.id.resultMenuSolvedImage);
			imageViewSolved.setVisibility(View.VISIBLE);
			Bitmap solvedPuzzle = PicturePuzzle.getCurrentBitmap();
			imageViewSolved.setImageBitmap(solvedPuzzle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void showStep(int i) {
		// Posts a ResultRowUpdater for step i to the UI thread, under the same threading rule as
		// showRow.
		runOnUiThread(new ResultRowUpdater(this, i));
	}

	private void startStageAnimation() {
		showRow(1);
		// Row 1 is shown first; the task then receives this activity and is started with
		// execute().
		ResultScoreAnimationTask task = new ResultScoreAnimationTask(this);
		task.execute();
	}
}
