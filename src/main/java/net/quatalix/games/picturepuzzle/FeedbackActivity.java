package net.quatalix.games.picturepuzzle;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.data.ToastHelper;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Feedback form whose send button and fields are usable only if a network was available when the
 * screen was created.
 */
public class FeedbackActivity extends Activity {
	
	private Button sendButton;
	private TextView offlineLabel;
	private ImageView homeButton;
	
	private EditText nameField;
	private EditText emailField;
	private EditText feedbackField;
	
	private String name;
	private String email;
	private String feedbackMessage;
	
	/**
	 * This method simply initializes needed view variables and sets based on the current
	 * connection the visibility of elements and enables/disables them.
	 */
	private void bindViews() {
		sendButton = (Button) findViewById(R.id.feedbackSendButton);
		offlineLabel = (TextView) findViewById(R.id.feedbackOffline);
		homeButton = (ImageView) findViewById(R.id.feedbackHomeButton);
		nameField = (EditText) findViewById(R.id.feedbackNameInputField);
		emailField = (EditText) findViewById(R.id.feedbackEMailInputField);
		feedbackField = (EditText) findViewById(R.id.feedbackFeedbackText);
		// change flags based on network state
		if (PicturePuzzle.isNetworkAvailable()) {
			sendButton.setVisibility(View.VISIBLE);
			offlineLabel.setVisibility(View.GONE);
			feedbackField.setEnabled(true);
			nameField.setEnabled(true);
			emailField.setEnabled(true);
		} else {
			// INVISIBLE rather than GONE keeps the button's space in the layout while offline.
			sendButton.setVisibility(View.INVISIBLE);
			offlineLabel.setVisibility(View.VISIBLE);
			feedbackField.setEnabled(false);
			nameField.setEnabled(false);
			emailField.setEnabled(false);
		}
		// The send button gets its listener even while hidden.
		bindClickListeners();
	}
	
	/**
	 * This method simply binds the needed click listeners to the elements.
	 */
	private void bindClickListeners() {
		homeButton.setOnClickListener(new FeedbackMenuClickListener(this));
		sendButton.setOnClickListener(new FeedbackSendClickListener(this));
	}
	
	/**
	 * This method starts the submission on a background thread.
	 */
	final void submitInBackground() {
		// sendFeedback does network I/O, so it runs off the UI thread. validateInput must have
		// filled name, email and feedbackMessage before this is called.
		Thread t = new Thread(new FeedbackRefreshRunnable(this));
		t.start();
	}
	
	/**
	 * This method submits the feedback to the server.
	 */
	final void sendFeedback() {
		DefaultHttpClient hc = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost("https://puzzlestudio.example/feedback.php");

			List<NameValuePair> nvps = new ArrayList<NameValuePair>();

			nvps.add(new BasicNameValuePair("name", name));
			nvps.add(new BasicNameValuePair("from", email));
			nvps.add(new BasicNameValuePair("feedback", feedbackMessage));

			// The form is url-encoded as UTF-8, so non-ASCII characters in the fields are kept.
			post.setEntity(new UrlEncodedFormEntity(nvps, HTTP.UTF_8));

			HttpResponse rp = hc.execute(post);
			
			InputStream is = rp.getEntity().getContent();
			int c;
			StringBuffer sb = new StringBuffer();
			
			// The body is read one byte per char and is only used for logging when not empty.
			while ((c = is.read()) != -1) {
				sb.append((char) c);
			}
			String msg = sb.toString();
			is.close();
			
			if (!msg.equals("")) {
				Logger.log("0000102", LogLevel.INFO,
							"Server response after submitting feedback form:\n" + msg);
			}
			// Posted to the UI thread because this method runs on the background thread.
			runOnUiThread(new FeedbackThankYouRunnable(this));
		} catch (Exception e) {
			Logger.log("0000103", LogLevel.ERROR,
						"Error in submitting the feedback form");
			e.printStackTrace();
			// Toasts need a looper thread, so the message is posted to the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastHelper.showToast(getApplicationContext(),
							getLayoutInflater(), getResources().getString(
									R.string.feedback_error_send), false);
				}
			});
		} finally {
			// Closes the connection, also when reading the answer failed.
			hc.getConnectionManager().shutdown();
		}
	}
	
	/**
	 * This method checks if all entered attributes are valid and notifies the user about illegal inputs.
	 * @return true if all attributes are valid and false otherwise
	 */
	final boolean validateInput() {
		// check all attributes and notify the user about errors
		boolean valid = true;
		// Inputs are trimmed, so a field holding only spaces counts as empty.
		name = nameField.getText().toString().trim();
		email = emailField.getText().toString().trim();
		feedbackMessage = feedbackField.getText().toString().trim();
		Logger.log("0000101", LogLevel.INFO, "Name: " + name);
		Logger.log("0000101", LogLevel.INFO, "Mail: " + email);
		Logger.log("0000101", LogLevel.INFO, "Feedback:\n" + feedbackMessage);

		// Every check runs even after an earlier one fails, so up to three toasts can appear at
		// once.
		if (name == null || name.equals("")) {
			ToastHelper.showToast(getApplicationContext(), getLayoutInflater(),
					getResources().getString(R.string.feedback_error_name), false);
			valid = false;
		}
		
		if (feedbackMessage == null || feedbackMessage.equals("")) {
			ToastHelper.showToast(getApplicationContext(), getLayoutInflater(),
					getResources().getString(R.string.feedback_error_feedback), false);
			valid = false;
		}
		
		// E-mail is optional: a blank value passes, and anything else must match the whole
		// pattern.
		if (!isEmailValid()) {
			ToastHelper.showToast(getApplicationContext(), getLayoutInflater(),
					getResources().getString(R.string.feedback_error_mail), false);
			valid = false;
		}
		return valid;
	}
	
	/**
	 * @return true if the email address is empty or matches the e-mail address pattern
	 */
	private boolean isEmailValid() {
		boolean isValid = true;
		if (email != null && !email.equals("")) {
			Pattern emailPattern = Patterns.EMAIL_ADDRESS;
			isValid = emailPattern.matcher(email).matches();
		}
		return isValid;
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
		setContentView(R.layout.activity_picture_puzzle_feedback);
		// The network state is read only here and is not refreshed if connectivity changes while
		// the form is open.
		bindViews();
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
