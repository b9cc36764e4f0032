package net.quatalix.games.picturepuzzle;

import java.util.ArrayList;

import net.quatalix.games.picturepuzzle.common.Direction;
import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;

/**
 * Represents a position inside the two dimensional array
 * 
 * 
 */
public class PuzzlePosition {
	private int x;
	private int y;
	
	public PuzzlePosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
	/**
	 * Out-of-range coordinates are only logged; nothing throws or clamps here.
	 */
	private void checkBounds(int size) {
		if (x < 0 || x >= size) {
			Logger.log("0000027", LogLevel.ERROR, "There are serious problems in our gamefieldelement position");
		}
		if (y < 0 || y >= size) {
			Logger.log("0000028", LogLevel.ERROR, "There are serious problems in our gamefieldelement position");
		}		
	}

	
	public int getX() {
		return x;
	}	
	
	/**
	 * Returns a list of directions which can be used to move a tile
	 * 
	 * @return
	 */
	protected ArrayList getNeighbourDirections(int size) {
		checkBounds(size);
		ArrayList<Direction> directions = new ArrayList<Direction>();
		/*
		 * Depending on the x-position and size we can add a west or the east
		 * or both side
		 */
		if (x > 0 && x < size - 1) {
			directions.add(Direction.WEST);
			directions.add(Direction.EAST);
		}
		/*
		 * East or west has to be added here if we are at the edge
		 */
		if (x == 0) {
			directions.add(Direction.EAST);
		}
		if (x == size - 1) {
			directions.add(Direction.WEST);
		}
		if (y > 0 && y < size - 1) {
			directions.add(Direction.NORTH);
			directions.add(Direction.SOUTH);
		}
		/*
		 * North or south has to be added here if we are at the edge
		 */
		if (y == 0) {
			directions.add(Direction.SOUTH);
		}
		if (y == size - 1) {
			directions.add(Direction.NORTH);
		}
		int dirNum = directions.size();
		// A count outside 2..4 means the coordinates lie off the board; it is logged, but the list
		// is still returned.
		if (dirNum < 2 || dirNum > 4) {
			Logger.log("0000029", LogLevel.ERROR, "There are serious problems. Possible directions: " + dirNum);
		}
		return directions;
	}	
	
	
	public int getY() {
		return y;
	}
}
