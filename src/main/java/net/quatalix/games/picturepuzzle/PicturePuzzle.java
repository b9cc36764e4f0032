/*
 * Splash activity: each time it resumes it reads the shared preferences, writes defaults for
 * missing keys and counts the start, then measures the screen, builds the image list, prepares the
 * sounds and the ad requests, and opens MainMenu. The results live in static fields that other
 * activities read through the static getters and playSound, so those calls assume onResume has
 * already run at least once. onResume also fixes the order of setup: appContext and preferences
 * come before loadImages, which reads both. loadImages blocks the calling thread while it polls
 * onlineLoadState, which a background task sets together with onlineImages.
 */
package net.quatalix.games.picturepuzzle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Display;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import net.quatalix.games.picturepuzzle.common.LicenseType;
import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.data.OnlineImageInfo;
import net.quatalix.games.picturepuzzle.misc.PuzzleImage;

/**
 * This Activity shows the splash screen and loads basic resources for the App. It
 * is the start activity for this App.
 * After loading the resources it starts the MainMenu Activity.
 * 
 * Other activities use methods of this Activity to obtain resources like the
 * current image or the shared preferences.
 * 
 */

public class PicturePuzzle extends Activity {

	/**
	 * Width and height of the default display in pixels, overwritten by initScreenSize on every
	 * resume.
	 */
	public static int screenWidth;
	public static int screenHeight;
	/**
	 * Stays null until the first initPreferences call; static readers such as playSound and
	 * loadImages need it set.
	 */
	public static SharedPreferences preferences;
	/**
	 * Replaced by a new list on each loadImages call: the four preset images first, then any
	 * online images in the order onlineImages holds them.
	 */
	public static ArrayList<PuzzleImage> images;
	/**
	 * Holds this activity, assigned at the start of onResume, so the static helpers can resolve
	 * string resources and system services.
	 */
	private static Context appContext;
	/**
	 * Built by initAds with the colour extras and handed out by getAdRequest.
	 */
	private static AdRequest adRequest;
	/**
	 * Built by initAds without network extras.
	 */
	private static AdRequest defaultAdRequest;
	/**
	 * Process-wide flags kept only in memory; they reset to false only when the process starts
	 * again, not on resume.
	 */
	private static boolean scoreCalculated = false;
	private static boolean ratingDialogAnswered = false;
	/**
	 * The value -1 means no result yet; loadImages waits while it is -1 and appends online images
	 * only when it is above 0. It is volatile so the polling thread sees a value written by the
	 * background task's thread.
	 */
	public static volatile int onlineLoadState = -1; //= not started yet
	/**
	 * Filled by the background load task; loadImages reads it only once onlineLoadState is above
	 * 0.
	 */
	static ArrayList<OnlineImageInfo> onlineImages;
	private static Bitmap currentBitmap;
	/**
	 * Created by initSounds and replaced on each resume; playSound uses them.
	 */
	private static MediaPlayer switchSound;
	private static MediaPlayer applauseSound;
	
