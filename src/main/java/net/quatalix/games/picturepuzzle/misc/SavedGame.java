/*
 * Holds one puzzle game's state: level, move count, elapsed time, a cheat flag and where the
 * picture came from, which is a built-in resource id, a local Uri or an online URL. Each
 * constructor stores the counters, then either encodes the tile values into text or, when tiles
 * are kept, rebuilds a PuzzleImage from the source text and keeps the preview bitmap. serialize
 * joins the fields with ';' into one line and logs it.
 */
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
    private int level;
    private int moves;
    private long time;
    /**
     * Held as 1 for cheated and 0 otherwise, as set in setup, so it serializes as a number.
     */
    private int cheated;
    private Context context;
    private ImageSource mode;
    /**
     * Set only when a constructor gets saveTiles false; otherwise it stays null.
     */
    private String tileData;
    private String source;
    private Bitmap preview;

    /**
     * Set only when saveTiles is true and the source text parses for the current mode.
     */
    private PuzzleImage imageSource;

    public SavedGame() {}

    public SavedGame(int level, int moves, int source, PuzzleTile[][] tiles, long time, boolean cheated, boolean saveTiles, Bitmap preview) {
        // setup must run first, since encodeTiles reads this.level.
        setup(context, level, moves, time, cheated, tiles);
        if(!saveTiles)
            encodeTiles(tiles);
        // mode and source must be assigned before createImageSource runs, because it switches on
        // mode and parses source.
        this.mode = ImageSource.INGAME;
        // The resource id is kept as text, for example 7 becomes "7", and Integer.parseInt turns
        // it back into 7 in createImageSource.
        this.source = source + "";
        if(saveTiles)
            createImageSource(preview);
    }

    public SavedGame(int level, int moves, Uri source, PuzzleTile[][] tiles, long time, boolean cheated, boolean saveTiles, Bitmap preview) {
        setup(context, level, moves, time, cheated, tiles);
        if(!saveTiles)
            encodeTiles(tiles);
        this.mode = ImageSource.LOCAL;
        this.source = source.toString();
        if(saveTiles)
            createImageSource(preview);
    }

    public SavedGame(int level, int moves, URL source, PuzzleTile[][] tiles, long time, boolean cheated, boolean saveTiles, Bitmap preview) {
        setup(context, level, moves, time, cheated, tiles);
        if(!saveTiles)
            encodeTiles(tiles);
        this.mode = ImageSource.ONLINE;
        this.source = source.toString();
        if(saveTiles)
            createImageSource(preview);
    }

    private void setup(Context context, int level, int moves, long time, boolean cheated, PuzzleTile[][] tiles) {
        this.context = context;
        this.tiles = tiles;
        this.level = level;
        this.moves = moves;
        this.time = time;
        this.cheated = cheated ? 1 : 0;
    }

    private void createImageSource(Bitmap preview) {
        this.preview = preview;
        // Cleared first, so a mode with no case below or a malformed URL leaves it null.
        imageSource = null;
        switch(mode)
        {
            case ONLINE:
                try {
                    // The URL is rebuilt from its string form; on MalformedURLException the stack
                    // trace is printed and imageSource stays null.
                    imageSource = new PuzzleImage(new URL(source), null, null, null,null, null);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                break;
            case INGAME:
                imageSource = new PuzzleImage(Integer.parseInt(source), null, null, null, null, null);
                break;
            case LOCAL:
                imageSource = new PuzzleImage(Uri.parse(source), null, null, null, null, null);
                break;
        }
    }

    // Stores the (level + 2) x (level + 2) tile values, each followed by ';'
    private void encodeTiles(PuzzleTile[][] tiles)
    {
        StringBuffer buf = new StringBuffer();
        // tiles must be at least level + 2 in each dimension; level 3 gives 5 x 5 = 25
        // values.
        for (int i = 0; i < this.level + 2; i++) {
            for (int j = 0; j < this.level + 2; j++) {
                buf.append(tiles[i][j].getValue());
                buf.append(";");
            }
        }
        tileData = buf.toString();
    }

    /**
     * Fields are written as level;moves;cheated;mode;source;time; followed by tileData, whose
     * values already end in ';'.
     */
    public String serialize()
    {
        StringBuffer buf = new StringBuffer();
        buf.append(level);
        buf.append(";");
        buf.append(moves);
        buf.append(";");
        buf.append(cheated);
        buf.append(";");
        buf.append(mode);
        buf.append(";");
        buf.append(source);
        buf.append(";");
        buf.append(time);
        buf.append(";");
        // When the tiles were not encoded, tileData is null and StringBuffer appends the text
        // "null".
        buf.append(tileData);
        // The complete line is logged at INFO level before it is returned.
        Logger.log("0000053", LogLevel.INFO, "Savegame: " + buf.toString());
        return buf.toString();
    }

    public int getLevel() {
        return level;
    }

    public int getMoves() {
        return moves;
    }

    public int getCheated()
    {
        return cheated;
    }

    public long getTime()
    {
        return time;
    }

    public PuzzleImage getImageSource()
    {
        return imageSource;
    }

    public Bitmap getPreview() {
        return preview;
    }

    /**
     * Returns the same array reference handed to the constructor, so later changes to that array
     * show here.
     */
    public PuzzleTile[][] getTiles() {
        return tiles;
    }
}
