package net.quatalix.games.picturepuzzle.common;

/**
 * List representing the state of the puzzle.
 * 
 */

public enum GameState {	
	/**
	 * Constant order fixes ordinals; add new states at the end.
	 */
	RUNNING,
	PAUSED,
	FINISHED,
	LOADING
}