	/**
	 * Plays a specified sound.
	 * 
	 * @param sound
	 *            1 = switchSound, 2 = applauseSound
	 */
	public static void playSound(int sound) {
		// The audio setting must equal 1 to play; a missing key reads as 0, so sound is off by
		// default. preferences and appContext are read outside the try, so this needs onResume to
		// have run.
		if (preferences.getInt(appContext.getResources().getString(R.string.shared_preferences_audio), 0) == 1)
		{
			try {
				if (sound == 1) {
					// If the sound is already playing, it jumps back to the start, so a quick
					// second call restarts the sound rather than being ignored.
					if (switchSound.isPlaying()) {
						switchSound.seekTo(0);
					}
					switchSound.start();
				}
				// A value other than 1 or 2 plays nothing.
				if (sound == 2) {
					if (applauseSound.isPlaying()) {
						applauseSound.seekTo(0);
					}
					applauseSound.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * manually set the bitmap to be displayed when starting a puzzle
	 * 
	 * @param b
	 *            the bitmap to display
	 */
	public static void setCurrentBitmap(Bitmap b) {
		currentBitmap = b;
	}

	/**
	 * Each change is logged at DEBUG so score handling can be traced in the log.
	 */
	public static void setScoreCalculated(boolean b) {
		Logger.log("0000079", LogLevel.DEBUG, "set scoreCalculated flag to "
				+ b);
		scoreCalculated = b;
	}

	/**
	 * Writes one INFO line per value under the same tag, printing -1 or null exactly as
	 * initPreferences read them, before any repair.
	 */
	private void logPreferences(boolean hasEverLoggedInToGoogle,
			boolean useOnlineContent, int rated, int audio, int starts,
			int maxFinishedLevel, String savegame, int level, int gameStarts,
			int bestScore, boolean connectToPlayGames, int solvedLevel1,
			int solvedLevel2, int solvedLevel3, int solvedLevel4,
			int solvedLevel5, int solvedLevel6, int solvedLevel7,
			int solvedLevel8, int solvedLevel9, int startedPictures,
			boolean finishedWelcomeDialog, boolean hasEverShownCheatingDialog,
			boolean hasCameraAchievement, boolean hasFolderAchievement) {
		Logger.log(" shared preferences", LogLevel.INFO,
				"Use online Content:     " + useOnlineContent);
		Logger.log(" shared preferences", LogLevel.INFO,
				"Rated:                  " + rated);
		Logger.log(" shared preferences", LogLevel.INFO,
				"Audio:                  " + audio);
		Logger.log(" shared preferences", LogLevel.INFO,
				"Starts:                 " + starts);
		Logger.log(" shared preferences", LogLevel.INFO,
				"Gamestarts:             " + gameStarts);
		Logger.log(" shared preferences", LogLevel.INFO,
				"Level:                  " + (level));
		Logger.log(" shared preferences", LogLevel.INFO,
				"max. finished Level:    " + (maxFinishedLevel));
		Logger.log(" shared preferences", LogLevel.INFO,
				"Savegame:               " + savegame);
		Logger.log(" shared preferences", LogLevel.INFO, "Best Score:             "
				+ bestScore);
		Logger.log(" shared preferences", LogLevel.INFO,
				"Connect to Google Play: " + connectToPlayGames);
		Logger.log(" shared preferences", LogLevel.INFO,
				"Has ever logged in:     " + hasEverLoggedInToGoogle);
		Logger.log(" shared preferences", LogLevel.INFO, "Solved Level 1:         " + solvedLevel1);
		Logger.log(" shared preferences", LogLevel.INFO, "Solved Level 2:         " + solvedLevel2);
		Logger.log(" shared preferences", LogLevel.INFO, "Solved Level 3:         " + solvedLevel3);
		Logger.log(" shared preferences", LogLevel.INFO, "Solved Level 4:         " + solvedLevel4);
		Logger.log(" shared preferences", LogLevel.INFO, "Solved Level 5:         " + solvedLevel5);
		Logger.log(" shared preferences", LogLevel.INFO, "Solved Level 6:         " + solvedLevel6);
		Logger.log(" shared preferences", LogLevel.INFO, "Solved Level 7:         " + solvedLevel7);
		Logger.log(" shared preferences", LogLevel.INFO, "Solved Level 8:         " + solvedLevel8);
		Logger.log(" shared preferences", LogLevel.INFO, "Solved Level 9:         " + solvedLevel9);
		Logger.log(" shared preferences", LogLevel.INFO, "Started Pictures:       " + startedPictures);
		Logger.log(" shared preferences", LogLevel.INFO, "Welcome dialog shown:   " + finishedWelcomeDialog);
		Logger.log(" shared preferences", LogLevel.INFO, "Cheating dialog shown:  " + hasEverShownCheatingDialog);
		Logger.log(" shared preferences", LogLevel.INFO, "Camera achievement:     " + hasCameraAchievement);
		Logger.log(" shared preferences", LogLevel.INFO, "Folder achievement:     " + hasFolderAchievement);
	}

	/**
	 * A value of -1 (or a null savegame) is the default initPreferences passes when a key is
	 * absent, so each such key gets a starting value here: 0 for counters and scores, 1 for level,
	 * the no-savegame marker for the savegame. Each write is its own edit committed on the spot.
	 * The parameters are the values read before any write, so a key changed elsewhere meanwhile is
	 * judged by its old value.
	 */
	private void repairPreferences(boolean hasEverLoggedInToGoogle,
			boolean showGrid, boolean useOnlineContent, int rated, int audio,
			int starts, int maxFinishedLevel, String savegame, int level,
			int gameStarts, int bestScore, boolean connectToPlayGames, int solvedLevel1,
			int solvedLevel2, int solvedLevel3, int solvedLevel4,
			int solvedLevel5, int solvedLevel6, int solvedLevel7,
			int solvedLevel8, int solvedLevel9, int startedPictures,
			boolean finishedWelcomeDialog, boolean hasEverShownCheatingDialog,
			boolean hasCameraAchievement, boolean hasFolderAchievement){

		// repair preferences
		if (solvedLevel1 == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_solved_level_1),
							0).commit();
		}
		if (solvedLevel2 == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_solved_level_2),
							0).commit();
		}
		if (solvedLevel3 == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_solved_level_3),
							0).commit();
		}
		if (solvedLevel4 == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_solved_level_4),
							0).commit();
		}
		if (solvedLevel5 == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_solved_level_5),
							0).commit();
		}
		if (solvedLevel6 == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_solved_level_6),
							0).commit();
		}
		if (solvedLevel7 == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_solved_level_7),
							0).commit();
		}
		if (solvedLevel8 == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_solved_level_8),
							0).commit();
		}
		if (solvedLevel9 == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_solved_level_9),
							0).commit();
		}
		if (startedPictures == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_started_pictures),
							0).commit();
		}
		if (bestScore == -1) {
			preferences.edit()
					.putInt(getString(R.string.shared_preferences_best_score), 0)
					.commit();
		}
		if (rated == -1) {
			preferences.edit()
					.putInt(getString(R.string.shared_preferences_rated), 0)
					.commit();
		}
		if (audio == -1) {
			preferences.edit()
					.putInt(getString(R.string.shared_preferences_audio), 0)
					.commit();
		}
		// A missing start count marks the first start. Only then are the seven boolean flags
		// written as false; on later starts a missing boolean key is left absent and readers fall
		// back to their own defaults.
		if (starts == -1) { // first start
			starts = 1;
			preferences
					.edit()
					.putBoolean(
							getString(R.string.shared_preferences_camera_achievement),
							false).commit();
			preferences
					.edit()
					.putBoolean(
							getString(R.string.shared_preferences_folder_achievement),
							false).commit();
			preferences
					.edit()
					.putBoolean(
							getString(R.string.shared_preferences_has_ever_logged_in_to_google),
							false).commit();
			preferences
					.edit()
					.putBoolean(
							getString(R.string.shared_preferences_use_online_content),
							false).commit();
			preferences
					.edit()
					.putBoolean(
							getString(R.string.shared_preferences_connect_to_google_play),
							false).commit();
			preferences
					.edit()
					.putBoolean(
							getString(R.string.shared_preferences_finished_welcome_dialog),
							false).commit();
			preferences
					.edit()
					.putBoolean(
							getString(R.string.shared_preferences_has_ever_shown_cheating_dialog),
							false).commit();
		} else {
			// Example: a stored count of 4 becomes 5 and is written back below. Since onResume
			// calls initPreferences every time, this counts resumes of this activity, not only
			// process launches.
			starts++;
		}
		preferences.edit()
				.putInt(getString(R.string.shared_preferences_starts), starts)
				.commit();
		Logger.log("0000006", LogLevel.INFO, "Start number " + starts);
		if (maxFinishedLevel == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_max_finished_level),
							0).commit();
		}
		// Both a missing savegame and the marker itself lead to the marker being written, so later
		// readers can compare against it instead of testing for null.
		if (savegame == null
				|| savegame.equals(getString(R.string.shared_preferences_no_savegame))) {
			preferences
					.edit()
					.putString(
							getString(R.string.shared_preferences_savegame),
							getString(R.string.shared_preferences_no_savegame))
					.commit();
			Logger.log("0000007", LogLevel.INFO, "Savegame available: no");
		} else {
			Logger.log("0000008", LogLevel.INFO, "Savegame available: yes");
		}
		if (level == -1) {
			preferences.edit()
					.putInt(getString(R.string.shared_preferences_level), 1)
					.commit();
		}
		if (gameStarts == -1) {
			preferences
					.edit()
					.putInt(getString(R.string.shared_preferences_gamestarts), 0)
					.commit();
		}
	}

	/**
	 * Logs every query at DEBUG along with the returned value.
	 */
	public static boolean isScoreCalculated() {
		Logger.log("0000078", LogLevel.DEBUG, "request scoreCalculated flag ("
				+ scoreCalculated + ")");
		return scoreCalculated;
	}

	public static void setRatingDialogAnswered(boolean b) {
		ratingDialogAnswered = b;
	}

	public static boolean isRatingDialogAnswered() {
		return ratingDialogAnswered;
	}

	public static AdRequest getAdRequest() {
		return adRequest;
	}

	/**
	 * load online images (if set and available) and preset images into the
	 * image list. The first preset is represented by the logo. If the user
	 * allows online images and a network connection is established, another
	 * AsyncTask tries to load the additional images.
	 */
	public static void loadImages() {
		// Reset before the task starts so the wait loop below waits for this run's result and not
		// a value left from an earlier call.
		onlineLoadState = -1;
		boolean isNetworkAvailable = isNetworkAvailable();
		// Needs appContext and preferences to be set, which onResume does before calling this.
		boolean useOnlineContent = preferences.getBoolean(getAppContext().getString(R.string.shared_preferences_use_online_content), false);
		Logger.log("0000089", LogLevel.INFO,
				"Loading images. Network: " + isNetworkAvailable
						+ ", load additional images: " + useOnlineContent);
		
		// load preset images
		images = new ArrayList<PuzzleImage>();
		// The first preset has no source page and no licence link, so those two arguments are
		// null.
		images.add(new PuzzleImage(R.drawable.bi01, "Chris Sample",
				"Logo", null, LicenseType.NO_CC, null));
		images.add(new PuzzleImage(R.drawable.bi02, "Photographer One",
				"Tired and bored Amur tiger",
				"https://photos.example/photographer-one/1",
				LicenseType.CC_BY_ND,
				"https://creativecommons.org/licenses/by-nd/2.0/"));
		images.add(new PuzzleImage(R.drawable.bi03, "Photographer Two",
				"Traunsee vom Gmundner Berg.",
				"https://photos.example/photographer-two/2",
				LicenseType.CC_BY,
				"https://creativecommons.org/licenses/by/2.0/"));

		images.add(new PuzzleImage(R.drawable.bi04, "Photographer Three",
				"Who am I?", null, LicenseType.NO_CC, null));

		// load additional images from the net
		if (useOnlineContent && isNetworkAvailable) {
			// Starts the background loader, then polls every 500 ms, at most 30 times (about 15
			// seconds), on the calling thread. If the state is still -1 after that, no online
			// images are added in this call, even if the task finishes later.
			new OnlineImageLoadTask().execute();
			int i = 0;
			while (onlineLoadState == -1 && i < 30) { // wait for onlineLoadState
														// to be something other
														// than to -1. Limit: 15
														// secs.
				try {
					Thread.sleep(500);
					i++;
				} catch (InterruptedException e) {
					Logger.log("0000060", LogLevel.ERROR, e.toString());
					e.printStackTrace();
				}
			}

		}
		// Reached with state -1 when online content is off, the network is down or the wait ran
		// out; only a positive state adds images.
		if (onlineLoadState > 0) {
			try {
				// One try surrounds the whole loop, so a malformed resource URL stops it there:
				// images added before the bad entry stay and those after it are skipped.
				for (OnlineImageInfo o : onlineImages)
					images.add(new PuzzleImage(new URL(o.getResourceUrl()), o
							.getAuthor(), o.getTitle(), o.getImageUrl(), o
							.getLicense(), o.getLicenseUrl()));
			} catch (MalformedURLException e) {
				Logger.log("0000059", LogLevel.ERROR, e.toString());
				e.printStackTrace();
			}
		}
		Logger.log("0000090", LogLevel.INFO, "Images in list: " + images.size());
	}

	public static Context getAppContext() {
		return appContext;
	}

	/**
	 * Checks whether the device can establish a network connection
	 * 
	 * @return the availability of the network
	 * 
	 */

	public static boolean isNetworkAvailable() {
		// getActiveNetworkInfo gives null when no network is active, which counts as unavailable
		// below.
		ConnectivityManager connectivityManager = (ConnectivityManager) PicturePuzzle
				.getAppContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		boolean b = activeNetworkInfo != null && activeNetworkInfo.isConnected();
		Logger.log("0000088", LogLevel.INFO,
				"Network available: " + b);
		return b;
	}

	public static Bitmap getCurrentBitmap() {
		return currentBitmap;
	}

	/**
	 * Initialize the sounds used in activities.
	 * After this, playSound(int) can be called.
	 */
	private void initSounds() {
		// MediaPlayer.create returns null if the resource cannot be prepared. In that case
		// playSound falls into its catch block. The players of an earlier resume are released
		// before new ones replace them.
		if (switchSound != null) {
			// Freeing the old players before creating new ones stops each resume from leaving
			// native players behind.
			switchSound.release();
		}
		if (applauseSound != null) {
			applauseSound.release();
		}
		// Both players are created from this activity, so they are tied to the current resume.
		switchSound = MediaPlayer.create(PicturePuzzle.this,
				R.raw.switch_sound);
		applauseSound = MediaPlayer.create(PicturePuzzle.this,
				R.raw.applause);
		// Volumes run from 0.0 to 1.0.
		switchSound.setVolume(0.6f, 0.6f);
		applauseSound.setVolume(1.0f, 1.0f);
	}

	/**
	 * Every read passes -1, null or false as the default, so repairPreferences can tell missing
	 * keys from stored ones. All values are logged first and repaired after, so the log shows the
	 * state as found.
	 */
	private void initPreferences() {
		Logger.log("0000005", LogLevel.INFO, "Init Shared Preferences");
		// MODE_PRIVATE limits the preferences file to this app.
		preferences = getSharedPreferences(
				getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
		boolean hasCameraAchievement = preferences.getBoolean(
				getString(R.string.shared_preferences_camera_achievement),
				false);
		boolean hasFolderAchievement = preferences.getBoolean(
				getString(R.string.shared_preferences_folder_achievement),
				false);
		boolean hasEverShownCheatingDialog = preferences
				.getBoolean(
						getString(R.string.shared_preferences_has_ever_shown_cheating_dialog),
						false);
		boolean finishedWelcomeDialog = preferences.getBoolean(
				getString(R.string.shared_preferences_finished_welcome_dialog),
				false);
		int solvedLevel1 = preferences
				.getInt(getString(R.string.shared_preferences_solved_level_1),
						-1);
		int solvedLevel2 = preferences
				.getInt(getString(R.string.shared_preferences_solved_level_2),
						-1);
		int solvedLevel3 = preferences
				.getInt(getString(R.string.shared_preferences_solved_level_3),
						-1);
		int solvedLevel4 = preferences
				.getInt(getString(R.string.shared_preferences_solved_level_4),
						-1);
		int solvedLevel5 = preferences
				.getInt(getString(R.string.shared_preferences_solved_level_5),
						-1);
		int solvedLevel6 = preferences
				.getInt(getString(R.string.shared_preferences_solved_level_6),
						-1);
		int solvedLevel7 = preferences
				.getInt(getString(R.string.shared_preferences_solved_level_7),
						-1);
		int solvedLevel8 = preferences
				.getInt(getString(R.string.shared_preferences_solved_level_8),
						-1);
		int solvedLevel9 = preferences
				.getInt(getString(R.string.shared_preferences_solved_level_9),
						-1);
		int startedPictures = preferences
				.getInt(getString(R.string.shared_preferences_started_pictures),
						-1);
		// Read with a default of true, but neither logPreferences nor repairPreferences writes
		// this key.
		boolean showGrid = preferences.getBoolean(
				getString(R.string.shared_preferences_draw_grid), true);
		boolean useOnlineContent = preferences
				.getBoolean(
						getString(R.string.shared_preferences_use_online_content),
						false);
		int rated = preferences.getInt(
				getString(R.string.shared_preferences_rated), -1);
		int audio = preferences.getInt(
				getString(R.string.shared_preferences_audio), -1);
		int starts = preferences.getInt(
				getString(R.string.shared_preferences_starts), -1);
		int maxFinishedLevel = preferences.getInt(
				getString(R.string.shared_preferences_max_finished_level), -1);
		String savegame = preferences.getString(
				getString(R.string.shared_preferences_savegame), null);
		int level = preferences.getInt(
				getString(R.string.shared_preferences_level), -1);
		int gameStarts = preferences.getInt(
				getString(R.string.shared_preferences_gamestarts), -1);
		int bestScore = preferences.getInt(
				getString(R.string.shared_preferences_best_score), -1);
		boolean connectToPlayGames = preferences
				.getBoolean(
						getString(R.string.shared_preferences_connect_to_google_play),
						false);
		boolean hasEverLoggedInToGoogle = preferences
				.getBoolean(
						getString(R.string.shared_preferences_has_ever_logged_in_to_google),
						false);
		logPreferences(hasEverLoggedInToGoogle, useOnlineContent, rated, audio, starts, maxFinishedLevel, savegame, level, gameStarts,
				bestScore, connectToPlayGames, solvedLevel1, solvedLevel2, solvedLevel3, solvedLevel4, solvedLevel5,
				solvedLevel6, solvedLevel7, solvedLevel8, solvedLevel9, startedPictures, finishedWelcomeDialog, hasEverShownCheatingDialog,
				hasCameraAchievement, hasFolderAchievement);
		repairPreferences(hasEverLoggedInToGoogle, showGrid, useOnlineContent, rated, audio, starts, maxFinishedLevel, savegame, level, gameStarts,
				bestScore, connectToPlayGames, solvedLevel1, solvedLevel2, solvedLevel3, solvedLevel4, solvedLevel5,
				solvedLevel6, solvedLevel7, solvedLevel8, solvedLevel9, startedPictures, finishedWelcomeDialog, hasEverShownCheatingDialog,
				hasCameraAchievement, hasFolderAchievement);

	}

	/**
	 * Suppresses the lint warning for Display.getSize, whose absence on older platforms is handled
	 * by the catch below.
	 */
	@SuppressLint("NewApi")
	private void initScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		Point point = new Point();

		try {
			// On platforms without getSize the call throws NoSuchMethodError, so the older
			// getWidth and getHeight supply the same size.
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError e) { // getSize not available
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		screenWidth = point.x;
		screenHeight = point.y;
	}

	private void initAds() {
		// Colour settings for AdMob ads, each a six-digit colour string without a leading sign,
		// passed to the ad network as extras.
		Bundle bundle = new Bundle();
		bundle.putString("color_bg", "1d5259");
		bundle.putString("color_bg_top", "1d5259");
		bundle.putString("color_border", "1d5259");
		bundle.putString("color_link", "ec8223");
		bundle.putString("color_text", "ffffff");
		bundle.putString("color_url", "ec8223");

		AdMobExtras adMobExtras = new AdMobExtras(bundle);

		// Only this request carries the extras; both are rebuilt on each resume.
		adRequest = new AdRequest.Builder().addNetworkExtras(adMobExtras)
				.build();
		defaultAdRequest = new AdRequest.Builder().build();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * No setup happens here; it all runs in onResume so that it repeats each time the activity
	 * comes back to the front.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	 @Override
	 protected void onResume() { 
	 super.onResume();

		Logger.log("0000001", LogLevel.INFO, "Show splash screen");
		// Must come first: loadImages and isNetworkAvailable reach resources and system services
		// through getAppContext.
		appContext = this;
		// Preferences are read before loadImages because loadImages checks the online-content
		// flag.
		initPreferences();
		initScreenSize();
		setContentView(R.layout.activity_picture_puzzle_launcher);
		Logger.log("0000002", LogLevel.DEBUG, "Screen width: " + screenWidth + "\nscreen height: " + screenHeight);
		// Can block here for up to about 15 seconds while online images load, before the sounds
		// and ads are set up.
		loadImages();
		initSounds();
		initAds();
		Logger.log("0000003", LogLevel.INFO, "Resources loaded and Ads requested");
		
		// Started only after all statics are filled, so MainMenu and later activities find
		// preferences, images, sounds and ad requests ready.
		Intent main = new Intent(this, MainMenu.class);
		startActivity(main);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so analytics records the time this activity is
		// visible.
		EasyTracker.getInstance(this).activityStart(this); // start google analytics
	}

	@Override
	protected void onStop() {
		// Stops tracking before the superclass call, the reverse of the order used in onStart.
		EasyTracker.getInstance(this).activityStop(this); // stop google analytics
		super.onStop();
	}

}
