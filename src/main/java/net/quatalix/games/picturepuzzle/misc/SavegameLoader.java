package net.quatalix.games.picturepuzzle.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutionException;

import net.quatalix.games.picturepuzzle.PicturePuzzle;
import net.quatalix.games.picturepuzzle.PuzzleTile;
import net.quatalix.games.picturepuzzle.R;
import net.quatalix.games.picturepuzzle.common.ImageSource;
import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;

/**
 * Class handling the decoding/parsing of the savegame syntax.
 * 
 */

public class SavegameLoader {
	/**
	 * All parse state is static, so only one load can run at a time and each load overwrites the
	 * last. bitmap and image are also read by BitmapLoadTask.
	 */
	private static int moves, level;
	static Context context;
	private static PuzzleTile[][] tiles;
	private static long elapsedTime;
	private static boolean cheated;
	private static ImageSource sourceType;
	private static String sourceValue, tokens[];
	static PuzzleImage image;
	static volatile Bitmap bitmap;

	/**
	 * Creates and returns a SavedGame object according to the parsed settings.
	 * 
	 * @return A SavedGame copy of the saved game.
	 */
	public static SavedGame createGame() {
		// Needs sourceType, level, moves, tiles, elapsedTime and cheated from the parse steps.
		SavedGame game = null;
		switch (sourceType) {
		case INGAME:
			game = new SavedGame(level, moves, Integer.parseInt(sourceValue),
					tiles, elapsedTime, cheated, true, bitmap);
			break;
		case LOCAL:
			game = new SavedGame(level, moves, Uri.parse(sourceValue), tiles,
					elapsedTime, cheated, true, bitmap);
			break;
		case ONLINE:
			try {
				game = new SavedGame(level, moves, new URL(sourceValue),
						tiles, elapsedTime, cheated, true, bitmap);

			} catch (MalformedURLException e) {
				Logger.log("0000056", LogLevel.ERROR,
						"Failed to load savegame"); // TODO display toast
				e.printStackTrace();
				return null;
			}
			break;
		}
		if (game != null) {
			Log.d("SVG", "end switch with img");
		} else {
			Logger.log("0000057", LogLevel.ERROR, "Failed to load savegame"); // TODO
																				// display
																				// toast
		}

		return game;
	}

	/**
	 * Parses the encoded savegame into variables.
	 * 
	 * @param context The context where the Bitmaps are handled.
	 * @param data The encoded savegame data.
	 * @return The saved game as a SavedGame object.
	 */
	public static SavedGame load(Context context, String data) {
		// The order matters: tokens feed the settings and source, the source feeds the image, and
		// buildTiles needs the image and level.
		SavegameLoader.context = context;

		parseTokens(data);
		parseSettings();
		parseSource();
		createImage();
		
		if (image != null) {
			try {
				buildTiles();
			} catch (InterruptedException e) {
				Logger.log("0000107", LogLevel.ERROR, "Error decoding savegame");
				e.printStackTrace();
			} catch (ExecutionException e) {
				Logger.log("0000108", LogLevel.ERROR, "Error decoding savegame");
				e.printStackTrace();
			}
		} else {
			Logger.log("0000054", LogLevel.ERROR, "Failed to load savegame");
		}

		// null when the tiles could not be cut from the save's picture
		return tiles != null ? createGame() : null;
	}

	/**
	 * Splits the savegame data and stores it in an array.
	 * 
	 * @param data The data of the savegame.
	 */
	private static void parseTokens(String data) {
		// Token layout: 0 level, 1 moves, 2 cheated flag, 3 source type name, 4 source value, 5
		// elapsed time, then tile values from 6 on. Trailing empty tokens are dropped by split.
		tokens = data.split(";");
	}

	/**
	 * Locates all tiles using the sort order matrix.
	 * 
	 * @param fields The sort order matrix.
	 */
	private static void arrangeTiles(int[][] fields) {
		// For each grid position in order, find the tile whose value matches the saved value and
		// swap it into that position. The grid is level + 2 on each side.
		for (int i = 0; i < level + 2; i++) {
			for (int j = 0; j < level + 2; j++) {
				int value = fields[i][j];
				for (int k = 0; k < level + 2; k++) {
					for (int l = 0; l < level + 2; l++) {
						if (tiles[k][l].getValue() == value) {
							PuzzleTile tmp = tiles[i][j];
							tiles[i][j] = tiles[k][l];
							tiles[k][l] = tmp;
						}
					}
				}
			}
		}
	}

