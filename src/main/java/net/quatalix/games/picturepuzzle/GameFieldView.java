/*
 * Draws the puzzle as a centered square of sideLength by sideLength tiles, taking each tile's
 * bitmap, label and move count from a PuzzleBoard controller, and turns finger touches into tile
 * moves or grid and number-hint toggles. The owner must call setSideLength and setController and
 * then layoutTiles before the view draws or takes touches, because bounds and tiles are built
 * there. It must also switch the state to RUNNING with setGamestate, since nothing is drawn while
 * it stays LOADING. A solving touch stops the timer, updates the maximum level, deletes the saved
 * game and switches to FINISHED.
 */
package net.quatalix.games.picturepuzzle;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.quatalix.games.picturepuzzle.common.GameState;
import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;

/**
 * Contains the part of the game UI in which the tiles are visible.
 */
public class GameFieldView extends View {

    /**
     * Must be an Activity, because onTouchEvent casts it to find the grid and numbers buttons in
     * the window.
     */
    private Context context;
    /**
     * Square drawing area in view coordinates, built by layoutTiles and null until then.
     */
    private RectF bounds;
    /**
     * Decides how layoutTiles centers the square: vertically when true, horizontally when false.
     */
    private boolean portrait;

    private int width;
    private int height;

    /**
     * Must be set with setSideLength before layoutTiles, which divides the screen side by it.
     */
    private int sideLength;
    /**
     * tiles[i][j] is the rectangle of column i, row j, and the same indices are passed to the
     * controller.
     */
    private RectF tiles[][];
    private TextView portraitMoveLabel;
    private TextView landscapeMoveLabel;

    private Paint gridPaint;
    private Paint numberPaint;
    private Paint numberOutlinePaint;

    private PuzzleBoard controller;

    /**
     * Milliseconds stored from earlier runs; -1 means none yet, and getTime and pauseTimer count
     * it as zero.
     */
    private long time;
    private long startTime;
    /**
     * Time of the last handled touch; each action needs more than 300 ms to have passed since
     * then.
     */
    private long lastTouchTime;

    private GameState gamestate;

    private boolean gridVisible;
    private boolean numbersVisible;

    private boolean solved;
    /**
     * Set by pauseTimer; the solving touch checks it so the elapsed time is added only once.
     */
    private boolean timerPaused;

    public GameFieldView(Context drawingContext, boolean portraitFormat, int screenWidth, int screenHeight,
                         TextView portraitMoveLabel, TextView landscapeMoveLabel) {
        super(drawingContext);

        this.portraitMoveLabel = portraitMoveLabel;
        this.landscapeMoveLabel = landscapeMoveLabel;
        context = drawingContext;
        portrait = portraitFormat;

        this.width = screenWidth;
        this.height = screenHeight;

        // The grid setting is kept in shared preferences and defaults to shown, while number hints
        // always start hidden.
        gridVisible = PicturePuzzle.preferences
                .getBoolean(context.getString(R.string.shared_preferences_draw_grid), true);
        numbersVisible = false;
        solved = false;
        timerPaused = false;
        gamestate = GameState.LOADING;

        initPaints();

        // The clock runs from construction: startTime and lastTouchTime both start now, and -1
        // marks no stored time.
        time = -1;
        startTime = System.currentTimeMillis();
        lastTouchTime = System.currentTimeMillis();

        setFocusableInTouchMode(true);
    }

    /**
     * Both text paints use a 50 px size and right alignment, so the x passed to drawText is the
     * label's right edge. The outline paint strokes a 2 px contrast border over the white fill.
     */
    private void initPaints() {
        // initializing grid painter
        gridPaint = new Paint();
        gridPaint.setColor(context.getResources().getColor(R.color.modern_white));

        // initializing number painter
        numberPaint = new Paint();
        numberPaint.setTypeface(Typeface.DEFAULT);
        numberPaint.setColor(context.getResources().getColor(R.color.modern_white));
        numberPaint.setTextAlign(Paint.Align.RIGHT);
        numberPaint.setTextSize(50);

        // initializing number outline painter
        numberOutlinePaint = new Paint();
        numberOutlinePaint.setTypeface(Typeface.DEFAULT);
        numberOutlinePaint.setColor(context.getResources().getColor(R.color.modern_contrast));
        numberOutlinePaint.setTextAlign(Paint.Align.RIGHT);
        numberOutlinePaint.setTextSize(50);
        numberOutlinePaint.setStyle(Paint.Style.STROKE);
        numberOutlinePaint.setStrokeWidth(2f);
    }

