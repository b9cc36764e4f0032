package net.quatalix.games.picturepuzzle.common;

/**
 * List representing the different levels of the logger.
 * 
 */

public enum LogLevel {	
	/**
	 * Logger writes ERROR with Log.e and the others with d, w and i.
	 */
	ERROR,
	DEBUG,
	WARN,
	INFO
}
