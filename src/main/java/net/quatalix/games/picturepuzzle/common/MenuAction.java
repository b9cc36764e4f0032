package net.quatalix.games.picturepuzzle.common;

/**
 * List of options which can be selected in a menu.
 * 
 */

public enum MenuAction {
	/**
	 * Menu options; constant order fixes each ordinal value.
	 */
	SHARE,
	ABOUT,
	TWITTER,
	FACEBOOK,
	RATE,
	MOREGAMES, 
	FEEDBACK
}
