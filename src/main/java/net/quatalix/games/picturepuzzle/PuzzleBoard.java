package net.quatalix.games.picturepuzzle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

import net.quatalix.games.picturepuzzle.common.Direction;
import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.misc.PuzzleImage;
import net.quatalix.games.picturepuzzle.misc.SavedGame;

/**
 * This class represents a puzzle board. It consists with puzzle tiles and a solution which is represented
 * by a two dimensional integer array.
 * 
 */
public class PuzzleBoard {
	private Context context;
	private PuzzleTile[][] tiles;
	private int[][] solution;
	private int size;
	private int level;
	private int moves;
	private Bitmap placeholder;
	private Bitmap image;
	private boolean cheated;

	/**
	 * savedGame is only read when hasSaveGame is true, and the image is only cut into tiles for a
	 * new game.
	 */
	public PuzzleBoard(Context context, int level, Bitmap image, boolean hasSaveGame, SavedGame savedGame) {
		this.context = context;
		this.image = image;
		this.level = level;

		// We create a placeholder which is shown to the user instead of the
		// empty tile
		placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.placeholder);
		size = sizeForLevel(level);

		// if a savegame is available, restore it
		if (hasSaveGame) {
			moves = savedGame.getMoves();
			// Any nonzero cheated value restores the board as cheated.
			cheated = savedGame.getCheated() != 0;
			// Restored tiles are used as they are, so their grid must match the size derived from
			// this level.
			tiles = savedGame.getTiles();
		} else {
			// otherwise create a new solved ticle field
			moves = 0;
			cheated = false;
			createTiles();
		}
		// The solution is built on both paths, after size is known.
		createSolution();
		Logger.logBoard("0000021", tiles, size);
	}

	/**
	 * Swaps the tile at source with its neighbour in direction d and returns the neighbour's
	 * position. There is no bounds check, so d must point inside the board. Passing count as false
	 * leaves moves unchanged.
	 */
	private PuzzlePosition moveTile(PuzzlePosition source, Direction d, boolean count) {
		if (count) {
			moves++;
			Logger.log("0000049", LogLevel.INFO, "Moves: " + moves);
		}
		// For a direction outside the four cases nothing is swapped and source is returned.
		PuzzlePosition target = source;
		PuzzleTile temp;
		switch (d) {
		case NORTH:
			// Switch with tile which is at the top of our tile
			target = new PuzzlePosition(source.getX(), source.getY() - 1);
			temp = tiles[source.getX()][source.getY() - 1];
			tiles[source.getX()][source.getY() - 1] = tiles[source.getX()][source.getY()];
			tiles[source.getX()][source.getY()] = temp;
			break;
		case SOUTH:
			// Switch with tile which is at the bottom of our tile
			target = new PuzzlePosition(source.getX(), source.getY() + 1);
			temp = tiles[source.getX()][source.getY() + 1];
			tiles[source.getX()][source.getY() + 1] = tiles[source.getX()][source.getY()];
			tiles[source.getX()][source.getY()] = temp;
			break;
		case EAST:
			// Switch with tile which is at the right of our tile
			target = new PuzzlePosition(source.getX() + 1, source.getY());
			temp = tiles[source.getX() + 1][source.getY()];
			tiles[source.getX() + 1][source.getY()] = tiles[source.getX()][source.getY()];
			tiles[source.getX()][source.getY()] = temp;
			break;
		case WEST:
			// Switch with tile which is at the left of our tile
			target = new PuzzlePosition(source.getX() - 1, source.getY());
			temp = tiles[source.getX() - 1][source.getY()];
			tiles[source.getX() - 1][source.getY()] = tiles[source.getX()][source.getY()];
			tiles[source.getX()][source.getY()] = temp;
			break;
		}
		return target;
	}

	/**
	 * Create a two dimensional array with the solution numbers
	 */
	private void createSolution() {
		// This gives solution[i][j] = i*size + j + 1, the same order createTiles numbers tiles in;
		// on 3x3, [1][2] is 6.
		solution = new int[size][size];
		int count = 1;
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				solution[i][j] = count;
				count++;
			}
		}
	}

	/**
	 * Split the passed bitmap in elements of two dimensional field.
	 */
	private void createTiles() {
		tiles = new PuzzleTile[size][size];
		Bitmap temp;
		int count = 1;
		// Tile edges come from the width alone: width 600 with size 4 gives 150. Leftover columns
		// are dropped, and a height below len*size makes createBitmap throw.
		int len = image.getWidth() / size;
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				// i is the x offset and j the y offset, so the first array index is the column.
				temp = Bitmap.createBitmap(image, len * i, len * j, len, len);
				// The last tile created, number size*size (16 on 4x4), is the empty one and sits
				// at [size-1][size-1].
				if (count == Math.pow(size, 2)) {
					tiles[i][j] = new PuzzleTile(count, temp, true);
				} else {
					tiles[i][j] = new PuzzleTile(count, temp, false);
				}
				count++;
			}
		}
	}

	/**
	 * Build some random number for our shuffeling
	 * 
	 * @return
	 */
	private int randomMoveCount() {
		// value is 0..9 and is negated half the time, so rounds is 91..109 before scaling and
		// 364..436 after multiplying by 4.
		int value = (int) (Math.random() * 10);
		int sign = (int) (Math.random() * 2);
		if (sign == 0) {
			value = -1 * value;
		}
		// The more interations round 100 the more time is needed for shuffeling
		int rounds = 100 + value;
		// Round moves have to depend on board size
		rounds = (rounds * 400) / 100;
		return rounds;
	}

	/**
	 * Calculate the array size out of the passed level
	 * 
	 * @param level
	 * @return
	 */
	protected int sizeForLevel(int level) {
		// Levels below 1 are logged and fall back to a 3x3 board; otherwise level 1 gives 3x3 and
		// level 4 gives 6x6.
		int result = 0;
		if (level < 1) {
			Logger.log("0000020", LogLevel.ERROR, "The passed level is not valid!");
			// Magic array size; we need a valid one. Otherwise we will end with
			// an nullpointer
			result = 3;
		} else {

			// dimension  = 3, 4, 5, 6, 7, ...
			result = level + 2;
		}

		return result;
	}

	/**
	 * Returns the bitmap of a tile, or the placeholder for the empty tile if requested
	 */
	public Bitmap getTileBitmap(int x, int y, boolean hidePlaceholder) {
		// The placeholder replaces the empty tile only when hidePlaceholder is true; otherwise the
		// tile's own slice is returned.
		if (tiles[x][y].isEmpty() && hidePlaceholder) {
			return placeholder;
		} else {
			return tiles[x][y].getImage();
		}
	}

	public String getTileLabel(int x, int y) {
		if (tiles[x][y].isEmpty()) {
			return "";
		} else {
			return tiles[x][y].getValue() + "";
		}
	}

	/**
	 * Set cheated flag to true.
	 */
	public void markCheated() {
		// Nothing on the board ever resets this flag; it is saved and passed to the result menu.
		cheated = true;
	}

	public void reportElapsed(long elapsed) {
		GameFieldActivity.startResultMenu(elapsed, cheated, image, level, moves);
	}

	public void saveGame(PuzzleImage picture, long elapsed) {
		SavedGame savedGame = null;
		switch (picture.getSource()) {
		case LOCAL:
			savedGame = new SavedGame(level, moves, picture.getUri(), tiles, elapsed, cheated, false, null);
			break;
		case INGAME:
			savedGame = new SavedGame(level, moves, picture.getResourceId(), tiles, elapsed, cheated, false, null);
			break;
		case ONLINE:
			savedGame = new SavedGame(level, moves, picture.getImageUrl(), tiles, elapsed, cheated, false, null);
			break;
		}

		String content = savedGame.serialize();
		// The savegame is a single string under one key, so each save overwrites the previous one.
		// commit writes synchronously.
		PicturePuzzle.preferences.edit().putString(context.getString(R.string.shared_preferences_savegame), content).commit();
	}

	/**
	 * Scans column by column and returns the first empty tile. Returns null when no tile is empty.
	 */
	public PuzzlePosition findEmptyTile() {
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				if (tiles[i][j].isEmpty()) {
					Logger.log("0000025", LogLevel.INFO, "Found empty element at position X: " + i + ", Y: " + j);
					return new PuzzlePosition(i, j);
				}
			}
		}
		Logger.log("0000026", LogLevel.ERROR, "Found no empty element while shuffeling!");
		return null;
	}

	/**
	 * Move the tile towered the empty tile for direct moving
	 * 
	 * @param gameTileX
	 * @param gameTileY
	 */
	protected void moveTowardEmpty(int gameTileX, int gameTileY) {
		if (gameTileY > 0) {
			if (tiles[gameTileX][gameTileY - 1].isEmpty()) {
				moveTile(findEmptyTile(), Direction.SOUTH, true);
			}
		}
		if (gameTileX < (size - 1)) {
			if (tiles[gameTileX + 1][gameTileY].isEmpty()) {
				moveTile(findEmptyTile(), Direction.WEST, true);
			}
		}
		if (gameTileY < (size - 1)) {
			if (tiles[gameTileX][gameTileY + 1].isEmpty()) {
				moveTile(findEmptyTile(), Direction.NORTH, true);
			}
		}
		if (gameTileX > 0) {
			if (tiles[gameTileX - 1][gameTileY].isEmpty()) {
				moveTile(findEmptyTile(), Direction.EAST, true);
			}
		}

	}

	public void shuffle() {
		long startTime = System.currentTimeMillis();
		int round = randomMoveCount();
		// Steps scale with level squared: 400 rounds at level 3 gives 3600 steps.
		int roundNum = round * (int) Math.pow(level, 2);
		Logger.log("0000051", LogLevel.INFO, "Shuffeling " + round + " multiplied by " + level + "^2 = " + roundNum);
		PuzzlePosition pos = findEmptyTile();
		ArrayList<Direction> dirs;
		Direction d;
		for (int i = 0; i < roundNum; i++) {
			// Move the empty tile in a random possible direction
			dirs = pos.getNeighbourDirections(size);
			d = dirs.get((int) (Math.random() * dirs.size()));
			// Passing count as false keeps shuffling out of the player's move counter.
			pos = moveTile(pos, d, false);
		}
		Logger.logBoard("0000031", tiles, size);
		Logger.log("0000024", LogLevel.INFO, "Shuffeling took " + ((System.currentTimeMillis() - startTime) / 1000) + " seconds");
	}

	public boolean isSolved() {
		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				// Tile values are compared with the row-major solution, so the empty tile must
				// also be back in the last cell.
				if (solution[i][j] != tiles[i][j].getValue()) {
					Logger.log("0000033", LogLevel.INFO, "The puzzle is not solved yet");
					return false;
				}
			}
		}
		Logger.log("0000034", LogLevel.INFO, "The puzzle is solved now");
		return true;
	}

	public int getMoves() {
		return moves;
	}

	public void updateMaxLevel() {
		// Get the previous reached level. The saved value has to be increased
		// once for getting the right value;
		int nextLevel = PicturePuzzle.preferences.getInt(context.getResources().getString(R.string.shared_preferences_max_finished_level), -1) + 1;
		if (nextLevel == level) {
			Logger.log("0000052", LogLevel.INFO, "Congratulation, new level reached!");
			PicturePuzzle.preferences.edit().putInt(context.getResources().getString(R.string.shared_preferences_max_finished_level), level).commit();
		}
	}

	public void deleteSaveGame() {
		Logger.log("0000093", LogLevel.INFO, "try to delete savegame " + context.getString(R.string.shared_preferences_no_savegame));
		// Deleting overwrites the savegame key with the no-savegame marker string instead of
		// removing the key.
		PicturePuzzle.preferences.edit().putString(context.getString(R.string.shared_preferences_savegame), context.getString(R.string.shared_preferences_no_savegame)).commit();
	}
}
