/*
 * Plays the picture puzzle through Host, from picture selection to the board. It covers stepping
 * through pictures, the licence dialog, adding camera and gallery pictures, choosing a level,
 * cutting the picture into tiles, sliding tiles by touch, the grid and numbers buttons, and
 * PuzzleBoard's moves on their own. Touches on the board go through Host.tap at screen coordinates
 * computed from the 320 x 470 portrait screen, and a pause before each tap respects the board's
 * touch delay. Results from other apps are fed back with receiveResult, and the private board is
 * read by reflection.
 */
package net.quatalix.games.picturepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.quatalix.games.picturepuzzle.common.Direction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {

	/** Portrait screen of the host: 320 x 470 px; the board is the square in its middle. */
	private static final int TOP = (470 - 320) / 2;

	/**
	 * Each test gets a new Host before any launch, which clears the rating flag and sets up the
	 * sounds.
	 */
	private final Host host = new Host();

	private ImageSelect openImageSelect() {
		host.launch().findViewById(R.id.mainMenuPlayButton).performClick();
		return (ImageSelect) host.follow();
	}

	/**
	 * Storing level - 1 as the highest finished level makes the level select start on level, so
	 * newGame(2) gives a 4 x 4 board.
	 */
	private GameFieldActivity newGame(int level) {
		Host.prefs().edit().putInt(Host.text(R.string.shared_preferences_max_finished_level), level - 1).commit();
		openImageSelect().findViewById(R.id.pictureSelectButtonPlay).performClick();
		host.follow().findViewById(R.id.levelSelectButtonPlay).performClick();
		return (GameFieldActivity) host.follow();
	}

	private static PuzzleBoard board(GameFieldActivity game) {
		// Private field, read by reflection.
		return ReflectionHelpers.getField(game, "gameController");
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps the middle of tile (x, y) of a board with the given side. */
	private static void tapTile(GameFieldActivity game, int side, int x, int y) {
		// Tiles are 320 / side px wide, using integer division. Example: side 3 gives 106, so tile
		// (1, 2) is tapped at (159, 340) with TOP = 75.
		int tile = 320 / side;
		Host.tap(game, x * tile + tile / 2, TOP + y * tile + tile / 2);
	}

	private static void tapView(Activity activity, int id) {
		// Taps the view's centre on screen through touch dispatch, as a finger would, instead of
		// calling performClick.
		View view = activity.findViewById(id);
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		Host.tap(activity, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
	}

	/** Touches on the board count only 300 ms after the last one. */
	private static void waitForTouch() throws InterruptedException {
		// A real sleep, 10 ms longer than the delay.
		Thread.sleep(310);
	}

	private static File pictureFile(String path) throws IOException {
		// Creates the folders and copies an in-game PNG there, replacing any earlier copy, so a
		// readable picture exists where the app will look.
		File file = new File(path);
		file.getParentFile().mkdirs();
		Files.copy(Paths.get("src/main/res/drawable/bi03.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	@Test
	public void imageSelectStepsThroughThePicturesWithWrapAround() {
		ImageSelect select = openImageSelect();
		// The starting picture is not fixed, so the expected label comes from its index; the label
		// shows index + 1 over the count.
		int index = PicturePuzzle.images.indexOf(select.currentPhoto);
		assertEquals((index + 1) + "/4", text(select, R.id.pictureSelectPictureNumberLabel));

		// Steps right until reaching the last of the four.
		for (int i = index; i < 3; i++) {
			select.findViewById(R.id.pictureSelectButtonArrowRight).performClick();
		}
		assertEquals("4/4", text(select, R.id.pictureSelectPictureNumberLabel));
		// Right from the last picture wraps to the first, and left from the first wraps to the
		// last.
		select.findViewById(R.id.pictureSelectButtonArrowRight).performClick();
		assertEquals("1/4", text(select, R.id.pictureSelectPictureNumberLabel));
		assertSame(PicturePuzzle.images.get(0), select.currentPhoto);
		select.findViewById(R.id.pictureSelectButtonArrowLeft).performClick();
		assertEquals("4/4", text(select, R.id.pictureSelectPictureNumberLabel));
		select.findViewById(R.id.pictureSelectButtonArrowLeft).performClick();
		assertEquals("3/4", text(select, R.id.pictureSelectPictureNumberLabel));

		// Picture 3 of 4 shows its author after the prefix and its licence icon as the right-hand
		// compound drawable; one step left shows another licence's icon.
		TextView author = (TextView) select.findViewById(R.id.pictureSelectCopyrightAndAuthor);
		assertEquals(Host.text(R.string.image_preview_pic_by) + " Photographer Two", author.getText().toString());
		assertEquals(R.drawable.cc_by, shadowOf(author.getCompoundDrawables()[2]).getCreatedFromResId());
		select.findViewById(R.id.pictureSelectButtonArrowLeft).performClick();
		assertEquals(R.drawable.cc_by_nd, shadowOf(author.getCompoundDrawables()[2]).getCreatedFromResId());
	}

	@Test
	public void infoDialogShowsTheLicenceAndOpensItsPages() {
		ImageSelect select = openImageSelect();
		// Steps right to index 2, wrapping as needed.
		while (select.currentPhoto != PicturePuzzle.images.get(2)) {
			select.findViewById(R.id.pictureSelectButtonArrowRight).performClick();
		}
		View author = select.findViewById(R.id.pictureSelectCopyrightAndAuthor);

		// The dialog names the author, the title and the licence; neutral opens the licence page
		// and positive the photo's own page.
		author.performClick();
		String message = shadowOf(Host.dialog()).getMessage().toString();
		assertTrue(message, message.contains("Photographer Two") && message.contains("Traunsee vom Gmundner Berg.")
				&& message.contains(Host.text(R.string.image_preview_dialog_license_cc)));
		Host.answer(DialogInterface.BUTTON_NEUTRAL);
		Intent licence = Host.request();
		assertEquals(Intent.ACTION_VIEW, licence.getAction());
		assertEquals("https://creativecommons.org/licenses/by/2.0/", licence.getDataString());
		author.performClick();
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("https://photos.example/photographer-two/2", Host.request().getDataString());

		select.findViewById(R.id.pictureSelectButtonArrowLeft).performClick();
		select.findViewById(R.id.pictureSelectButtonArrowLeft).performClick();
		author.performClick();
		assertEquals(View.GONE, Host.dialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
		assertEquals(View.GONE, Host.dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		assertTrue(shadowOf(Host.dialog()).getMessage().toString()
				.contains(Host.text(R.string.quatalix_copyright_without_year)));
	}

	@Test
	public void cameraPictureIsAddedShownAndPlayable() throws IOException {
		ImageSelect select = openImageSelect();
		// The camera request carries the output address; the test writes a picture file there
		// before reporting success.
		select.findViewById(R.id.pictureSelectButtonCamera).performClick();
		Intent capture = Host.request();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		pictureFile(output.getPath());

		// The result intent is null, so the picture can only be taken from that output address.
		shadowOf(select).receiveResult(capture, Activity.RESULT_OK, null);

		// The new picture is appended as the fifth and selected; it has no author line and sets
		// the camera achievement flag.
		assertEquals(5, PicturePuzzle.images.size());
		assertEquals("5/5", text(select, R.id.pictureSelectPictureNumberLabel));
		assertEquals(output, select.currentPhoto.getUri());
		assertEquals(View.GONE, select.findViewById(R.id.pictureSelectCopyrightAndAuthor).getVisibility());
		assertTrue(Host.prefs().getBoolean(Host.text(R.string.shared_preferences_camera_achievement), false));

		select.findViewById(R.id.pictureSelectButtonPlay).performClick();
		host.follow().findViewById(R.id.levelSelectButtonPlay).performClick();
		GameFieldActivity game = (GameFieldActivity) host.follow();
		assertSame(select.currentPhoto, game.picture);
		// Tiles of a 3 x 3 board are 320 / 3 = 106 px wide.
		assertEquals(320 / 3, board(game).getTileBitmap(0, 0, false).getWidth());
	}

	@Test
	public void galleryPictureIsAddedAndCancelsShowTheirMessages() throws IOException {
		ImageSelect select = openImageSelect();
		// The gallery request asks for any image type.
		select.findViewById(R.id.pictureSelectButtonFolder).performClick();
		Intent pick = Host.request();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		Uri picture = Uri.fromFile(pictureFile(RuntimeEnvironment.getApplication().getFilesDir() + "/gallery.png"));

		// Here the picture comes back as the result's data and is appended at index 4.
		shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals(picture, PicturePuzzle.images.get(4).getUri());
		assertEquals("5/5", text(select, R.id.pictureSelectPictureNumberLabel));
		assertTrue(Host.prefs().getBoolean(Host.text(R.string.shared_preferences_folder_achievement), false));

		// Cancelled results add nothing and show the matching error toast for the gallery and for
		// the camera.
		shadowOf(select).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals(Host.text(R.string.image_preview_error_folder_select), Host.toast());
		select.findViewById(R.id.pictureSelectButtonCamera).performClick();
		shadowOf(select).receiveResult(Host.request(), Activity.RESULT_CANCELED, null);
		assertEquals(Host.text(R.string.image_preview_error_capture), Host.toast());
		assertEquals(5, PicturePuzzle.images.size());
	}

	@Test
	public void levelSelectOpensLevelsUpToTheNextUnfinished() {
		openImageSelect().findViewById(R.id.pictureSelectButtonPlay).performClick();
		LevelSelect levels = (LevelSelect) host.follow();
		// The selected level is marked by the contrast colour drawn over it with SRC_ATOP.
		int highlight = levels.getResources().getColor(R.color.modern_contrast);
		assertEquals(1, levels.selectedLevel);
		assertEquals(new PorterDuffColorFilter(highlight, PorterDuff.Mode.SRC_ATOP),
				((ImageView) levels.findViewById(R.id.level1)).getColorFilter());

		// With no level finished, level 3 stays locked: the toast carries 2 and the selection
		// stays at 1.
		levels.findViewById(R.id.level3).performClick();
		assertEquals(Host.text(R.string.level_select_not_possible_a) + " 2 "
				+ Host.text(R.string.level_select_not_possible_b), Host.toast());
		assertEquals(1, levels.selectedLevel);

		// Setting the field directly unlocks level 3 without finishing any levels.
		levels.maxFinishedLevel = 2;
		levels.findViewById(R.id.level3).performClick();
		assertEquals(3, levels.selectedLevel);
		assertEquals(new PorterDuffColorFilter(highlight, PorterDuff.Mode.SRC_ATOP),
				((ImageView) levels.findViewById(R.id.level3)).getColorFilter());
		levels.findViewById(R.id.levelSelectButtonPlay).performClick();
		Activity game = host.follow();
		// The game receives the level and the picture number as extras.
		assertEquals(3, game.getIntent().getIntExtra("Level", -1));
		assertEquals(levels.pictureNumber, game.getIntent().getIntExtra("Picture", -2));
	}

	@Test
	public void newGameCutsTheShuffledPictureIntoTiles() {
		// Level 2 gives a 4 x 4 board of 80 px tiles.
		GameFieldActivity game = newGame(2);
		PuzzleBoard board = board(game);

		Set<String> labels = new HashSet<String>();
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 4; y++) {
				labels.add(board.getTileLabel(x, y));
				assertEquals(320 / 4, board.getTileBitmap(x, y, false).getWidth());
			}
		}
		// Sixteen different labels, one of them the empty gap, show that each tile appears once;
		// starting the game counts one started picture.
		assertEquals(16, labels.size());
		assertTrue(labels.contains(""));
		assertFalse(board.isSolved());
		assertEquals(1, Host.prefs().getInt(Host.text(R.string.shared_preferences_started_pictures), -1));
	}

	@Test
	public void aTouchedTileBesideTheGapSlidesIntoIt() throws InterruptedException {
		GameFieldActivity game = newGame(1);
		PuzzleBoard board = board(game);
		PuzzlePosition gap = board.findEmptyTile();
		// Picks the tile left of the gap in the gap's row, or the tile to its right when the gap
		// is in column 0.
		int x = gap.getX() > 0 ? gap.getX() - 1 : gap.getX() + 1;
		String moved = board.getTileLabel(x, gap.getY());

		waitForTouch();
		// A tap on the tile followed at once by a tap on the gap gives a single move.
		tapTile(game, 3, x, gap.getY());
		tapTile(game, 3, gap.getX(), gap.getY());
		assertEquals(1, board.getMoves());
		assertEquals(moved, board.getTileLabel(gap.getX(), gap.getY()));
		assertEquals(x, board.findEmptyTile().getX());
		ViewGroup layout = (ViewGroup) game.findViewById(R.id.GameFieldLayout);
		// Drawing the layout's last child onto a 320 x 470 bitmap runs its drawing code after the
		// move.
		layout.getChildAt(layout.getChildCount() - 1).draw(new Canvas(Bitmap.createBitmap(320, 470,
				Bitmap.Config.ARGB_8888)));
		assertEquals("1", text(game, R.id.gameFieldMoveLabelPortrait));

		waitForTouch();
		// The gap is now in column x; far is a different column and farY a different row, so that
		// tile is never beside the gap. Example: a gap at (2, 1) moves to (1, 1), and (0, 0) is
		// tapped, which changes nothing.
		int far = x == 0 ? 2 : 0;
		int farY = gap.getY() == 0 ? 2 : 0;
		tapTile(game, 3, far, farY);
		assertEquals(1, board.getMoves());
		assertEquals(x, board.findEmptyTile().getX());
	}

	@Test
	public void gridButtonIsStoredAndNumbersMarkTheGameCheated() throws InterruptedException {
		GameFieldActivity game = newGame(1);

		waitForTouch();
		// Grid drawing defaults to on; the tap stores it as off.
		tapView(game, R.id.gameFieldButtonGrid);
		assertFalse(Host.prefs().getBoolean(Host.text(R.string.shared_preferences_draw_grid), true));

		waitForTouch();
		// The first numbers tap shows the cheating dialog, stores that it was shown and marks the
		// board cheated.
		tapView(game, R.id.gameFieldButtonNumbers);
		assertEquals(Host.text(R.string.gamefield_cheating_headline), shadowOf(Host.dialog()).getTitle());
		assertTrue(Host.prefs().getBoolean(Host.text(R.string.shared_preferences_has_ever_shown_cheating_dialog), false));
		assertTrue((Boolean) ReflectionHelpers.getField(board(game), "cheated"));
		Host.answer(DialogInterface.BUTTON_NEUTRAL);

		waitForTouch();
		// Once the flag is stored, a further numbers tap brings no new dialog.
		tapView(game, R.id.gameFieldButtonNumbers);
		assertFalse(Host.dialog().isShowing());
	}

	@Test
	public void neighbourDirectionsAtCornersEdgesAndInside() {
		// Directions come in the order west, east, north, south, leaving out those that fall off a
		// 3 x 3 board.
		assertEquals(Arrays.asList(Direction.EAST, Direction.SOUTH), new PuzzlePosition(0, 0).getNeighbourDirections(3));
		assertEquals(Arrays.asList(Direction.WEST, Direction.NORTH), new PuzzlePosition(2, 2).getNeighbourDirections(3));
		assertEquals(Arrays.asList(Direction.WEST, Direction.EAST, Direction.SOUTH),
				new PuzzlePosition(1, 0).getNeighbourDirections(3));
		assertEquals(Arrays.asList(Direction.EAST, Direction.NORTH, Direction.SOUTH),
				new PuzzlePosition(0, 1).getNeighbourDirections(3));
		assertEquals(Arrays.asList(Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH),
				new PuzzlePosition(1, 1).getNeighbourDirections(3));
	}

	@Test
	public void boardSizeFollowsTheLevel() {
		PuzzleBoard board = solvedBoard(1);

		assertEquals(3, board.sizeForLevel(0));
		assertEquals(6, board.sizeForLevel(4));
	}

	@Test
	public void tilesMoveIntoTheGapFromEachSide() {
		// In the solved board the gap is at (2, 2), and the asserts show tile (x, y) carrying
		// label 3x + y + 1, so (2, 1) holds 8.
		PuzzleBoard board = solvedBoard(1);

		// (0, 0) is not beside the gap, so nothing moves and the count stays 0.
		board.moveTowardEmpty(0, 0);
		assertEquals(0, board.getMoves());
		// The gap then walks to (2, 1), (1, 1), (1, 2) and back to (2, 2), one move each, four in
		// all.
		board.moveTowardEmpty(2, 1);
		assertMoved(board, 2, 1, 2, 2, "8");
		board.moveTowardEmpty(1, 1);
		assertMoved(board, 1, 1, 2, 1, "5");
		board.moveTowardEmpty(1, 2);
		assertMoved(board, 1, 2, 1, 1, "6");
		board.moveTowardEmpty(2, 2);
		assertMoved(board, 2, 2, 1, 2, "8");
		assertEquals(4, board.getMoves());
	}

	static PuzzleBoard solvedBoard(int level) {
		// Builds the board straight from its constructor with a blank 300 x 300 bitmap, with no
		// activity involved.
		return new PuzzleBoard(RuntimeEnvironment.getApplication(), level,
				Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888), false, null);
	}

	/** The gap is now at (x, y) and the tile that was there at (toX, toY). */
	private static void assertMoved(PuzzleBoard board, int x, int y, int toX, int toY, String label) {
		assertEquals(x, board.findEmptyTile().getX());
		assertEquals(y, board.findEmptyTile().getY());
		assertEquals(label, board.getTileLabel(toX, toY));
	}
}