    /*
     * SHOW CHEATING DIALOG
     * This method is called when the user toggles the number hints on the first time. The dialog
     * reminds him, that he toggles the hints on his own.
     */
    private void showCheatingDialog() {
        // The dialog cannot be cancelled by back or outside taps; only its neutral button, whose
        // listener does nothing, closes it. The preview image is added as its custom view.
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.cheating_preview);
        new AlertDialog.Builder(context)
                .setTitle(this.getResources().getString(R.string.gamefield_cheating_headline))
                .setMessage(this.getResources().getString(R.string.gamefield_cheating_message))
                .setCancelable(false)
                .setNeutralButton(this.getResources()
                        .getString(R.string.image_preview_dialog_close_button),
                        new CheatingDialogListener(this))
                .setIcon(this.getResources().getDrawable(R.drawable.logo_menu_button_size))
                .setView(view).show();
    }

    /**
     * Adds the run since startTime to the stored time, counting -1 as zero: with startTime 1000
     * and now 5000, a time of -1 becomes 4000. startTime itself is left unchanged.
     */
    private void pauseTimer() {
        if (time == -1) {
            time = System.currentTimeMillis() - startTime;
        }
        else {
            time += (System.currentTimeMillis() - startTime);
        }

        timerPaused = true;
    }

    /**
     * Flips the grid and writes the new value at once with commit, so the choice carries over to
     * later games.
     */
    private void toggleGrid() {
        gridVisible = !gridVisible;
        PicturePuzzle.preferences.edit()
                .putBoolean(context.getString(R.string.shared_preferences_draw_grid), gridVisible)
                .commit();
    }

    /**
     * Only the in-memory flag changes, so number hints are not kept between games.
     */
    private void toggleNumbers() {
        numbersVisible = !numbersVisible;
    }

    /**
     * Builds bounds as the largest centered square and splits it into equal tiles. In portrait
     * with width 1080, height 1920 and sideLength 4, bounds run from top 420 to bottom 1500 and
     * each tile is 270 px. Integer division can leave a strip: width 1000 with sideLength 3 gives
     * 333 px tiles covering 999 px. Call it again after width, height, portrait or sideLength
     * change.
     */
    public void layoutTiles() {
        // calculate the drawing metrics (the drawn puzzle should be a square in the new design)
        bounds = new RectF();
        int lineLength;

        if (portrait) {
            bounds.left = 0;
            bounds.top = (height - width) / 2;

            bounds.right = width;
            bounds.bottom = ((height - width) / 2) + width;

            lineLength = width / sideLength;
        }
        else {
            bounds.left = (width - height) / 2;
            bounds.top = 0;

            bounds.right = ((width - height) / 2) + height;
            bounds.bottom = height;

            lineLength = height / sideLength;
        }

        tiles = new RectF[sideLength][sideLength];

        // calculate drawing areas for every tile
        for (int i = 0; i < sideLength; i++) {
            for (int j = 0; j < sideLength; j++) {
                // Index i steps along x and j along y, so each tile is offset from bounds by whole
                // multiples of lineLength.
                tiles[i][j] = new RectF(bounds.left + (i * lineLength), bounds.top + (j * lineLength),
                        bounds.left + ((i + 1) * lineLength), bounds.top + ((j + 1) * lineLength));
            }
        }
    }

    public boolean isSolved() {
        return solved;
    }

    public long getTime() {
        // Elapsed milliseconds: the time since startTime plus any stored time, with -1 counted as
        // zero.
        return System.currentTimeMillis() - startTime + (time == -1 ? 0 : time);
    }

    /**
     * While RUNNING and unsolved it draws the tiles with optional hints and grid; once solved and
     * FINISHED it draws them with false as getTileBitmap's last argument. In any other state, such
     * as LOADING, it draws no tiles.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // if the puzzle is NOT solved
        if (!solved && gamestate == GameState.RUNNING) {
            // draw every tile at correct position
            for (int i = 0; i < sideLength; i++) {
                for (int j = 0; j < sideLength; j++) {
                    // A null source rectangle scales the whole bitmap into the tile's rectangle.
                    canvas.drawBitmap(controller.getTileBitmap(i, j, true), null, tiles[i][j], null);

                    // print number hints if enabled by the user
                    if (numbersVisible) {
                        // draw label
                        canvas.drawText(controller.getTileLabel(i, j), tiles[i][j].right - 5, tiles[i][j].bottom - 5,
                                numberPaint);
                        // draw solid outline
                        canvas.drawText(controller.getTileLabel(i, j), tiles[i][j].right - 5, tiles[i][j].bottom - 5,
                                numberOutlinePaint);
                    }
                }
            }

            if (controller != null) {
                // A move count of 0 clears both labels, so no number shows before the first move.
                // The orientation is read from the current resource configuration, not from the
                // portrait field.
                if (controller.getMoves() > 0) {
                    // In landscape the move count goes to the landscape label, in portrait to the
                    // portrait label; the other label is cleared.
                    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        landscapeMoveLabel.setText(controller.getMoves() + "");
                        portraitMoveLabel.setText("");
                    }
                    else {
                        landscapeMoveLabel.setText("");
                        portraitMoveLabel.setText(controller.getMoves() + "");
                    }
                }
                else {
                    landscapeMoveLabel.setText("");
                    portraitMoveLabel.setText("");
                }
            }

            // if the grid is visible
            if (gridVisible) {
                int lineLength;

                // Spacing comes from the shorter screen side, which equals the tile size from
                // layoutTiles as long as portrait matches the shorter side.
                if (width > height) {
                    lineLength = height / sideLength;
                }
                else {
                    lineLength = width / sideLength;
                }

                // draw grid lines
                for (int i = 1; i < sideLength; i++) {
                    // Only interior lines are drawn, for i from 1 to sideLength - 1: with
                    // sideLength 4 that is three horizontal and three vertical lines.
                    canvas.drawLine(bounds.left, bounds.top + (i * lineLength), bounds.right, bounds.top
                            + (i * lineLength), gridPaint);
                    canvas.drawLine(bounds.left + (i * lineLength), bounds.top, bounds.left + (i * lineLength),
                            bounds.bottom, gridPaint);
                }
            }

        }
        else if (solved && gamestate == GameState.FINISHED) {
            for (int i = 0; i < sideLength; i++) {
                for (int j = 0; j < sideLength; j++) {
                    canvas.drawBitmap(controller.getTileBitmap(i, j, false), null, tiles[i][j], null);
                }
            }
        }

        try {
            // Sleeping here and then calling invalidate keeps the view redrawing in a loop at most
            // about 50 times per second.
            Thread.sleep(20);
        }
        catch (InterruptedException ignored) { }

        invalidate();
    }

    /**
     * Every event is reported as handled. A down touch more than 300 ms after the last handled one
     * goes to the board if it lands inside bounds; otherwise it is tested against the grid button
     * and then the numbers button by their on-screen rectangles.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the finger's touch acts; its moves and its lift do not.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }

        // create a tiny rectangle surrounding the last touch point to check for overlapping areas
        RectF rect = new RectF();
        // Raw coordinates are screen positions. RectF.intersect shrinks rect to the overlap when
        // it returns true, so each later test uses the clipped rectangle.
        rect.set(event.getRawX() - 1, event.getRawY() - 1, event.getRawX() + 1, event.getRawY() + 1);

        // if the puzzle is not already solved
        if ((System.currentTimeMillis() - lastTouchTime) > 300 && !solved && rect.intersect(bounds)) {
            // try to move the tile that was touched
            for (int i = 0; i < sideLength; i++) {
                for (int j = 0; j < sideLength; j++) {
                    // break leaves only the inner row loop, so the outer loop still checks the
                    // remaining columns with the narrowed rect.
                    if (rect.intersect(tiles[i][j])) {
                        controller.moveTowardEmpty(i, j);
                        break;
                    }
                }
            }

            // check if game is solved now
            solved = controller.isSolved();

            // if the game was solved by the last interaction
            if (solved) {
                // This runs once per solve, since later touches fail the !solved test.
                Logger.log("0000050", LogLevel.INFO, "Puzzle solved!");

                // update the maximum level if necessary
                controller.updateMaxLevel();

                // delete saved game on success
                controller.deleteSaveGame();

                // stop the timer
                if (!timerPaused) {
                    pauseTimer();
                }

                // FINISHED together with solved switches onDraw to the finished tile drawing.
                gamestate = GameState.FINISHED;

                // reportElapsed must follow pauseTimer so it receives the elapsed time instead of
                // the -1 start value.
                controller.reportElapsed(time);
            }

            // refresh time of last touch event
            lastTouchTime = System.currentTimeMillis();

            // inform android that this event has been handled
            return true;
        }

        // check if the user clicked the GRID BUTTON
        View gridButton = ((Activity) context).getWindow().getDecorView()
                .findViewById(R.id.gameFieldButtonGrid);
        // getLocationOnScreen fills x then y, which gives button bounds in the same screen
        // coordinates as getRawX and getRawY.
        int screenPos[] = new int[2];
        gridButton.getLocationOnScreen(screenPos);
        RectF gridButtonBounds = new RectF(screenPos[0], screenPos[1], screenPos[0] + gridButton.getWidth(),
                screenPos[1] + gridButton.getHeight());

        // Reached when the touch missed the board, came within 300 ms, or the puzzle is already
        // solved, so the timing and solved checks are repeated for each button.
        if (System.currentTimeMillis() - lastTouchTime > 300 && !solved && rect.intersect(gridButtonBounds)) {
            Logger.log("0000063", LogLevel.INFO, "Toggling grid");
            toggleGrid();
            lastTouchTime = System.currentTimeMillis();
        }
        else {
        // check if the user clicked the NUMBERS BUTTON
            View numbersButton = ((Activity) context).getWindow().getDecorView().findViewById(
                    R.id.gameFieldButtonNumbers);
            numbersButton.getLocationOnScreen(screenPos);
            RectF numbersButtonBounds = new RectF(screenPos[0], screenPos[1], screenPos[0]
                    + numbersButton.getWidth(), screenPos[1] + numbersButton.getHeight());

            if (System.currentTimeMillis() - lastTouchTime > 300 && !solved && rect.intersect(numbersButtonBounds)) {
                Logger.log("0000064", LogLevel.INFO, "Toggling numbers");

                // on first request show a cheating notification dialog
                if (!PicturePuzzle.preferences.getBoolean(
                        context.getResources().getString(R.string.shared_preferences_has_ever_shown_cheating_dialog),
                        false)) {
                    // The flag is written after the dialog is shown, so the dialog appears only on
                    // the first number toggle while the preference stays stored.
                    showCheatingDialog();
                    PicturePuzzle.preferences.edit()
                            .putBoolean(
                                    context.getResources().getString(
                                            R.string.shared_preferences_has_ever_shown_cheating_dialog), true)
                            .commit();
                }

                // markCheated is called on every press, whether the hints are turned on or off.
                toggleNumbers();
                controller.markCheated();
                lastTouchTime = System.currentTimeMillis();
            }
        }

        return true;
    }

    /**
     * onDraw and onTouchEvent take bitmaps, labels and moves from this controller, so set it
     * before the view runs.
     */
    public void setController(PuzzleBoard controller) {
        this.controller = controller;
    }

    public void setGamestate(GameState gamestate) {
        this.gamestate = gamestate;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    /**
     * tiles keeps its old size until layoutTiles is called again.
     */
    public void setSideLength(int sideLength) {
        this.sideLength = sideLength;
    }

    /**
     * Sets the stored milliseconds that getTime adds to the time since construction; -1 means
     * none.
     */
    public void setTime(long time) {
        this.time = time;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
