/*
 * Checks the main menu's start-up and options through Host: repairing preferences on the first
 * start, counting starts, the welcome and rating dialogs, sound, sign-in, online pictures,
 * savegame resume, statistics, and layout parts that depend on start count and orientation. Start
 * counts are set by writing preferences before a launch, and each new Host stands for a new run of
 * the app. Results are read back from stored preferences, view visibility and drawables, the
 * latest dialog and toast, and the queue of requests for other apps.
 */
package net.quatalix.games.picturepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Launches the game as a returning player: the welcome dialogs are done and the game has been
	 * started (starts - 1) times before.
	 */
	private static MainMenu returning(int starts) {
		// Stores one start fewer because each launch counts itself; the first test shows an empty
		// install reaching 1 and the next launch reaching 2. Example: returning(18) stores 17, and
		// the launch makes it the 18th start.
		Host.returningPlayer(starts - 1).commit();
		// A new Host each time clears the rating-dialog flag, as a new run of the app would.
		return (MainMenu) new Host().launch();
	}

	private static int stored(int key) {
		// -1 marks a key that was never written, so a stored 0 can be told apart from a missing
		// value.
		return Host.prefs().getInt(Host.text(key), -1);
	}

	private static boolean flag(int key) {
		return Host.prefs().getBoolean(Host.text(key), false);
	}

	private static boolean ratingDialogShown() {
		// True only for a showing dialog whose title is the rating header; the welcome dialogs
		// fail the title check.
		AlertDialog dialog = Host.dialog();
		return dialog != null && dialog.isShowing()
				&& Host.text(R.string.main_menu_rating_diaolg_header).equals(shadowOf(dialog).getTitle());
	}

	private static int imageOf(ImageView view) {
		// The resource id the drawable was inflated from, used to tell the icons apart.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstStartRepairsPreferencesAndLaterStartsCountOn() {
		new Host().launch();

		// The repair writes 0 into every counter and flag, so none of them reads -1.
		for (int key : new int[] { R.string.shared_preferences_solved_level_1, R.string.shared_preferences_solved_level_9,
				R.string.shared_preferences_started_pictures, R.string.shared_preferences_best_score,
				R.string.shared_preferences_rated, R.string.shared_preferences_audio,
				R.string.shared_preferences_max_finished_level, R.string.shared_preferences_gamestarts }) {
			assertEquals(0, stored(key));
		}
		// The level starts at 1, and this launch is counted as start 1.
		assertEquals(1, stored(R.string.shared_preferences_level));
		assertEquals(1, stored(R.string.shared_preferences_starts));
		assertEquals(Host.text(R.string.shared_preferences_no_savegame),
				Host.prefs().getString(Host.text(R.string.shared_preferences_savegame), null));
		assertEquals(4, PicturePuzzle.images.size());

		// The second launch counts on to 2 and leaves the stored best score unchanged.
		Host.prefs().edit().putInt(Host.text(R.string.shared_preferences_best_score), 4200).commit();
		Activity screen = new Host().launch();

		assertTrue(screen instanceof MainMenu);
		assertEquals(2, stored(R.string.shared_preferences_starts));
		assertEquals(4200, stored(R.string.shared_preferences_best_score));
	}

	@Test
	public void firstRunDialogsStoreTheAnswersAndSignIn() {
		MainMenu menu = (MainMenu) new Host().launch();

		// Neutral closes the greeting; the first question follows, then the second.
		Host.answer(DialogInterface.BUTTON_NEUTRAL);
		assertEquals(Host.text(R.string.main_menu_welcome_dialog_question_1_header), shadowOf(Host.dialog()).getTitle());
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Host.text(R.string.main_menu_welcome_dialog_question_2_header), shadowOf(Host.dialog()).getTitle());
		Host.answer(DialogInterface.BUTTON_NEGATIVE);

		// Positive on the first question stored sign-in, and negative on the second turned online
		// pictures off.
		assertTrue(flag(R.string.shared_preferences_connect_to_google_play));
		assertFalse(flag(R.string.shared_preferences_use_online_content));
		assertTrue(flag(R.string.shared_preferences_finished_welcome_dialog));
		assertEquals(Host.text(R.string.main_menu_welcome_dialog_thanks), Host.toast());
		assertTrue(menu.getGooglePlayHelper().isConnected());
		// Once signed in, the option shows the green light.
		assertEquals(R.drawable.icon_traffic_light_green,
				imageOf((ImageView) menu.findViewById(R.id.mainMenuOptionMenuPlayGamesTrafficLight)));

		// Relaunching with the welcome done creates no new dialog; the latest one is still the
		// old, closed welcome dialog.
		AlertDialog welcome = Host.dialog();
		new Host().launch();
		assertTrue(Host.dialog() == welcome && !welcome.isShowing());
	}

	@Test
	public void ratingDialogShowsEveryThirdStartFromTheEighteenth() {
		// Starts 15 and 16 bring no dialog at all.
		returning(15);
		returning(16);
		assertNull(Host.dialog());
		// The 18th start is the first with the rating dialog; the next would be 21, which is 18 +
		// 3.
		returning(18);
		assertTrue(ratingDialogShown());

		AlertDialog rating = Host.dialog();
		// Once rated is 1, start 21 shows nothing new, and the latest dialog stays the one from
		// start 18.
		Host.prefs().edit().putInt(Host.text(R.string.shared_preferences_rated), 1).commit();
		returning(21);
		assertTrue(Host.dialog() == rating);
	}

	@Test
	public void ratingYesOpensTheStore() {
		returning(18);
		// Positive stores rated as 1 and asks the store to show the game's page.
		Host.answer(DialogInterface.BUTTON_POSITIVE);

		assertEquals(1, stored(R.string.shared_preferences_rated));
		Intent store = Host.request();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=net.quatalix.games.picturepuzzle", store.getDataString());
	}

	@Test
	public void ratingNoOpensTheFeedbackForm() {
		Host host = new Host();
		// returningPlayer(20) leads to start 21, which is a rating start.
		Host.returningPlayer(20).commit();
		host.launch();
		// Negative also counts as rated and opens the feedback form.
		Host.answer(DialogInterface.BUTTON_NEGATIVE);

		assertEquals(1, stored(R.string.shared_preferences_rated));
		assertTrue(host.follow() instanceof FeedbackActivity);
	}

	@Test
	public void ratingLaterKeepsItAwayForTheRun() {
		Host host = new Host();
		// Start 18 shows the rating dialog, and neutral postpones it.
		Host.returningPlayer(17).commit();
		MainMenu menu = (MainMenu) host.launch();
		AlertDialog rating = Host.dialog();
		Host.answer(DialogInterface.BUTTON_NEUTRAL);

		// The same Host keeps the flag the answer set, so the main menu created again on return
		// shows no rating dialog and rated stays 0.
		menu.findViewById(R.id.mainMenuAboutButton).performClick();
		host.follow().findViewById(R.id.aboutMenuHomeButton).performClick();
		assertTrue(host.follow() instanceof MainMenu);
		assertTrue(Host.dialog() == rating && !rating.isShowing());
		assertEquals(0, stored(R.string.shared_preferences_rated));
	}

	@Test
	public void soundButtonFlipsTheSettingIconAndPlaying() {
		MainMenu menu = returning(2);
		ImageView sound = (ImageView) menu.findViewById(R.id.mainMenuSoundButton);
		// Private static field, read by reflection.
		MediaPlayer switchSound = ReflectionHelpers.getStaticField(PicturePuzzle.class, "switchSound");

		// Audio starts off at 0; the click turns it on, shows the on icon and plays the switch
		// sound.
		sound.performClick();
		assertEquals(1, stored(R.string.shared_preferences_audio));
		assertEquals(R.drawable.button_sound_on, imageOf(sound));
		assertTrue(switchSound.isPlaying());

		// Advancing the clock by a second lets the 500 ms sound from Host's media info end, so the
		// check after switching off shows that no new sound was started.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		sound.performClick();
		assertEquals(0, stored(R.string.shared_preferences_audio));
		assertEquals(R.drawable.button_sound_off, imageOf(sound));
		assertFalse(switchSound.isPlaying());
		// With audio off, playSound does not start the player.
		PicturePuzzle.playSound(1);
		assertFalse(switchSound.isPlaying());
	}

	@Test
	public void optionMenuOpensClosesAndBlocksTheMenuButtons() {
		MainMenu menu = returning(2);
		View options = menu.findViewById(R.id.mainMenuOptionMenu);
		assertEquals(View.GONE, options.getVisibility());

		// While the option menu is open, the four buttons behind it do nothing: there is no
		// request and the audio setting stays unchanged.
		menu.findViewById(R.id.mainMenuMenuButton).performClick();
		assertEquals(View.VISIBLE, options.getVisibility());
		for (int button : new int[] { R.id.mainMenuPlayButton, R.id.mainMenuResumeButton,
				R.id.mainMenuSoundButton, R.id.mainMenuAboutButton }) {
			menu.findViewById(button).performClick();
		}
		assertNull(Host.request());
		assertEquals(0, stored(R.string.shared_preferences_audio));

		// Close hides the menu; back with the menu open only closes it.
		menu.findViewById(R.id.mainMenuCloseButton).performClick();
		assertEquals(View.GONE, options.getVisibility());
		menu.findViewById(R.id.mainMenuMenuButton).performClick();
		menu.onBackPressed();
		assertEquals(View.GONE, options.getVisibility());
		assertNull(Host.request());

		// Back on the bare menu asks for the home screen.
		menu.onBackPressed();
		Intent home = Host.request();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void googlePlayOptionSignsInAndOut() {
		MainMenu menu = returning(2);
		TextView label = (TextView) menu.findViewById(R.id.mainMenuOptionMenuPlayGamesLabel);

		// Signing in shows a toast, stores both flags, and shows the online label and the row that
		// needs a connection.
		menu.findViewById(R.id.mainMenuOptionMenuPlayGames).performClick();
		assertEquals(Host.text(R.string.main_menu_log_in), Host.toast());
		assertTrue(flag(R.string.shared_preferences_connect_to_google_play));
		assertTrue(flag(R.string.shared_preferences_has_ever_logged_in_to_google));
		assertTrue(menu.getGooglePlayHelper().isConnected());
		assertEquals(Host.text(R.string.main_menu_use_google_play_online), label.getText().toString());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.mainMenuOptionMenuToggleAbleRow).getVisibility());

		// The label is a second target for the same option; here it signs out and hides that row.
		menu.findViewById(R.id.mainMenuOptionMenuPlayGamesLabel).performClick();
		assertEquals(Host.text(R.string.main_menu_log_out), Host.toast());
		assertFalse(flag(R.string.shared_preferences_connect_to_google_play));
		assertFalse(menu.getGooglePlayHelper().isConnected());
		assertEquals(Host.text(R.string.main_menu_use_google_play_offline), label.getText().toString());
		assertEquals(View.GONE, menu.findViewById(R.id.mainMenuOptionMenuToggleAbleRow).getVisibility());
	}

	@Test
	public void googlePlayOptionWithoutNetworkWaitsForNextTime() {
		MainMenu menu = returning(2);
		// Offline, the choice is still stored so that sign-in happens on a later start, and the
		// light turns red.
		Host.offline();

		menu.findViewById(R.id.mainMenuOptionMenuPlayGames).performClick();

		assertEquals(Host.text(R.string.main_menu_no_www_next_time_log_in), Host.toast());
		assertTrue(flag(R.string.shared_preferences_connect_to_google_play));
		assertFalse(menu.getGooglePlayHelper().isConnected());
		assertEquals(R.drawable.icon_traffic_light_rd,
				imageOf((ImageView) menu.findViewById(R.id.mainMenuOptionMenuPlayGamesTrafficLight)));
	}

	@Test
	public void storedGooglePlaySignsInAtStart() {
		// A stored sign-in choice signs in during start-up and shows the connection icon at the
		// top.
		Host.prefs().edit().putBoolean(Host.text(R.string.shared_preferences_connect_to_google_play), true).commit();
		MainMenu menu = returning(2);

		assertTrue(menu.getGooglePlayHelper().isConnected());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.mainMenuTopConnectionIcon).getVisibility());
	}

	@Test
	public void onlinePicturesOptionIsStoredAndReloadsTheList() {
		MainMenu menu = returning(2);
		Host.offline();

		// Offline, the online-pictures choice is still stored, with a hint about next time and the
		// red light.
		menu.findViewById(R.id.mainMenuOptionMenuOnlineContent).performClick();
		assertEquals(Host.text(R.string.main_menu_no_www_next_time_images), Host.toast());
		assertTrue(flag(R.string.shared_preferences_use_online_content));
		assertEquals(R.drawable.icon_traffic_light_rd,
				imageOf((ImageView) menu.findViewById(R.id.mainMenuOptionMenuOnlineContentTrafficLight)));

		// Kept to show that switching off builds a new list instead of changing the old one; the
		// new list holds the four presets.
		Object list = PicturePuzzle.images;
		menu.findViewById(R.id.mainMenuOptionMenuOnlineContentLabel).performClick();
		assertEquals(Host.text(R.string.main_menu_disable_online_content), Host.toast());
		assertFalse(flag(R.string.shared_preferences_use_online_content));
		assertEquals(Host.text(R.string.main_menu_use_additional_online_content_no),
				((TextView) menu.findViewById(R.id.mainMenuOptionMenuOnlineContentLabel)).getText().toString());
		assertNotSame(list, PicturePuzzle.images);
		assertEquals(4, PicturePuzzle.images.size());
	}

	@Test
	public void leaderboardsAndAchievementsShowWhenSignedInElseSignIn() {
		MainMenu menu = returning(2);

		// While signed out, the first click only signs in and opens nothing.
		menu.findViewById(R.id.mainMenuOptionMenuOnlineAchievements).performClick();
		assertNull(Host.request());
		assertTrue(menu.getGooglePlayHelper().isConnected());

		// Once connected, the label opens achievements and the leaderboards option opens its own
		// request, each matched by action.
		menu.findViewById(R.id.mainMenuOptionMenuOnlineAchievementsLabel).performClick();
		assertEquals(menu.getGooglePlayHelper().getAchievementsIntent().getAction(), Host.request().getAction());
		menu.findViewById(R.id.mainMenuOptionMenuOnlineLeaderboards).performClick();
		assertEquals(menu.getGooglePlayHelper().getLeaderboardsIntent().getAction(), Host.request().getAction());
	}

	@Test
	public void resumeButtonShowsOnlyWithASavegame() {
		MainMenu menu = returning(2);
		assertEquals(View.GONE, menu.findViewById(R.id.mainMenuResumeButton).getVisibility());

		// A stored savegame string, here for an in-game drawable, makes the resume button show on
		// the next launch.
		Host.prefs().edit().putString(Host.text(R.string.shared_preferences_savegame),
				"1;0;0;INGAME;" + R.drawable.bi02 + ";1000;1;2;3;4;5;6;7;8;9;").commit();
		menu = (MainMenu) new Host().launch();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.mainMenuResumeButton).getVisibility());
	}

	@Test
	public void settingsLabelHidesAfterEightStartsAndBannerShowsInPortrait() {
		// The 8th start still shows the settings hint and, in portrait, the banner; the 9th start
		// hides the hint.
		MainMenu menu = returning(8);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.mainMenuSettingsAndStatisticsLabel).getVisibility());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.mainMenuAdViewSmartBanner).getVisibility());

		menu = (MainMenu) new Host().launch();
		assertEquals(View.GONE, menu.findViewById(R.id.mainMenuSettingsAndStatisticsLabel).getVisibility());
	}

	@Test
	@Config(qualifiers = "land")
	public void bannerIsHiddenInLandscape() {
		MainMenu menu = returning(2);

		assertEquals(View.GONE, menu.findViewById(R.id.mainMenuAdViewSmartBanner).getVisibility());
	}

	@Test
	public void localStatisticsShowTheStoredCounts() {
		Host host = new Host();
		// Four started pictures, with solved counts of 2 on level 1 and 1 on level 3; level 2 has
		// no key.
		Host.returningPlayer(1).putInt(Host.text(R.string.shared_preferences_started_pictures), 4)
				.putInt(Host.text(R.string.shared_preferences_solved_level_1), 2)
				.putInt(Host.text(R.string.shared_preferences_solved_level_3), 1)
				.putInt(Host.text(R.string.shared_preferences_best_score), 91000).commit();
		host.launch().findViewById(R.id.mainMenuOptionMenuLocalStats).performClick();
		Activity stats = host.follow();

		assertEquals("4", label(stats, R.id.localStatisticsStartedPicturesLabel));
		// Finished is the sum of the solved counts, 2 + 1 = 3, and the percentage is 3 of 4
		// started, 75%.
		assertEquals("3", label(stats, R.id.localStatisticsFinishedPicturesLabel));
		assertEquals("2", label(stats, R.id.localStatisticsLevel1Label));
		// A missing level count shows as 0.
		assertEquals("0", label(stats, R.id.localStatisticsLevel2Label));
		assertEquals("1", label(stats, R.id.localStatisticsLevel3Label));
		assertEquals("75%", label(stats, R.id.localStatisticsPercentageLabel));
		assertEquals("91000", label(stats, R.id.localStatisticsBestScoreLabel));

		stats.findViewById(R.id.localStatisticHomeButton).performClick();
		assertTrue(host.follow() instanceof MainMenu);
	}

	@Test
	public void localStatisticsWithoutGamesSayNoGamesStarted() {
		Host host = new Host();
		// A fresh install has no started pictures, so the percentage field shows a text instead of
		// a number.
		host.launch().findViewById(R.id.mainMenuOptionMenuLocalStatsLabel).performClick();
		Activity stats = host.follow();

		assertEquals(Host.text(R.string.local_statistics_no_games_started),
				label(stats, R.id.localStatisticsPercentageLabel));
		assertEquals("0", label(stats, R.id.localStatisticsBestScoreLabel));
	}

	private static String label(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
