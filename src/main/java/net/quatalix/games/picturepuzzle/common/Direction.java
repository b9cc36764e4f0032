package net.quatalix.games.picturepuzzle.common;

/**
 * List representing the possible directions.
 * 
 */

public enum Direction {	
	/**
	 * Constant order fixes ordinals; add new directions at the end.
	 */
	NORTH,
	EAST,
	SOUTH,
	WEST;
}
