/*
 * Runs the puzzle app's start screen. onCreate switches the window to fullscreen, inflates the
 * layout and calls setupMenu. That method may open the welcome or rating dialog, sets the ad
 * banner by orientation, looks up the views, draws status labels and the sound icon from stored
 * preferences, and wires click listeners. Most lasting state lives in PicturePuzzle.preferences,
 * which is read here and written by saveSoundSetting and c_. The view fields must be filled by
 * findViews before any update method or listener touches them. Each listener class gets this
 * activity in its constructor, and the package-visible methods below are the ones reachable from
 * outside the class.
 */
package net.quatalix.games.picturepuzzle;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.c.a.a.a;

import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.common.LogLevel;

public class MainMenu extends a {
	/**
	 * onBackPressed reads optionMenuShown to choose between closing the option menu and leaving to
	 * the home screen. setOptionMenuVisible sets menuTransitioning to true only for the length of
	 * a visibility switch. updateSoundButton sets soundOn from the stored audio value.
	 */
	boolean optionMenuShown, menuTransitioning, soundOn;
	ImageView soundButton;
	private RelativeLayout optionMenu;
	private ImageView playButton, resumeButton, aboutButton, menuButton,
			closeButton, playGamesIcon, onlineContentIcon,
			onlineLeaderboardsIcon, onlineAchievementsIcon, localStatsIcon,
			playGamesTrafficLight, onlineContentTrafficLight,
			topConnectionIcon, settingsAndStatisticsLabel;
	private TextView playGamesLabel, onlineContentLabel,
			onlineLeaderboardsLabel, onlineAchievementsLabel, localStatsLabel;
	private TableRow toggleAbleRow, toggleAbleRowText;
	private AdView adView;

	/**
	 * Order matters here: initOptionMenu and findViews fill the fields that
	 * updateStatusIndicators, updateSoundButton, updateResumeButton and setClickListeners
	 * dereference. The two dialogs come first because they touch no view fields. autoConnect runs
	 * last, after every label exists, because b_ and c_ redraw those labels through
	 * updateGooglePlayStatus.
	 */
	private void setupMenu() {
		showWelcomeIfFirstRun();
		showRatingDialog();
		updateAdForOrientation();
		initOptionMenu();
		findViews();
		updateStatusIndicators();
		updateSoundButton();
		updateResumeButton();
		setClickListeners();
		hideSettingsLabelForFrequentUser();
		autoConnect();
	}

	private void initOptionMenu() {
		optionMenuShown = false;
		menuTransitioning = false;
		// optionMenu is looked up here rather than in findViews, and setOptionMenuVisible depends
		// on it being set before its first call.
		optionMenu = (RelativeLayout) findViewById(R.id.mainMenuOptionMenu);
	}

	private void findViews() {
		playButton = (ImageView) findViewById(R.id.mainMenuPlayButton);
		resumeButton = (ImageView) findViewById(R.id.mainMenuResumeButton);
		soundButton = (ImageView) findViewById(R.id.mainMenuSoundButton);
		aboutButton = (ImageView) findViewById(R.id.mainMenuAboutButton);
		menuButton = (ImageView) findViewById(R.id.mainMenuMenuButton);
		closeButton = (ImageView) findViewById(R.id.mainMenuCloseButton);
		playGamesIcon = (ImageView) findViewById(R.id.mainMenuOptionMenuPlayGames);
		onlineContentIcon = (ImageView) findViewById(R.id.mainMenuOptionMenuOnlineContent);
		onlineLeaderboardsIcon = (ImageView) findViewById(R.id.mainMenuOptionMenuOnlineLeaderboards);
		onlineAchievementsIcon = (ImageView) findViewById(R.id.mainMenuOptionMenuOnlineAchievements);
		playGamesTrafficLight = (ImageView) findViewById(R.id.mainMenuOptionMenuPlayGamesTrafficLight);
		topConnectionIcon = (ImageView) findViewById(R.id.mainMenuTopConnectionIcon);
		onlineContentTrafficLight = (ImageView) findViewById(R.id.mainMenuOptionMenuOnlineContentTrafficLight);
		localStatsIcon = (ImageView) findViewById(R.id.mainMenuOptionMenuLocalStats);
		settingsAndStatisticsLabel = (ImageView) findViewById(R.id.mainMenuSettingsAndStatisticsLabel);

		playGamesLabel = (TextView) findViewById(R.id.mainMenuOptionMenuPlayGamesLabel);
		onlineContentLabel = (TextView) findViewById(R.id.mainMenuOptionMenuOnlineContentLabel);
		onlineLeaderboardsLabel = (TextView) findViewById(R.id.mainMenuOptionMenuOnlineLeaderboardsLabel);
		onlineAchievementsLabel = (TextView) findViewById(R.id.mainMenuOptionMenuOnlineAchievementsLabel);
		localStatsLabel = (TextView) findViewById(R.id.mainMenuOptionMenuLocalStatsLabel);

		toggleAbleRow = (TableRow) findViewById(R.id.mainMenuOptionMenuToggleAbleRow);
		toggleAbleRowText = (TableRow) findViewById(R.id.mainMenuOptionMenuToggleAbleRowText);
	}

