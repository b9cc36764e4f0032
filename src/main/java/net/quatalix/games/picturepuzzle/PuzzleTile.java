package net.quatalix.games.picturepuzzle;

import android.graphics.Bitmap;

/**
 * This class represents a puzzle tile. It consists with a numeric value, a
 * bitmap and a flag marking the empty tile.
 * 
 */
public class PuzzleTile {
	private int value;
	private Bitmap image;
	/**
	 * value, image and empty are fixed at construction; the board moves tiles between cells but
	 * never edits them.
	 */
	private boolean empty;

	public PuzzleTile(int value, Bitmap image, boolean empty) {
		this.value = value;
		this.image = image;
		this.empty = empty;
	}

	public int getValue() {
		return value;
	}

	public Bitmap getImage() {
		return image;
	}

	public boolean isEmpty() {
		return empty;
	}
}
