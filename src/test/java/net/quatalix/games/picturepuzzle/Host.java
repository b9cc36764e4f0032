/*
 * Keeps one ActivityController as the screen in front and moves it forward whenever the app asks
 * for one of its own activities. Static helpers reach shared state: the main looper, the
 * preferences, the latest dialog and toast, the queue of started intents and the network. Every
 * step that follows, answers or taps idles the main looper afterwards, so work posted by the app
 * has run before the test looks.
 */
package net.quatalix.games.picturepuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device's part for the game under Robolectric: it launches the manifest's launcher
 * activity, then starts each of the game's activities that the running one asks for, in turn,
 * pausing and stopping the one it replaces. Requests for other apps (web pages, the store, the
 * home screen, the camera) are left for the caller to read.
 */
final class Host {

	/**
	 * Null until launch(), so calling follow() before launch() fails; each start replaces it.
	 */
	private ActivityController<? extends Activity> current;

	/**
	 * Every data source reports a 500 ms length and no preparation delay. A new Host therefore
	 * also stands for a new run of the app in tests that launch again.
	 */
	Host() {
		// The host's part: the media player knows the game's sounds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// A new process starts without the flag that the rating dialog's answers set.
		PicturePuzzle.setRatingDialogAnswered(false);
	}

	/**
	 * The controller of the activity on screen, for the device's own steps (back, rotation).
	 */
	ActivityController<? extends Activity> controller() {
		return current;
	}

	/**
	 * Launches the launcher activity and follows it to the screen it opens.
	 */
	Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		// The package manager's launch intent names the manifest's launcher activity.
		start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return follow();
	}

	/**
	 * Starts each activity of the game that has been asked for, in turn.
	 *
	 * @return the activity on screen
	 */
	Activity follow() {
		// Idles first so that startActivity calls posted by the last step have been made.
		idle();
		// Peeks without removing, so an intent for another app stays queued for request() and ends
		// the loop.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		while (next != null && next.getComponent() != null
				&& next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
			// Drops the peeked intent so the next peek sees the one after it.
			request();
			start(next);
			idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		}
		return current.get();
	}

	private void start(Intent intent) {
		if (current != null) {
			// The replaced activity is paused and stopped, as when another screen covers it.
			current.pause().stop();
		}
		try {
			// setup() takes the new activity through create, start and resume until it is visible.
			current = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(text(R.string.shared_preferences_name),
				Context.MODE_PRIVATE);
	}

	/**
	 * Stores what a returning player's earlier starts left: the welcome dialogs done and the given
	 * number of starts.
	 */
	static SharedPreferences.Editor returningPlayer(int starts) {
		// Returns the editor uncommitted so callers can add more keys before commit().
		return prefs().edit().putBoolean(text(R.string.shared_preferences_finished_welcome_dialog), true)
				.putInt(text(R.string.shared_preferences_starts), starts);
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Taps a button of the open dialog.
	 */
	static void answer(int which) {
		// Idling after the click lets the answer's handler, and whatever it posts, run.
		dialog().getButton(which).performClick();
		idle();
	}

	/**
	 * @return the message of the game's latest toast
	 */
	static String toast() {
		idle();
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customToastMessage)).getText()
				.toString();
	}

	/**
	 * @return the next request for another app (a page, the store, the home screen...)
	 */
	static Intent request() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void offline() {
		// A null active network is what the app reads as having no connection.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(
				Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/**
	 * A finger's tap at a point of the screen.
	 */
	static void tap(Activity activity, float x, float y) {
		// Sends down and up at the same point 50 ms apart through the activity's touch dispatch,
		// as a finger would.
		long now = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}
}