	private void setClickListeners() {
		playButton.setOnClickListener(new MenuUpdateListener(this));

		resumeButton.setOnClickListener(new NewGameButtonListener(this));

		aboutButton.setOnClickListener(new AboutButtonListener(this));

		soundButton.setOnClickListener(new SoundToggleListener(this));

		menuButton.setOnClickListener(new PauseToggleListener(this));

		closeButton.setOnClickListener(new ResumeToggleListener(this));

		// Option menu items
		View.OnClickListener[] l = createOptionClickListeners();
		// The icon and label of each option row share one listener instance, so tapping either has
		// the same effect. The indexes must match the order built in createOptionClickListeners.
		playGamesIcon.setOnClickListener(l[0]);
		playGamesLabel.setOnClickListener(l[0]);

		onlineContentIcon.setOnClickListener(l[1]);
		onlineContentLabel.setOnClickListener(l[1]);

		onlineLeaderboardsIcon.setOnClickListener(l[2]);
		onlineLeaderboardsLabel.setOnClickListener(l[2]);

		onlineAchievementsIcon.setOnClickListener(l[3]);
		onlineAchievementsLabel.setOnClickListener(l[3]);

		localStatsIcon.setOnClickListener(l[4]);
		localStatsLabel.setOnClickListener(l[4]);
	}

	private View.OnClickListener[] createOptionClickListeners() {
		// The array has a fixed length of 5 and a fixed order: Google Play toggle, online content
		// toggle, leaderboards, achievements, local stats. setClickListeners reads indexes 0 to 4
		// by position.
		View.OnClickListener[] l = new View.OnClickListener[5];
		l[0] = new GooglePlayToggleListener(this);

		l[1] = new OnlineContentToggleListener(this);

		l[2] = new LeaderboardsClickListener(this);

		l[3] = new AchievementsClickListener(this);

		l[4] = new LocalStatsClickListener(this);

		return l;
	}

	private void updateResumeButton() {
		String savegame = PicturePuzzle.preferences.getString(
				getString(R.string.shared_preferences_savegame), null);
		Logger.log(
				"0000100",
				LogLevel.INFO,
				"Savegame available? \n"
						+ savegame);

		// A missing key reads as null and the stored no-savegame marker counts as empty. In both
		// cases the button is removed from the layout with GONE; any other string shows it. For
		// example, a fresh install has no key, so the button is hidden.
		if (savegame == null
				|| savegame.equals(getString(R.string.shared_preferences_no_savegame))) {
			// Hide resume button if there is no savegame.
			resumeButton.setVisibility(View.GONE);
		} else {
			// If there is a savegame, show the button again.
			resumeButton.setVisibility(View.VISIBLE);
		}
	}

	private void updateSoundButton() {
		// Update sound.
		if (PicturePuzzle.preferences.getInt(
				getString(R.string.shared_preferences_audio), -1) == 1) {
			// Update status bool and active button icon.
			soundOn = true;
			onSoundChanged(soundOn);
			// The icon set is picked by the view's tag. "tablet7" uses the _t drawables,
			// "tablet10" leaves the current image unchanged, and any other tag gets the default
			// drawables.
			if (soundButton.getTag().equals("tablet7")) {
				soundButton.setImageResource(R.drawable.button_sound_on_t);
			} else if (soundButton.getTag().equals("tablet10")) {

			} else {
				soundButton.setImageResource(R.drawable.button_sound_on);
			}
		} else {
			soundOn = false;
			onSoundChanged(soundOn);
			if (soundButton.getTag().equals("tablet7")) {
				soundButton.setImageResource(R.drawable.button_sound_off_t);
			} else if (soundButton.getTag().equals("tablet10")) {

			} else {
				soundButton.setImageResource(R.drawable.button_sound_off);
			}
		}
	}

	private void setFullscreen() {
		// Hide the window title.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Typical full screen setup.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature to be called before content is added, so
		// setFullscreen must run before setContentView. Here it also runs before super.onCreate.
		setFullscreen();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_puzzle_main_menu);

