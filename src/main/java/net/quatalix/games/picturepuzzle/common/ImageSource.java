package net.quatalix.games.picturepuzzle.common;

/**
 * List representing the source type of an image.
 * 
 */

public enum ImageSource {
	/**
	 * Savegames store these names and read them back with valueOf, so renaming one breaks old
	 * saves.
	 */
	ONLINE,
	INGAME,
	LOCAL;
}
