/*
 * Stand-in for the Google Play Games sign-in base activity, under its obfuscated name (not the
 * real library). Signing in always succeeds here and calls back c_(); scores and achievements are
 * only written to the log, and the intents name the screen they would show.
 */
package com.google.c.a.a;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public abstract class a extends Activity {

	private static final String TAG = "GooglePlayGames";

	private final GamesClient gamesClient = new GamesClient();

	/**
	 * Called when signing in fails.
	 */
	public abstract void b_();

	/**
	 * Called when signing in succeeds.
	 */
	public abstract void c_();

	public GamesClient getGooglePlayHelper() {
		return gamesClient;
	}

	public void connectGooglePlay() {
		gamesClient.connect();
	}

	/**
	 * The games client of this activity.
	 */
	public final class GamesClient {

		private boolean connected;

		public boolean isConnected() {
			return connected;
		}

		public void connect() {
			connected = true;
			Log.i(TAG, "Signed in");
			// c_() runs here, inside connect() and so before connectGooglePlay() returns, whereas
			// Google Play services' connect() returns at once and reports the sign-in later
			// through a callback.
			c_();
		}

		public void disconnect() {
			connected = false;
			Log.i(TAG, "Signed out");
		}

		public Intent getLeaderboardIntent(String leaderboardId) {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId",
					leaderboardId);
		}

		public Intent getLeaderboardsIntent() {
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
		}

		public Intent getAchievementsIntent() {
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
		}

		/**
		 * Submits a score to a leaderboard.
		 */
		public void a(String leaderboardId, long score) {
			Log.i(TAG, "Score " + score + " submitted to " + leaderboardId);
		}

		/**
		 * Unlocks an achievement.
		 */
		public void b(String achievementId) {
			Log.i(TAG, "Achievement unlocked: " + achievementId);
		}

		/**
		 * Advances an incremental achievement.
		 */
		public void a(String achievementId, int steps) {
			Log.i(TAG, "Achievement " + achievementId + " advanced by " + steps);
		}
	}
}
