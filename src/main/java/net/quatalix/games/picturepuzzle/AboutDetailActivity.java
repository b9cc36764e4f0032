package net.quatalix.games.picturepuzzle;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Detail page with a home icon, a mail button and a website text, each with its own listener.
 */
public class AboutDetailActivity extends Activity {
	
	private ImageView homeButton;
	
	private TextView urlText;
	private Button mailButton;
	
	/**
	 * This method simply initializes needed view variables for buttons and TextViews.
	 */
	private void bindViews() {
		urlText = (TextView) findViewById(R.id.aboutDetailMenuUrl);
		mailButton = (Button) findViewById(R.id.aboutDetailMenuContentMail);
	}
	
	/**
	 * This method simply applies click listeners.
	 */
	private void bindClickListeners() {
		homeButton.setOnClickListener(new AboutDetailMenuClickListener(this));
		mailButton.setOnClickListener(new AboutDetailFeedbackClickListener(this));
		urlText.setOnClickListener(new AboutDetailWebsiteClickListener(this));
	}
	
	/**
	 * This method sets the fullscreen mode of the application.
	 */
	private void setFullscreen() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Runs before setContentView, because window features cannot be requested after content is
		// set.
		setFullscreen();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picture_puzzle_about_detail);
		// first the needed menu item needs to be found
		homeButton = (ImageView) findViewById(R.id.aboutDetailMenuHomeButton);
		// bindClickListeners uses homeButton, mailButton and urlText, so all three lookups must
		// happen first.
		bindViews();
		bindClickListeners();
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
