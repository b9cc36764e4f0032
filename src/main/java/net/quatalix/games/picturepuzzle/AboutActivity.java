/*
 * Shows a menu of text labels and image buttons and turns each chosen MenuAction into an Intent
 * that opens a share dialog, an in-app screen, a social page or a store page. onCreate sets the
 * window to full screen, inflates the layout, fills the view fields and then attaches one listener
 * object per view. Each listener receives this activity. performAction plays a sound before
 * starting the Intent, and shows a toast on failure. onStart and onStop report the activity's
 * visible span to the analytics tracker.
 */
package net.quatalix.games.picturepuzzle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.common.MenuAction;
import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.data.ToastHelper;

public class AboutActivity extends Activity {

	private TextView shareText;
	private TextView aboutText;
	private TextView twitterText;
	private TextView facebookText;
	private TextView rateText;
	private TextView moreGamesText;
	private TextView feedbackText;

	private ImageView shareButton;
	private ImageView aboutButton;
	private ImageView twitterButton;
	private ImageView facebookButton;
	private ImageView rateButton;
	private ImageView moreGamesButton;
	private ImageView feedbackButton;
	private ImageView homeButton;

	/**
	 * This method executes the action from a given {@link MenuAction}.
	 * @param action to execute
	 */
	final void performAction(MenuAction action) {
		// The intent stays null only for values reaching the default branch, which leads to the
		// "Intent is empty" log instead of starting anything.
		Intent intent = null;
		switch (action) {
			case SHARE:
				intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, buildShareMessage());
				break;
			
			case ABOUT:
				intent = new Intent(AboutActivity.this, AboutDetailActivity.class);
				break;
				
			case TWITTER:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.twitter.com/PuzzleStudio"));
				break;
	
			case FACEBOOK:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/PuzzleStudio"));
				break;
				
			case RATE:
				// The rated flag of 1 is committed synchronously before the store page opens, so
				// it stays set even if starting the intent below fails.
				PicturePuzzle.preferences.edit().putInt(
						getApplicationContext().getResources().getString(
								R.string.shared_preferences_rated), 1).commit();
				intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=net.quatalix.games.picturepuzzle"));
				break;
				
			case MOREGAMES:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:PuzzleStudio"));
				break;
				
			case FEEDBACK:
				intent = new Intent(AboutActivity.this, FeedbackActivity.class);
				break;
	
			default:
			break;	
		}
		
		if (intent != null) {
			try {
				// The sound plays before startActivity, inside the try. If no installed app
				// handles the intent, for example a market URI with no store app, startActivity
				// throws and the error toast appears after the sound.
				PicturePuzzle.playSound(1);
				startActivity(intent);
			} catch(Exception e) {
				ToastHelper.showToast(getApplicationContext(), this.getLayoutInflater(), this
						.getApplication().getResources().getString(R.string.about_error), false);
				Logger.log("0000081",LogLevel.ERROR,"Error executing intent");
			}
		} else {
			Logger.log("0000080", LogLevel.ERROR,"Intent is empty");
		}
	}
	
	/**
	 * This method binds click listeners to the menu views.
	 */
	private void bindClickListeners() {
		// Each label and its neighbouring image button get separate listener instances, so both
		// can trigger the same menu entry. The home entry has only an image button.
		feedbackText.setOnClickListener(new FeedbackClickListener(this));
		feedbackButton.setOnClickListener(new AboutFeedbackClickListener(this));
	
		shareText.setOnClickListener(new AboutShareClickListener(this));
		shareButton.setOnClickListener(new AboutShareAltClickListener(this));
	
		aboutText.setOnClickListener(new AboutInfoClickListener(this));
		aboutButton.setOnClickListener(new AboutInfoAltClickListener(this));
	
		twitterText.setOnClickListener(new AboutTwitterClickListener(this));
		twitterButton.setOnClickListener(new AboutTwitterAltClickListener(this));
	
		facebookText.setOnClickListener(new AboutFacebookClickListener(this));
		facebookButton.setOnClickListener(new FacebookButtonListener(this));
	
		rateText.setOnClickListener(new AboutRateClickListener(this));
		rateButton.setOnClickListener(new AboutRateButtonListener(this));
	
		moreGamesText.setOnClickListener(new AboutMoreGamesClickListener(this));
		moreGamesButton.setOnClickListener(new AboutMoreGamesButtonListener(this));
	
		homeButton.setOnClickListener(new AboutToMainMenuListener(this));
	}

	/**
	 * This method simply builds the share message string with all its parts.
	 * @return share message
	 */
	private String buildShareMessage() {
		// The message is built from part a, a space, the highest finished level and part b. The
		// level falls back to 1 when the preference is absent. For level 7 this gives "a 7b", with
		// no space added before part b.
		StringBuffer buffer;
		buffer = new StringBuffer();
		buffer.append(getApplicationContext().getResources().getString(
				R.string.about_share_message_a));
		buffer.append(" ");
		buffer.append(PicturePuzzle.preferences.getInt(
				getApplicationContext().getResources().getString(
				R.string.shared_preferences_max_finished_level), 1));
		buffer.append(getApplicationContext().getResources().getString(
				R.string.about_share_message_b));
		return buffer.toString();
	}

	/**
	 * This method binds variables to views.
	 */
	private void bindViews() {
		// findViewById returns null for an id missing from the inflated layout, and
		// bindClickListeners would then throw. A wrong view type fails here on the cast instead.
		this.shareText = (TextView) findViewById(R.id.aboutMenuShareText);
		this.aboutText = (TextView) findViewById(R.id.aboutMenuAboutText);
		this.twitterText = (TextView) findViewById(R.id.aboutMenuTwitterText);
		this.facebookText = (TextView) findViewById(R.id.aboutMenuFacebookText);
		this.rateText = (TextView) findViewById(R.id.aboutMenuRateText);
		this.moreGamesText = (TextView) findViewById(R.id.aboutMenuMoreGamesText);
		this.feedbackText = (TextView) findViewById(R.id.aboutMenuFeedbackText);
		
		this.shareButton = (ImageView) findViewById(R.id.aboutMenuShareButton);
		this.aboutButton = (ImageView) findViewById(R.id.aboutMenuAboutButton);
		this.twitterButton = (ImageView) findViewById(R.id.aboutMenuTwitterButton);
		this.facebookButton = (ImageView) findViewById(R.id.aboutMenuFacebookButton);
		this.rateButton = (ImageView) findViewById(R.id.aboutMenuRateButton);
		this.moreGamesButton = (ImageView) findViewById(R.id.aboutMenuMoreGamesButton);
		this.feedbackButton = (ImageView) findViewById(R.id.aboutMenuFeedbackButton);
		this.homeButton = (ImageView) findViewById(R.id.aboutMenuHomeButton);
	}
	
	/**
	 * This method sets the fullscreen mode of the application.
	 */
	private void setFullscreen() {
		// requestWindowFeature must run before setContentView, otherwise Android throws, so
		// onCreate calls this first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setFullscreen();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_puzzle_about);
		// bindViews must run before bindClickListeners, which dereferences every field it fills.
		bindViews();
		bindClickListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Tracking starts here and stops in onStop, so only the visible period of the screen is
		// reported.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
