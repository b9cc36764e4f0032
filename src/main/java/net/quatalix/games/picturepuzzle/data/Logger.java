package net.quatalix.games.picturepuzzle.data;

import android.util.Log;

import net.quatalix.games.picturepuzzle.PuzzleTile;
import net.quatalix.games.picturepuzzle.common.LogLevel;

/**
 * Class implementing global logging.
 * The log tag is always the given id prefixed with "e", e.g. "e0000041".
 */

public class Logger {
	
	/**
	 * Logs a message with extensions.
	 * 
	 * @param id A unique id to identify the code line which logged the message.
	 * @param logLevel The log level of the message.
	 * @param message the logged message.
	 */
	public static void log(String id, LogLevel logLevel, String message){
		// DEBUG, INFO and WARN are handled here and ERROR below, so a new LogLevel constant logs
		// nothing until it is added to one of them.
		switch(logLevel) {
			case DEBUG:  Log.d("e"+id, message); break;
			case INFO:   Log.i("e"+id, message); break;
			case WARN:   Log.w("e"+id, message); break;
		}
		if (logLevel == LogLevel.ERROR) Log.e("e"+id, message);
	}
	
	/**
	 * Logs the board of the given size to the console
	 * 
	 * @param id A unique id to identify the code line which logged the message.
	 * @param fields The board.
	 * @param boardsize The size of the board.
	 */
	public static void logBoard(String id, PuzzleTile [][] fields, int boardsize){

		// The board is square, so the field count is boardsize squared, e.g. 4 gives 16.
		int numberFields = (int) Math.pow(boardsize, 2.0);
		Log.d("e"+id,"Number of fields: "+numberFields);

		// One log line per first index; the empty tile prints as "E" instead of its value.
		for (int x = 0; x < boardsize; x++) {
			StringBuffer buffer = new StringBuffer();
			for (int y = 0; y < boardsize; y++) {
				if (fields[x][y].isEmpty()){
					buffer.append("E ");
				} else {
					buffer.append(fields[x][y].getValue()+" ");
				}
			}
			Log.d("e"+id,buffer.toString());
		}
	}
}