	/**
	 * Cuts all tiles from the bitmap and parses the data.
	 */
	private static void buildTiles() throws InterruptedException, ExecutionException {

		// extract fields order
		int[][] fields = new int[level + 2][level + 2];
		// Reads (level + 2)^2 values from token 6 on, e.g. level 2 gives 16 values in tokens 6
		// to 21. Fewer tokens throw ArrayIndexOutOfBoundsException, and non-numbers throw
		// NumberFormatException.
		int counter = 0;
		for (int x = 0; x < level + 2; x++) {
			for (int y = 0; y < level + 2; y++) {
				fields[x][y] = Integer.parseInt(tokens[6 + counter]);
				counter++;
			}
		}

		// load bitmap; a bitmap or tiles left from an earlier load must not stand in for this one
		bitmap = null;
		tiles = null;
		new BitmapLoadTask().execute(new String[0]);
		// The task writes SavegameLoader.bitmap from a worker thread. This loop polls 10 times at
		// 500 ms, so it waits up to about 5 s.
		int i = 0;

		// TODO Busy Waiting!
		while (bitmap == null && i < 10) {
			try {
				Thread.sleep(500);
				Log.d("SVG", "While 2, " + bitmap);
				i++;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (bitmap != null) {
			// build tiles
			int realTileSize = bitmap.getWidth() / (level + 2);

			tiles = new PuzzleTile[level + 2][level + 2];
			Bitmap tile;
			// Tiles are numbered 1 to (level + 2)^2 in cutting order. The highest number, e.g.
			// 16 on a 4x4 grid, is the empty tile.
			int tileNumber = 1;

			for (int x = 0; x < level + 2; x++) {
				for (int y = 0; y < level + 2; y++) {
					// The first index selects the horizontal offset and the second the vertical.
					tile = Bitmap.createBitmap(bitmap, realTileSize * x, realTileSize * y, realTileSize, realTileSize);
					if (tileNumber == (int) Math.pow(level + 2, 2.0)) {
						tiles[x][y] = new PuzzleTile(tileNumber, tile, true); // add empty tile
					} else {
						tiles[x][y] = new PuzzleTile(tileNumber, tile, false);
					}
					tileNumber++;
				}
			}
			
			// Tiles are cut first in solved order, then moved to their saved positions.
			arrangeTiles(fields);
		} else {
			// If no bitmap arrives in time, the preference is overwritten with the no-savegame
			// marker so this save is not offered again. commit() writes synchronously.
			Logger.log("0000055", LogLevel.ERROR, context.getString(R.string.savegame_error_loading_savegame));
			Toast.makeText(context,context.getString(R.string.savegame_error_loading_savegame), Toast.LENGTH_LONG).show();
			PicturePuzzle.preferences
					.edit()
					.putString(
							context.getString(R.string.shared_preferences_savegame),
							context.getString(R.string.shared_preferences_no_savegame))
					.commit();
		}
	}

	/**
	 * Generate the image.
	 */
	private static void createImage() {
		// Metadata is null because only the image source is needed to rebuild the tiles.
		switch (sourceType) {
			case ONLINE:
				try {
					image = new PuzzleImage(new URL(sourceValue), null, null,
							null, null, null);
				} catch (MalformedURLException e) {
					Logger.log("0000109", LogLevel.ERROR, "Error setting Image");
					e.printStackTrace();
				}
				break;
				
			case INGAME:
				image = new PuzzleImage(Integer.parseInt(sourceValue), null,
						null, null, null, null);
				break;
				
			case LOCAL:
				image = new PuzzleImage(Uri.parse(sourceValue), null, null, null, null, null);
				break;
		}
	}

	/**
	 * Parse general settings.
	 */
	private static void parseSettings() {
		level = Integer.parseInt(tokens[0]);
		moves = Integer.parseInt(tokens[1]);
		// 0 means not cheated; any other integer means cheated.
		cheated = Integer.parseInt(tokens[2]) != 0;
		elapsedTime = Long.parseLong(tokens[5]);
	}

	/**
	 * Parses the type and value of the image source.
	 */
	private static void parseSource() {
		// valueOf needs the exact constant name and throws IllegalArgumentException otherwise.
		sourceType = ImageSource.valueOf(tokens[3]);
		sourceValue = tokens[4];
	}
}
