package net.quatalix.games.picturepuzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import net.quatalix.games.picturepuzzle.common.GameState;
import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.data.ToastHelper;
import net.quatalix.games.picturepuzzle.misc.PuzzleImage;
import net.quatalix.games.picturepuzzle.misc.SavedGame;
import net.quatalix.games.picturepuzzle.misc.SavegameLoader;

/**
 * Hosts a puzzle, either new from the "Picture" and "Level" extras or resumed from the "savegame"
 * name.
 */
public class GameFieldActivity extends Activity {
	
	/**
	 * Static so that startResultMenu can start an activity without an instance. It is set in
	 * onCreate and stays null until the first game screen is created.
	 */
	private static Context appContext;
	
	private GameFieldView gameBoard;
	private boolean resumingGame;
	private PuzzleBoard gameController;
	// current level
	private int level;
	private int pictureIndex;
	PuzzleImage picture;
	Bitmap puzzleImage;
	private SavedGame savedGame;
	// side length of tiles
	private int sideLength;
	// screen side used for the layout (depends on orientation)
	int orientedSize;
	// screen resolution
	private int screenWidth;
	private int screenHeight;

	// current game duration
	private long gameTime;
	// flag for orientation
	private boolean portrait;
	private boolean savingDisabled;
	
	private TextView portraitMoveLabel;
	private TextView landscapeMoveLabel;
		
	// AdView
	private AdView adView;

	/**
	 * This method switches to the {@link ImageSelect}.
	 */
	private void returnToImageSelect() {
		// Keeps onPause from saving a game whose image failed to load.
		savingDisabled = true;
		Logger.log("0000048", LogLevel.ERROR, getString(R.string.gamefield_activity_toast_loading_image));
		ToastHelper.showToast(appContext, getLayoutInflater(),
				appContext.getResources().getString(R.string.gamefield_activity_toast_loading_image),
				false);
		startActivity(new Intent(this, ImageSelect.class));
	}
	
	/**
	 * This method creates the {@link ResultMenuActivity} and sends the results to it.
	 * 
	 * @param gameTime game time in milliseconds
	 * @param cheating whether the game was finished by cheating
	 * @param puzzleImage the puzzle image
	 * @param level selected level (the board has level + 2 tiles a side)
	 * @param finishedMovements number of moves
	 */
	public static void startResultMenu(long gameTime, boolean cheating, Bitmap puzzleImage,
			int level, int finishedMovements) {
		// Needs FLAG_ACTIVITY_NEW_TASK because it starts from the application context, not from an
		// activity.
		Intent intent;
		if (appContext != null) {
			intent = new Intent(appContext, ResultMenuActivity.class);
			intent.putExtra("cheating", cheating);
			intent.putExtra("gameTime", gameTime);
			intent.putExtra("level", level);
			intent.putExtra("moves", finishedMovements);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
		} else {
			Logger.log("0000068", LogLevel.ERROR, "Cannot start ResultMenuActivity");
		}
	}
	
	/**
	 * This method starts or stops an AdMob AdView in the layout based on the given flag.
	 * 
	 * @param portrait if true then the ads are shown
	 */
	private void showAdBanner(boolean portrait) {
	    // AdMob
		adView = (AdView)this.findViewById(R.id.gameFieldAdViewSmartBanner);
		// start or stop the ads
		if (portrait) {
			// Only portrait loads an ad; landscape uses GONE so the banner takes no space.
			adView.setVisibility(View.VISIBLE);
			adView.loadAd(PicturePuzzle.getAdRequest());
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * This method detects the current screen orientation and starts measurements for
	 * layouting the current {@link GameFieldView}.
	 */
	@SuppressWarnings("deprecation")
	private void updateScreenMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.screenHeight = metrics.heightPixels;
		this.screenWidth = metrics.widthPixels;
		
		// check orientation
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			portrait = false;
			orientedSize = screenHeight;
		} else {
			portrait = true;
			orientedSize = screenWidth;
		}
		
		// gameBoard is null during the calls from onCreate, so only the size and orientation
		// fields are set then, and the constructor receives them.
		if (gameBoard != null) {
			gameBoard.setPortrait(portrait);
			gameBoard.setHeight(screenHeight);
			gameBoard.setWidth(screenWidth);
			gameBoard.layoutTiles();
		}
		Logger.log("0000035", LogLevel.INFO, "Detecting screen size and orientation: "
				+ "W:" + this.screenWidth + "/H:" + this.screenHeight + "/P:" + portrait);
	}

	/**
	 * This method sets the fullscreen mode of the application.
	 */
	private void setFullscreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * This method tries to save the current game.
	 */
	private void saveGame() {
		// A solved board is never saved.
		if (!gameBoard.isSolved()) {
			Logger.log("0000058", LogLevel.INFO, "Try to save the game");
			gameController.saveGame(this.picture, gameBoard.getTime());
		}
	}

	@Override
	public void onBackPressed() {
		// onPause follows, so the game is saved a second time. Neither saves once saving was
		// disabled, since no game was built then.
		if (!savingDisabled) {
			saveGame();
		}
		startActivity(new Intent(this, MainMenu.class));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rotation re-reads the screen size and re-lays out the tiles of the existing board.
		updateScreenMetrics();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setFullscreen();
		super.onCreate(savedInstanceState);
		// gameBoard is still null here, so this call and the next only fill the size and
		// orientation fields used by the constructor below.
		this.onConfigurationChanged(new Configuration());
		updateScreenMetrics();
		setContentView(R.layout.activity_picture_puzzle_game_field);
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			showAdBanner(true);
		} else {
			showAdBanner(false);
		}
		
