package net.quatalix.games.picturepuzzle.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.net.MalformedURLException;
import java.net.URL;

import net.quatalix.games.picturepuzzle.PuzzleTile;
import net.quatalix.games.picturepuzzle.common.ImageSource;
import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;

public class SavedGame {
    private PuzzleTile[][] tiles;
    private int gridSize;
    private int moves;
    private long time;
    private int finished;
    private Context context;
    private ImageSource mode;
    private String tileData;
    private String source;
    private Bitmap preview;

    private PuzzleImage imageSource;

    public SavedGame() {}

    /**
     * Exactly one of tileData or imageSource is filled: saveTiles false encodes the tiles, true
     * builds an image source from the preview instead.
     */
    public SavedGame(int gridSize, int moves, int source, PuzzleTile[][] tiles, long time, boolean finished, boolean saveTiles, Bitmap preview) {
        // setup must run first, since encodeTiles reads this.gridSize.
        setup(context, gridSize, moves, time, finished, tiles);
        if(!saveTiles)
            encodeTiles(tiles);
        this.mode = ImageSource.INGAME;
        this.source = source + "";
        // Runs only after mode and source are set, because createImageSource switches on mode and
        // parses source.
        if(saveTiles)
            createImageSource(preview);
    }

    public SavedGame(int gridSize, int moves, Uri source, PuzzleTile[][] tiles, long time, boolean finished, boolean saveTiles, Bitmap preview) {
        setup(context, gridSize, moves, time, finished, tiles);
        if(!saveTiles)
            encodeTiles(tiles);
        this.mode = ImageSource.LOCAL;
        this.source = source.toString();
        if(saveTiles)
            createImageSource(preview);
    }

    public SavedGame(int gridSize, int moves, URL source, PuzzleTile[][] tiles, long time, boolean finished, boolean saveTiles, Bitmap preview) {
        setup(context, gridSize, moves, time, finished, tiles);
        if(!saveTiles)
            encodeTiles(tiles);
        this.mode = ImageSource.ONLINE;
        this.source = source.toString();
        if(saveTiles)
            createImageSource(preview);
    }

    private void setup(Context context, int gridSize, int moves, long time, boolean finished, PuzzleTile[][] tiles) {
        this.context = context;
        this.tiles = tiles;
        this.gridSize = gridSize;
        this.moves = moves;
        this.time = time;
        // Stored as 1 or 0 so serialize writes a single digit.
        this.finished = finished ? 1 : 0;
    }

    private void createImageSource(Bitmap preview) {
        this.preview = preview;
        imageSource = null;
        switch(mode)
        {
            case ONLINE:
                // If the string fails to parse as a URL, imageSource stays null.
                try {
                    imageSource = new PuzzleImage(new URL(source), null, null, null,null, null);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                break;
            case INGAME:
                // source holds the int passed to the INGAME constructor, so it parses back to the
                // same number.
                imageSource = new PuzzleImage(Integer.parseInt(source), null, null, null, null, null);
                break;
            case LOCAL:
                imageSource = new PuzzleImage(Uri.parse(source), null, null, null, null, null);
                break;
        }
    }

    // Stores the (gridSize + 2) x (gridSize + 2) tile values, each followed by ';'
    private void encodeTiles(PuzzleTile[][] tiles)
    {
        StringBuffer buf = new StringBuffer();
        // tiles must be at least gridSize + 2 in each dimension; gridSize 3 gives 5 x 5 = 25
        // values.
        for (int i = 0; i < this.gridSize + 2; i++) {
            for (int j = 0; j < this.gridSize + 2; j++) {
                buf.append(tiles[i][j].getValue());
                buf.append(";");
            }
        }
        tileData = buf.toString();
    }

    /**
     * Fields are written as gridSize;moves;finished;mode;source;time; followed by tileData, whose
     * values already end in ';'.
     */
    public String serialize()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(gridSize);
        buf.append(";");
        buf.append(moves);
        buf.append(";");
        buf.append(finished);
        buf.append(";");
        buf.append(mode);
        buf.append(";");
        buf.append(source);
        buf.append(";");
        buf.append(time);
        buf.append(";");
        buf.append(tileData);
        Logger.log("0000053", LogLevel.INFO, "Savegame: " + buf.toString());
        return buf.toString();
    }

    public int getGridSize() {
        return gridSize;
    }

    public int getMoves() {
        return moves;
    }

    public int getFinished()
    {
        return finished;
    }

    public long getTime()
    {
        return time;
    }

    /**
     * Null unless saveTiles was true.
     */
    public PuzzleImage getImageSource()
    {
        return imageSource;
    }

    public Bitmap getPreview() {
        return preview;
    }

    public PuzzleTile[][] getTiles() {
        return tiles;
    }
}
