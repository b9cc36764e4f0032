package net.quatalix.games.picturepuzzle.common;

/**
 * List representing the possible license types of an image.
 * 
 */

public enum LicenseType {	
	/**
	 * OnlineImageInfo maps its license text to one of these.
	 */
	CC_BY,
	CC_BY_ND,
	NO_CC
}
