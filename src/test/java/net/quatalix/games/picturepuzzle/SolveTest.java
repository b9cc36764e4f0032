/*
 * Robolectric tests that play the last move of a nearly solved puzzle and check everything that
 * follows it: the result screen's score, records and sign-in reports, the stored savegame, and the
 * highest finished level. Each test writes a savegame into shared preferences, launches the game
 * through Host, and walks from screen to screen with host.follow(). It then reads state back from
 * three places: preferences, Robolectric's log and toast shadows, and private fields read by
 * reflection. A savegame is one semicolon-separated string. Its third field is the cheated flag
 * and its sixth is the elapsed time in milliseconds.
 */
package net.quatalix.games.picturepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import net.quatalix.games.picturepuzzle.misc.SavedGame;
import net.quatalix.games.picturepuzzle.misc.SavegameLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SolveTest {

	/** Level 1, 4 moves, not cheated, 20 s, with tile 8 below the gap: one move from solved. */
	private static final String NEARLY_SOLVED = "1;4;0;INGAME;" + R.drawable.bi02 + ";20000;1;2;3;4;5;6;7;9;8;";

	/** A level 1 savegame whose picture is gone. */
	private static final String LOST_PICTURE = "1;3;0;LOCAL;file:///no/such/picture.png;5000;1;2;3;4;5;6;7;8;9;";

	/**
	 * JUnit makes a new SolveTest for every test, so each test starts with its own Host and its
	 * own chain of followed screens.
	 */
	private final Host host = new Host();

	/** Launches the game for a returning player with the given savegame. */
	private MainMenu launch(String savegame) {
		// The savegame is committed before the launch so that the first screen already finds it in
		// preferences.
		Host.returningPlayer(1).putString(Host.text(R.string.shared_preferences_savegame), savegame).commit();
		return (MainMenu) host.launch();
	}

	private GameFieldActivity resume() {
		// Called on the main menu that launch() opened; the resume button starts the game screen,
		// which follow() then returns.
		host.follow().findViewById(R.id.mainMenuResumeButton).performClick();
		return (GameFieldActivity) host.follow();
	}

	/** Resumes a nearly solved game and makes the last move by a touch. */
	private Intent solve(String savegame) throws InterruptedException {
		launch(savegame);
		GameFieldActivity game = resume();
		Thread.sleep(310);
		// Taps the centre of the third column and third row: 2 * 106 + 53 = 265 px across and 75 +
		// 265 = 340 px down, assuming 106 px cells that start 75 px from the top.
		Host.tap(game, 2 * 106 + 53, 75 + 2 * 106 + 53);
		// peek does not take the intent off the queue, so a test can still follow it to the result
		// screen afterwards.
		return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
	}

	private static String savegame() {
		return Host.prefs().getString(Host.text(R.string.shared_preferences_savegame), null);
	}

	private static long storedTime() {
		// Index 5 is the sixth field; for NEARLY_SOLVED it reads 20000.
		return Long.parseLong(savegame().split(";")[5]);
	}

	private static PuzzleBoard board(Activity game) {
		// The game screen keeps its PuzzleBoard in the private field gameController, which has no
		// getter.
		return ReflectionHelpers.getField(game, "gameController");
	}

	/**
	 * Labels are read column by column (x outside, y inside), each followed by a comma, so two
	 * boards give the same string only when every cell matches.
	 */
	private static String tiles(PuzzleBoard board, int side) {
		StringBuilder tiles = new StringBuilder();
		for (int x = 0; x < side; x++) {
			for (int y = 0; y < side; y++) {
				tiles.append(board.getTileLabel(x, y)).append(',');
			}
		}
		return tiles.toString();
	}

	private static String cell(Activity result, int id) {
		TextView cell = (TextView) result.findViewById(id);
		// isShown also checks the view's parents, so a cell inside a hidden row reads "hidden"
		// rather than its leftover text.
		return cell.isShown() ? cell.getText().toString() : "hidden";
	}

	/** The score table as the player sees it. */
	private static String table(Activity result) {
		StringBuilder table = new StringBuilder();
		// The order of these ids fixes the order of the fields in the expected string of the
		// scoring test.
		for (int id : new int[] { R.id.resultMenuBaseCellValueToPoints, R.id.resultMenuMovesCellValue,
				R.id.resultMenuMovesCellValueToPoints, R.id.resultMenuTimeCellValue, R.id.resultMenuTimeCellValueToPoints,
				R.id.resultMenuCheatingCellValueToPoints }) {
			table.append(cell(result, id)).append('|');
		}
		return table.toString();
	}

	private static boolean signInLog(String message) {
		// Only an exact match of the whole message counts, so the expected strings must include
		// the full leaderboard or achievement id.
		return ShadowLog.getLogsForTag("GooglePlayGames").stream().anyMatch(item -> item.msg.equals(message));
	}

	private static ResultMenuActivity waitForCounting(ResultMenuActivity result) throws InterruptedException {
		// Polls at most 600 times, 50 ms apart, so it gives up after about 30 s. Each round runs
		// pending main-thread work before checking canGoBack again.
		for (int i = 0; i < 600 && !result.canGoBack; i++) {
			Host.idle();
			Thread.sleep(50);
		}
		// One more idle runs whatever the last round of counting posted before the values are
		// read.
		Host.idle();
		assertTrue(result.canGoBack);
		return result;
	}

	@Test
	public void theLastMoveSolvesRaisesTheLevelAndOpensTheResult() throws InterruptedException {
		Intent result = solve(NEARLY_SOLVED);

		assertEquals(ResultMenuActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(1, result.getIntExtra("level", -1));
		// The savegame held 4 moves, so the final tap makes 5.
		assertEquals(5, result.getIntExtra("moves", -1));
		assertFalse(result.getBooleanExtra("cheating", true));
		assertTrue(result.getLongExtra("gameTime", -1) >= 20000);
		assertEquals(1, Host.prefs().getInt(Host.text(R.string.shared_preferences_max_finished_level), -1));
		assertEquals(Host.text(R.string.shared_preferences_no_savegame), savegame());

		// Leaving the result screen and pausing it must not write the finished game back as a
		// savegame.
		host.controller().get().onBackPressed();
		host.controller().pause();
		assertEquals(Host.text(R.string.shared_preferences_no_savegame), savegame());
	}

	@Test
	public void resultScreenCountsScoresRecordsAndReports() throws InterruptedException {
		Host.prefs().edit().putBoolean(Host.text(R.string.shared_preferences_connect_to_google_play), true)
				.putBoolean(Host.text(R.string.shared_preferences_has_ever_logged_in_to_google), true).commit();
		// Setting the third field to 1 marks the game as cheated, which quarters the score. The
		// seconds are taken from the real elapsed time, so the test does not depend on how long
		// the run takes.
		int seconds = (int) (solve(NEARLY_SOLVED.replace(";4;0;", ";4;1;")).getLongExtra("gameTime", -1) / 1000);
		// Worked example at 20 s: 100000 - 5*9*10 = 99550, then 99550 - 20*9*3 = 99010, and 99010
		// / 4 = 24752 in integer division.
		int score = (100000 - 5 * 9 * 10 - seconds * 9 * 3) / 4;
		ResultMenuActivity result = (ResultMenuActivity) host.follow();

		// While the counting is still running, back is ignored and the result screen stays on top.
		result.onBackPressed();
		assertTrue(host.follow() == result);
		waitForCounting(result);

		assertEquals(score, Host.prefs().getInt(Host.text(R.string.shared_preferences_best_score), -1));
		assertEquals(1, Host.prefs().getInt(Host.text(R.string.shared_preferences_solved_level_1), -1));
		assertEquals(View.VISIBLE, result.findViewById(R.id.resultMenuRecord).getVisibility());
		// For 20 s the expected string reads "100000|5|-450|00:20|-540|" followed by the cheating
		// text: the seconds are padded to two digits and the time penalty is seconds * 27.
		assertEquals("100000|5|-450|00:" + (seconds < 10 ? "0" : "") + seconds + "|-" + seconds * 27 + "|"
				+ Host.text(R.string.result_menu_cheating_yes) + "|", table(result));
		// Both sides are compared as doubles with a tolerance of 1, so the counted total may be
		// one point off the computed score.
		assertEquals(score, Integer.parseInt(cell(result, R.id.resultMenuFinalResultCellValueToPoints)), 1);
		assertTrue(signInLog("Score " + score + " submitted to " + Host.text(R.string.leaderboard_level_1)));
		assertTrue(signInLog("Score 1 submitted to " + Host.text(R.string.leaderboard_solved_pictures)));
		assertTrue(signInLog("Achievement unlocked: " + Host.text(R.string.achievement_solve_a_level_1_puzzle)));
		// The game was marked as cheated, so only the plain level 1 achievement may be unlocked.
		assertFalse(signInLog("Achievement unlocked: "
				+ Host.text(R.string.achievement_solve_a_level_1_puzzle_without_cheating)));
		String table = table(result);

		// After a recreate the screen must show the same table and total, and the solved count
		// stays at 1 rather than being added a second time.
		host.controller().recreate();
		ResultMenuActivity again = (ResultMenuActivity) host.controller().get();
		assertEquals(table, table(again));
		assertEquals(Integer.toString(score), cell(again, R.id.resultMenuFinalResultCellValueToPoints));
		assertEquals(1, Host.prefs().getInt(Host.text(R.string.shared_preferences_solved_level_1), -1));

		again.findViewById(R.id.resultMenuButtonScores).performClick();
		Intent leaderboard = Host.request();
		assertEquals(Host.text(R.string.leaderboard_level_1), leaderboard.getStringExtra("leaderboardId"));
		again.findViewById(R.id.resultMenuButtonMainMenu).performClick();
		assertTrue(host.follow() instanceof MainMenu);
	}

	@Test
	public void backStoresTheGameAndResumeRebuildsItForPresetAndCameraPictures()
			throws IOException, InterruptedException {
		// With level 1 already finished, the game started below is level 2, as the savegame's
		// first digit shows, and it is read as a 4x4 board.
		Host.prefs().edit().putInt(Host.text(R.string.shared_preferences_max_finished_level), 1).commit();
		MainMenu menu = launch(Host.text(R.string.shared_preferences_no_savegame));
		menu.findViewById(R.id.mainMenuPlayButton).performClick();
		ImageSelect select = (ImageSelect) host.follow();
		select.findViewById(R.id.pictureSelectButtonPlay).performClick();
		host.follow().findViewById(R.id.levelSelectButtonPlay).performClick();
		GameFieldActivity game = (GameFieldActivity) host.follow();
		// Marked before saving so that the resumed board can show the cheated flag survived the
		// round trip.
		board(game).markCheated();
		String before = tiles(board(game), 4);
		// Real time has to pass so the stored session time can be checked to be at least 500 ms.
		Thread.sleep(500);

		game.onBackPressed();
		assertTrue(host.follow() instanceof MainMenu);
		long firstSession = storedTime();
		assertTrue(firstSession >= 500);
		assertEquals(View.VISIBLE, host.follow().findViewById(R.id.mainMenuResumeButton).getVisibility());
		GameFieldActivity resumed = resume();
		assertEquals(before, tiles(board(resumed), 4));
		assertTrue((Boolean) ReflectionHelpers.getField(board(resumed), "cheated"));
		assertEquals(2, resumed.getIntent().getStringExtra("savegame").charAt(0) - '0');
		// Kept so the camera game later can be shown to use a different bitmap.
		Bitmap preset = PicturePuzzle.getCurrentBitmap();

		// Saved again, the game keeps the first session's time and adds the second's.
		long secondStart = ReflectionHelpers.getField(ReflectionHelpers.getField(resumed, "gameBoard"), "startTime");
		long secondBack = System.currentTimeMillis();
		resumed.onBackPressed();
		assertTrue(storedTime() >= firstSession + secondBack - secondStart);
		host.follow().findViewById(R.id.mainMenuPlayButton).performClick();
		select = (ImageSelect) host.follow();
		select.findViewById(R.id.pictureSelectButtonCamera).performClick();
		Intent capture = Host.request();
		// The path the app passed as the camera's output file. Copying a bundled picture there
		// stands in for the camera writing the photo; Files.copy throws if the file already
		// exists.
		File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.copy(Paths.get("src/main/res/drawable/bi04.png"), photo.toPath());
		// Delivers the capture result to the picture screen as the camera app would.
		shadowOf(select).receiveResult(capture, Activity.RESULT_OK, null);
		select.findViewById(R.id.pictureSelectButtonPlay).performClick();
		host.follow().findViewById(R.id.levelSelectButtonPlay).performClick();
		game = (GameFieldActivity) host.follow();
		before = tiles(board(game), 4);

		game.onBackPressed();
		resumed = resume();
		assertEquals(before, tiles(board(resumed), 4));
		assertEquals(Uri.fromFile(photo), resumed.picture.getUri());
		assertNotSame(preset, PicturePuzzle.getCurrentBitmap());
	}

	@Test
	public void savegameWhosePictureCannotBeLoadedIsDropped() {
		launch(LOST_PICTURE);

		host.follow().findViewById(R.id.mainMenuResumeButton).performClick();

		assertTrue(host.follow() instanceof ImageSelect);
		assertTrue(ShadowToast.showedToast(Host.text(R.string.savegame_error_loading_savegame)));
		assertEquals(Host.text(R.string.shared_preferences_no_savegame), savegame());

		// A savegame with no usable picture address goes back as well, and back then saves nothing.
		GameFieldActivity game = Robolectric.buildActivity(GameFieldActivity.class, new Intent()
				.putExtra("resumegame", true).putExtra("savegame", LOST_PICTURE.replace("LOCAL;file:", "ONLINE;")))
				.setup().get();
		// Setting up the game screen with this savegame already starts the picture selection,
		// before back is pressed.
		assertEquals(ImageSelect.class.getName(), Host.request().getComponent().getClassName());
		game.onBackPressed();
		assertEquals(MainMenu.class.getName(), Host.request().getComponent().getClassName());
		assertEquals(Host.text(R.string.shared_preferences_no_savegame), savegame());
	}

	@Test
	public void scoreIsQuarteredWhenCheated() {
		host.launch();
		PicturePuzzle.setScoreCalculated(true);
		// The same intent is reused: the second putExtra("cheating", true) overwrites the first,
		// and all other extras stay the same.
		Intent game = new Intent().putExtra("level", 3).putExtra("moves", 50).putExtra("gameTime", 120000L);

		Activity fair = Robolectric.buildActivity(ResultMenuActivity.class, game.putExtra("cheating", false)).setup().get();
		assertEquals("93980", cell(fair, R.id.resultMenuResultCellValueToPoints));
		assertEquals("hidden", cell(fair, R.id.resultMenuFinalResultCellValueToPoints));
		Activity cheated = Robolectric.buildActivity(ResultMenuActivity.class, game.putExtra("cheating", true)).setup().get();
		// The cheated total is a quarter of the fair one: 93980 / 4 = 23495.
		assertEquals("23495", cell(cheated, R.id.resultMenuFinalResultCellValueToPoints));
	}

	@Test
	public void savegameOfAShuffledBoardReadsBack() {
		host.launch();
		PuzzleBoard board = new PuzzleBoard(RuntimeEnvironment.getApplication(), 2,
				Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888), false, null);
		board.shuffle();
		board.markCheated();

		// Saved with a fixed time of 12345 ms, so the loaded time can be checked exactly.
		board.saveGame(PicturePuzzle.images.get(1), 12345);
		SavedGame saved = SavegameLoader.load(RuntimeEnvironment.getApplication(), savegame());

		assertEquals(2, saved.getLevel());
		assertEquals(12345, saved.getTime());
		assertEquals(1, saved.getCheated());
		assertNotNull(saved.getPreview());
		// The board rebuilt from the loaded savegame must show the shuffled tiles in the same
		// cells.
		assertEquals(tiles(board, 4), tiles(new PuzzleBoard(RuntimeEnvironment.getApplication(), 2, saved.getPreview(),
				true, saved), 4));
		// A later savegame whose picture is gone gives no game, not this one's tiles.
		assertNull(SavegameLoader.load(RuntimeEnvironment.getApplication(), LOST_PICTURE));
	}

	@Test
	public void solvedBoardsAndTheNextLevelRule() {
		host.launch();
		PuzzleBoard board = PlayTest.solvedBoard(1);
		assertTrue(board.isSolved());
		// One move from a solved board is enough to make it unsolved.
		board.moveTowardEmpty(2, 1);
		assertFalse(board.isSolved());

		// A solved level 2 does not count while level 1 is unfinished, so the stored maximum stays
		// 0; only finishing level 1 raises it to 1.
		PlayTest.solvedBoard(2).updateMaxLevel();
		assertEquals(0, Host.prefs().getInt(Host.text(R.string.shared_preferences_max_finished_level), -1));
		board.updateMaxLevel();
		assertEquals(1, Host.prefs().getInt(Host.text(R.string.shared_preferences_max_finished_level), -1));
	}
}