		Logger.log("0000004", LogLevel.INFO, "Main Menu started");

		setupMenu();
	}

	final void setOptionMenuVisible(boolean visible) {
		// Both branches raise menuTransitioning, switch visibility and lower it again on the same
		// thread, so the flag is always false once the method returns. GONE also frees the layout
		// space.
		if (visible) {
			setMenuTransitioning(true);
			optionMenu.setVisibility(View.VISIBLE);
			setMenuTransitioning(false);
		} else {
			setMenuTransitioning(true);
			optionMenu.setVisibility(View.GONE);
			setMenuTransitioning(false);
		}
	}

	final void onSoundChanged(boolean soundOn) {
	}

	final void updateGooglePlayStatus(boolean googlePlayConnected) {

		// There are only two visual outcomes. If the flag is true and the network is available,
		// the label reads online, both lights turn green, and the top icon and the two toggle rows
		// are shown. Otherwise, including connected but offline, the label reads offline, the
		// light turns red, and the top icon and rows are GONE.
		if (googlePlayConnected) {
			if (PicturePuzzle.isNetworkAvailable()) {
				playGamesLabel.setText(getApplicationContext().getString(
						R.string.main_menu_use_google_play_online));
				playGamesTrafficLight
						.setImageResource(R.drawable.icon_traffic_light_green);
				topConnectionIcon.setVisibility(View.VISIBLE);
				topConnectionIcon
						.setImageResource(R.drawable.icon_traffic_light_green);
				toggleAbleRowText.setVisibility(View.VISIBLE);
				toggleAbleRow.setVisibility(View.VISIBLE);
			} else {
				playGamesLabel.setText(getApplicationContext().getString(
						R.string.main_menu_use_google_play_offline));
				playGamesTrafficLight
						.setImageResource(R.drawable.icon_traffic_light_rd);
				topConnectionIcon.setVisibility(View.GONE);
				toggleAbleRowText.setVisibility(View.GONE);
				toggleAbleRow.setVisibility(View.GONE);
			}

		} else {
			playGamesLabel.setText(getApplicationContext().getString(
					R.string.main_menu_use_google_play_offline));
			playGamesTrafficLight
					.setImageResource(R.drawable.icon_traffic_light_rd);
			topConnectionIcon.setVisibility(View.GONE);
			toggleAbleRowText.setVisibility(View.GONE);
			toggleAbleRow.setVisibility(View.GONE);

		}
	}

	final void updateOnlineContentStatus(boolean onlineContentActive) {
		// A green light and "yes" text need both the flag and an available network. Any other
		// combination shows "no" with a red light.
		if (onlineContentActive) {
			if (PicturePuzzle.isNetworkAvailable()) {
				onlineContentLabel.setText(getApplicationContext().getString(
						R.string.main_menu_use_additional_online_content_yes));
				onlineContentTrafficLight
						.setImageResource(R.drawable.icon_traffic_light_green);
			} else {
				onlineContentLabel.setText(getApplicationContext().getString(
						R.string.main_menu_use_additional_online_content_no));
				onlineContentTrafficLight
						.setImageResource(R.drawable.icon_traffic_light_rd);
			}

		} else {
			onlineContentLabel.setText(getApplicationContext().getString(
					R.string.main_menu_use_additional_online_content_no));
			onlineContentTrafficLight
					.setImageResource(R.drawable.icon_traffic_light_rd);
		}
	}

	final void updateStatusIndicators() {
		// Both indicators come from stored preferences, not from a live connection. Online content
		// counts as active only when the stored flag is true and the network is up. The Google
		// Play label follows the stored connect preference, and updateGooglePlayStatus then checks
		// the network itself.
		if (PicturePuzzle.preferences.getBoolean(getApplicationContext()
				.getString(R.string.shared_preferences_use_online_content),
				false)) {
			if (PicturePuzzle.isNetworkAvailable()) {
				updateOnlineContentStatus(true);
			} else {
				updateOnlineContentStatus(false);
			}
		} else {
			updateOnlineContentStatus(false);
		}
		if (PicturePuzzle.preferences.getBoolean(getApplicationContext()
				.getString(
						R.string.shared_preferences_connect_to_google_play),
				false)) {
			updateGooglePlayStatus(true);
		} else {
			updateGooglePlayStatus(false);
		}
	}

	// Shows a small welcome dialog
	private void showWelcomeDialog() {
		// setCancelable(false) keeps the back key and outside taps from closing the dialog, so it
		// closes only through the continue button handled by DismissMenuDialogListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog;
		builder.setTitle(
				getResources().getString(
						R.string.main_menu_welcome_dialog_header))
				.setMessage(
						getResources().getString(
								R.string.main_menu_welcome_dialog_info))
				.setCancelable(false)
				.setNeutralButton(
						getResources().getString(
								R.string.main_menu_welcome_dialog_button_continue),
						new DismissMenuDialogListener(this))
				.setIcon(
						getResources()
								.getDrawable(
										R.drawable.logo_menu_button_size));
		dialog = builder.create();
		dialog.show();
	}

	private void showWelcomeIfFirstRun() {
		// The dialog appears while the finished-welcome flag is false or missing. This method
		// never sets the flag, so it keeps appearing on each menu start until something else
		// stores true.
		if (!PicturePuzzle.preferences.getBoolean(
				getResources().getString(
						R.string.shared_preferences_finished_welcome_dialog),
				false)) {
			showWelcomeDialog();
		}
	}

	final void showFirstQuestionDialog() {
		// Ask the first welcome question
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog;
		builder
				.setTitle(
						getResources()
								.getString(
										R.string.main_menu_welcome_dialog_question_1_header))
				.setMessage(
						getResources().getString(
								R.string.main_menu_welcome_dialog_question_1))
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(
								R.string.main_menu_welcome_dialog_button_yes),
						new GooglePlayConnectYesListener(this))
				.setNegativeButton(
						getResources().getString(
								R.string.main_menu_welcome_dialog_button_no),
						new GooglePlayConnectNoListener(this))
				.setIcon(
						getResources()
								.getDrawable(
										R.drawable.logo_menu_button_size));
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * connectToGooglePlay is passed unchanged to both answer listeners.
	 */
	final void showSecondQuestionDialog(boolean connectToGooglePlay) {
		// Ask the second welcome question
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Both listeners get the first answer through their constructors, so the second answer can
		// be handled together with it.
		AlertDialog dialog;
		builder.setTitle(
				getResources().getString(
						R.string.main_menu_welcome_dialog_question_2_header))
				.setMessage(
						getResources().getString(
								R.string.main_menu_welcome_dialog_question_2))
				.setCancelable(false)
				.setPositiveButton(
						getResources().getString(
								R.string.main_menu_welcome_dialog_button_yes),
						new WelcomeOnlineYesListener(this, connectToGooglePlay))
				.setNegativeButton(
						getResources().getString(
								R.string.main_menu_welcome_dialog_button_no),
						new WelcomeOnlineNoListener(this, connectToGooglePlay))
				.setIcon(
						getResources()
								.getDrawable(
										R.drawable.logo_menu_button_size));
		dialog = builder.create();
		dialog.show();

	}

	private void hideSettingsLabelForFrequentUser() {

		// Hide the "Settings and Statistics" label after more than 8 starts
		if (PicturePuzzle.preferences.getInt(
				getResources().getString(R.string.shared_preferences_starts),
				-1) > 8) {
			hideSettingsLabel();
		}
	}

	/**
	 * connectGooglePlay() is called only when the connect-to-Google-Play preference is stored as
	 * true. A missing entry counts as false.
	 */
	private void autoConnect() {

		// Try auto-connecting to play services.
		if (PicturePuzzle.preferences
				.getBoolean(
						getResources()
								.getString(
										R.string.shared_preferences_connect_to_google_play),
						false)) {
			connectGooglePlay();
		}
	}

	/**
	 * The dialog appears only when the rated value is 0, it has not been answered in this run, and
	 * starts minus 15 is a positive multiple of 3. So it appears at starts 18, 21, 24 and so on,
	 * never at 15. A missing starts or rated entry reads as -1, so no dialog is shown.
	 */
	private void showRatingDialog() {
		// Show the rating dialog if not rated and more than x
		// starts, not answered yet in this run, and every 3 starts thereafter
		if (PicturePuzzle.preferences.getInt(
				getResources().getString(R.string.shared_preferences_rated),
				-1) == 0
				&& !PicturePuzzle.isRatingDialogAnswered()
				&& (PicturePuzzle.preferences.getInt(
						getResources().getString(
								R.string.shared_preferences_starts), -1) - 15 > 0)
				&& (PicturePuzzle.preferences.getInt(
						getResources().getString(
								R.string.shared_preferences_starts), -1) - 15) % 3 == 0) {
			// The three buttons map to separate listeners: negative to RateDialogListener, neutral
			// ("later") to ConfirmDialogListener, and positive to RateNowDialogListener. Because
			// the dialog cannot be cancelled, one of them always handles the close.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			AlertDialog dialog;
			builder
					.setTitle(
							getResources().getString(
									R.string.main_menu_rating_diaolg_header))
					.setMessage(
							getResources().getString(
									R.string.main_menu_rating_dialog_question))
					.setCancelable(false)
					.setNegativeButton(
							getResources().getString(
									R.string.main_menu_rating_dialog_button_no),
							new RateDialogListener(this))
					.setNeutralButton(
							getResources().getString(
									R.string.main_menu_rating_dialog_button_later),
							new ConfirmDialogListener(this))
					.setPositiveButton(
							getResources().getString(
									R.string.main_menu_rating_dialog_button_yes),
							new RateNowDialogListener(this))
					.setIcon(
							getResources().getDrawable(
									R.drawable.logo_menu_button_size));
			dialog = builder.create();
			dialog.show();

		}
	}

	private void setMenuTransitioning(boolean uiTransition) {
		menuTransitioning = uiTransition;
	}

	private void hideSettingsLabel() {
		settingsAndStatisticsLabel.setVisibility(View.GONE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics start and stop are paired with the activity's own onStart and onStop, so each
		// visible period is reported as one span.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this)
				.activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this)
				.activityStop(this);
	}

	// Google Play Games Services related overrides

	protected void saveSoundSetting(boolean soundOn) {
		// Stores 1 for on and 0 for off, the only values updateSoundButton tells apart. commit
		// writes synchronously before the method returns.
		if (soundOn) {
			PicturePuzzle.preferences.edit()
					.putInt(getString(R.string.shared_preferences_audio), 1)
					.commit();
		} else {
			PicturePuzzle.preferences.edit()
					.putInt(getString(R.string.shared_preferences_audio), 0)
					.commit();
		}
	}

	@Override
	public void b_() {
		// Redraws the Google Play row as disconnected whatever the network state is, hiding the
		// top icon and the toggle rows.
		updateGooglePlayStatus(false);
	}

	@Override
	public void c_() {
		// The has-ever-logged-in flag is committed before the redraw. The green state still needs
		// the network check inside updateGooglePlayStatus.
		PicturePuzzle.preferences
				.edit()
				.putBoolean(
						getString(R.string.shared_preferences_has_ever_logged_in_to_google),
						true).commit();

		updateGooglePlayStatus(true);
	}

	@Override
	public void onBackPressed() {
		// With the option menu open, the first back press only closes it. Otherwise a home intent
		// is started and this activity is not finished, so it stays in its task behind the home
		// screen.
		if (optionMenuShown) {
			optionMenuShown = false;
			setOptionMenuVisible(optionMenuShown);
		} else {
			Logger.log("0000011", LogLevel.INFO, "Exit app");
			Intent setIntent = new Intent(Intent.ACTION_MAIN);
			setIntent.addCategory(Intent.CATEGORY_HOME);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(setIntent);
		}
	}

	final void openGameScreen(boolean gameInProgress) {
		Intent gonext;
		// On resume, GameFieldActivity gets resumegame=true and the stored savegame string, with
		// the no-savegame marker as the default if the key is missing. A new game goes to
		// ImageSelect with the marker itself, so the next screen always gets a non-null savegame
		// extra.
		if (gameInProgress) {
			gonext = new Intent(this, GameFieldActivity.class);
			gonext.putExtra("resumegame", true);
			gonext.putExtra(
					"savegame",
					PicturePuzzle.preferences
							.getString(
									getApplicationContext()
											.getString(
													R.string.shared_preferences_savegame),
									getApplicationContext()
											.getString(
													R.string.shared_preferences_no_savegame)));
		} else {
			gonext = new Intent(this, ImageSelect.class);
			gonext.putExtra(
					"savegame",
					getApplicationContext().getString(
							R.string.shared_preferences_no_savegame));
		}
		startActivity(gonext);
	}

	private void showAdBanner(boolean active) {
		// The banner view is looked up again on each call and kept in adView. A new ad request is
		// loaded only when the banner is shown; hiding it loads nothing.
		adView = (AdView) findViewById(R.id.mainMenuAdViewSmartBanner);

		if (active) {

			adView.setVisibility(View.VISIBLE);
			adView.loadAd(PicturePuzzle.getAdRequest());

		} else {
			adView.setVisibility(View.GONE);
		}
	}

	private void updateAdForOrientation() {
		// Only portrait orientation shows the banner. Landscape, square or undefined orientation
		// values all hide it.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			showAdBanner(true);
		} else {
			showAdBanner(false);
		}
	}
}