		// Set before any path that reaches returnToImageSelect, which needs it for the toast.
		appContext = getApplicationContext();
		savingDisabled = false;
		// Clears the score flag for this game screen.
		PicturePuzzle.setScoreCalculated(false);
		portraitMoveLabel = (TextView) findViewById(R.id.gameFieldMoveLabelPortrait);
		landscapeMoveLabel = (TextView) findViewById(R.id.gameFieldMoveLabelLandscape);
		
		// determine layout from xml
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.GameFieldLayout);
		// init game field view
		this.gameBoard = new GameFieldView(this, this.portrait, this.screenWidth,
				this.screenHeight,portraitMoveLabel,landscapeMoveLabel);
		mainLayout.addView(gameBoard);
		// choose level and the puzzle image
		Intent gameIntent = getIntent();
		resumingGame = gameIntent.getBooleanExtra("resumegame", false);
		if (resumingGame) {
			// -1 means no entry in the image list, so the removal in the catch below is skipped
			// for resumed games.
			pictureIndex=-1;
			String name = gameIntent.getStringExtra("savegame");
			savedGame = SavegameLoader.load(getApplicationContext(), name);
			// Waits at most 10 x 500 ms for the loaded save to expose its image source. A save
			// that could not be loaded, or has no image source, goes back to image selection.
			int maxSourceWaitCounter = 0;
			while (savedGame != null && savedGame.getImageSource()==null && maxSourceWaitCounter < 10) {
				try {
					Thread.sleep(500);
					maxSourceWaitCounter++;
					Log.d("DSG", "is null");
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (savedGame == null || savedGame.getImageSource() == null) {
				returnToImageSelect();
				return;
			}
			picture=savedGame.getImageSource();
			level=savedGame.getLevel();
			gameTime=savedGame.getTime();
			puzzleImage=savedGame.getPreview();
			StringBuffer labelBuffer = new StringBuffer();
			labelBuffer.append("Level ");
			labelBuffer.append(level);
			com.google.analytics.tracking.android.EasyTracker.getInstance(getApplicationContext()).a(
					com.google.b.a.a.au.a("game_action", "game_resume", labelBuffer.toString(), null).a());
		} else {	
			pictureIndex = gameIntent.getIntExtra("Picture", -1);
			picture = PicturePuzzle.images.get(pictureIndex);		
			level = gameIntent.getIntExtra("Level", -1);
			// -1 is passed to setTime for a new game; a resumed game passes its stored time.
			gameTime = -1;
			// log action
			int startedLevelCount = PicturePuzzle.preferences.getInt(
					getResources().getString(R.string.shared_preferences_started_pictures), -1);
			// A negative stored count, including the -1 default when the key is absent, is left
			// unchanged, so counting only advances once the key holds 0 or more.
			if (startedLevelCount >= 0) {
				startedLevelCount++;
				PicturePuzzle.preferences.edit().putInt(getResources().getString(
						R.string.shared_preferences_started_pictures), startedLevelCount).commit();
			} else {
				Logger.log("0000097", LogLevel.ERROR,"Started games is wrong");
			}
			
			// load image without blocking the UI thread
			new GameFieldLoadTask(this,this).execute(new String[0]);
			// track the game start
			StringBuffer labelBuffer = new StringBuffer();
			labelBuffer.append("Level ");
			labelBuffer.append(level);
			com.google.analytics.tracking.android.EasyTracker.getInstance(getApplicationContext()).a(
					com.google.b.a.a.au.a("game_action", "game_new", labelBuffer.toString(), null).a());
		}
		// Waits at most 10 x 500 ms = 5 s for the load task to set puzzleImage. A resumed game
		// already has the preview, so the loop is skipped unless that preview is null.
		int maxPreviewWaitCounter = 0;
		while (puzzleImage == null && maxPreviewWaitCounter < 10) {
			try {
				Thread.sleep(500);
				maxPreviewWaitCounter++;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		if (puzzleImage != null) {
			try {
				PicturePuzzle.setCurrentBitmap(puzzleImage);
				//initialize the game board
				gameController = new PuzzleBoard(this.getApplicationContext(), level,
						puzzleImage,resumingGame,savedGame);
			} catch (Exception e) {
				Logger.log("0000069", LogLevel.ERROR,"There might be a problem while " +
						"loading the image. Trying to remove the current picture of basicImages " +
						"and load ImageSelect.class");
				e.printStackTrace();
				
				// remove image
				if (pictureIndex >= 0) {
					// Only new games have a list index, and the failing picture is removed so it
					// is not offered again.
					PicturePuzzle.images.remove(pictureIndex);
				}
				returnToImageSelect();
				// Returning here avoids using the null gameController below.
				return;
			}
			
			// determine size and layout game board
			sideLength = gameController.sizeForLevel(level);
			// The side length must be set before layoutTiles so the tiles are sized for this
			// level.
			gameBoard.setSideLength(sideLength);
			gameBoard.layoutTiles();
			gameBoard.setController(gameController);
			gameBoard.setTime(gameTime);
			Logger.log("0000065", LogLevel.INFO, "current game duration: " + (gameTime/1000.0));
			// A resumed board keeps its saved arrangement; only a new game is shuffled.
			if (!resumingGame){
			// shuffle game field
				gameController.shuffle();
			}
			// The state switches to running only after the board, controller and time are set.
			gameBoard.setGamestate(GameState.RUNNING);
		} else {
			// No image arrived within the wait, so the player goes back to image selection.
			returnToImageSelect();
		}
	}
	
	@Override
	protected void onPause() {
		// Skipped after returnToImageSelect, because no valid game exists then.
		if (!savingDisabled) {
			saveGame();
		}
		super.onPause();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
