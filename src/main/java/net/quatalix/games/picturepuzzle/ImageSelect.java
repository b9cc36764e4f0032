package net.quatalix.games.picturepuzzle;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.quatalix.games.picturepuzzle.common.LicenseType;
import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.data.ToastHelper;
import net.quatalix.games.picturepuzzle.misc.PuzzleImage;

/**
 * This class lets the user choose one of the images, captured from camera, or chosen from
 * local folder.
 *
 */
public class ImageSelect extends Activity {

	// GUI elements
	/** Image view to show a preview of the generated image. */
	private ImageView previewImage;

	/** Button to navigate to the previous image (in the stored images). */
	private ImageView prevButton;

	/** Button to navigate to the next image (in the stored images). */
	private ImageView nextButton;

	/** Button to start the puzzle game with the selected image. */
	private ImageView playButton;

	/** Button to navigate to the camera application to capture a new image. */
	private ImageView cameraButton;

	/** Button to navigate to the folder application to choose a local image. */
	private ImageView folderButton;

	/** Label showing the copyright holder and author of the selected image. */
	private TextView copyrightLabel;

	/** Label showing the current chosen picture number. */
	private TextView pictureNumberLabel;

	// Data
	/** The Uri returned when using the camera application. */
	private Uri captureUri;

	/** The adview containing the smart banner. */
	private AdView adView;

	/** The currently showed photo. */
	PuzzleImage currentPhoto;

	/**
	 * Adds a new picture to the list of stored images. This method is called by
	 * both returning from camera and folder application.
	 *
	 * @param imageUri
	 *            The Uri identifying the image to add.
	 */
	private void addPicture(final Uri imageUri) {
		// A new image has been created, display it
		currentPhoto = new PuzzleImage(imageUri, null, null, null, null, null);
		// The new image is appended at the end, so its index is size - 1 once added, which is what
		// the label below uses.
		PicturePuzzle.images.add(currentPhoto);
		// Update copyright and author labels
		showPhotoInfo(currentPhoto);
		// Update label with picture number
		showPictureNumber(PicturePuzzle.images.size() - 1);
		// Update the preview for a new image
		final int size = getPreviewSize();
		Picasso.with(getApplicationContext()).load(imageUri)
				.resize(size, size).centerCrop().into(previewImage);
	}

	/**
	 * Updates the label showing the current chosen picture number. The first
	 * picture has number 1, ie 0 is generated and incremented.
	 *
	 * @param currentNumber
	 *            The chosen picture number.
	 */
	private void showPictureNumber(final int currentNumber) {
		// The index is 0-based and the label 1-based: index 0 of 5 images shows "1/5".
		pictureNumberLabel.setText((currentNumber + 1) + "/" + PicturePuzzle.images.size());
	}

	/**
	 * Updates the information about the image shown, eg copyright and/or author. If none is
	 * available, the text field is hidden.
	 *
	 * @param photo
	 *            The photo to show the information for.
	 */
	private void showPhotoInfo(final PuzzleImage photo) {
		// Update copyright and author labels
		final StringBuffer photoInfoStringBuffer = new StringBuffer();
		// Add the owner's name
		if (photo.getAuthor() != null && !photo.getAuthor().equals("")) {
			photoInfoStringBuffer.append(this.getApplication().getResources()
					.getString(R.string.image_preview_pic_by)
					+ " ");
			photoInfoStringBuffer.append(photo.getAuthor());
		}
		final String copyrightAndAuthorString = photoInfoStringBuffer
				.toString();
		// Only the author feeds this text, so a null or empty author gives an empty string and
		// hides the label.
		if (copyrightAndAuthorString.length() > 0) {
			copyrightLabel.setVisibility(View.VISIBLE);
			copyrightLabel.setText(copyrightAndAuthorString);
			// With a null license the compound drawable is not touched, so the icon set for the
			// previously shown photo stays on the label.
			if (photo.getLicense() != null) {
				// Replace the compound drawable for copyright, ie display the license icon.
				if (photo.getLicense() == LicenseType.CC_BY) {
					copyrightLabel.setCompoundDrawablesWithIntrinsicBounds(
							null, null, this.getApplicationContext()
									.getResources().getDrawable(R.drawable.cc_by),
							null);
				} else if (photo.getLicense() == LicenseType.CC_BY_ND) {
					copyrightLabel.setCompoundDrawablesWithIntrinsicBounds(
							null, null, this.getApplicationContext()
									.getResources().getDrawable(R.drawable.cc_by_nd),
							null);
				} else {
					copyrightLabel.setCompoundDrawablesWithIntrinsicBounds(
							null, null, null, null);
				}
			}
			// The listener is replaced on every update, so a click always refers to the photo
			// currently shown.
			setCopyrightListener(photo);
		} else {
			// If nothing to show, remove the textview completely
			copyrightLabel.setVisibility(View.GONE);
		}
	}

	/**
	 * Activates/deactivates the adview.
	 *
	 * @param enabled
	 *            True if the adview should be enabled, false otherwise.
	 */
	private void showAd(final boolean enabled) {
		adView = (AdView) findViewById(R.id.pictureSelectAdViewSmartBanner);
		if (enabled) {
			adView.setVisibility(View.VISIBLE);
			// An ad request is issued only when enabled; disabling just hides the view.
			adView.loadAd(PicturePuzzle.getAdRequest());
		} else {
			adView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets a click listener on the copyright/author label for the given image.
	 *
	 * @param photo The image to set the click listener for.
	 */
	private void setCopyrightListener(final PuzzleImage photo) {
		this.copyrightLabel.setOnClickListener(new ImagePreviewClickListener(this, photo));
	}

	/**
	 * Show the next image in the list of stored images,
	 * from the currently selected one.
	 * If the currently selected image is the last, show the first.
	 *
	 * @param showPrevious
	 *            If true, the previous image will be shown, else the next.
	 */
	void showAdjacentPicture(final boolean showPrevious) {
		// Requires at least one image, since get(0) on an empty list throws. The initial 0 is also
		// the label index for the wrap to the first image below.
		int currentIndex = 0;
		PicturePuzzle.playSound(1);
		if (showPrevious) {
			// The first and last positions are checked by identity; other positions come from
			// indexOf, which uses equals. Example: with 4 images, previous from index 0 shows
			// index 3 and the label "4/4".
			if (currentPhoto == PicturePuzzle.images.get(0)) {
				currentPhoto = PicturePuzzle.images.get(PicturePuzzle.images
						.size() - 1);
				currentIndex = PicturePuzzle.images.size() - 1;
			} else {
				currentIndex = PicturePuzzle.images.indexOf(currentPhoto);
				currentPhoto = PicturePuzzle.images.get(currentIndex - 1);
				currentIndex = currentIndex - 1;
			}
		} else {
			if (currentPhoto == PicturePuzzle.images.get(PicturePuzzle.images
					.size() - 1)) {
				// currentIndex keeps its initial 0 here, which is the correct label index.
				// Example: with 4 images, next from index 3 shows index 0 and the label "1/4".
				currentPhoto = PicturePuzzle.images.get(0);
			} else {
				currentIndex = PicturePuzzle.images.indexOf(currentPhoto);
				currentPhoto = PicturePuzzle.images.get(currentIndex + 1);
				currentIndex = PicturePuzzle.images.indexOf(currentPhoto);
			}
		}
		// Fill the preview with the current image
		previewImage = (ImageView) findViewById(R.id.imagePreview);
		final int size = getPreviewSize();
		currentPhoto.fillView(getApplicationContext(), previewImage, size);
		// Set the label for the picture number again
		showPictureNumber(currentIndex);
		// Update copyright and author labels
		showPhotoInfo(currentPhoto);

		Logger.log("", LogLevel.INFO, "Picasso Stats: " + Picasso.with(getApplicationContext()).getSnapshot().toString());
		Logger.log("0000018", LogLevel.INFO, "The selected picture has the following attributes:\n" +
				"width: " + previewImage.getWidth() + ", \n" +
				"height: " + previewImage.getHeight());
	}

	/**
	 * Set a random picture from the already selected ones as the preview.
	 */
	private void showRandomPicture() {
		try {
			previewImage = (ImageView) findViewById(R.id.imagePreview);
			final int size = getPreviewSize();
			// Math.random() is in [0, 1), so randomIndex runs from 0 to size - 1. Example: with 5
			// images, 0.99 * 5 truncates to 4.
			final int randomIndex = (int) (Math.random() * PicturePuzzle.images.size());
			currentPhoto = PicturePuzzle.images.get(randomIndex);
			currentPhoto.fillView(getApplicationContext(), previewImage,
					size);
			showPhotoInfo(currentPhoto);
			showPictureNumber(randomIndex);
		} catch (final Exception e) {
			Logger.log("0000099", LogLevel.ERROR, "Error loading image preview: " + e.toString());
			e.printStackTrace();
			final Intent mainMenuIntent = new Intent(this, MainMenu.class);
			startActivity(mainMenuIntent);
		}
	}

	/**
	 * Returns the preview size.
	 *
	 * @return The preview size.
	 */
	private int getPreviewSize() {
		// Returns the shorter screen side. Example: 1080 x 1920 gives 1080; equal sides give the
		// width.
		if (PicturePuzzle.screenWidth > PicturePuzzle.screenHeight)
			return PicturePuzzle.screenHeight;
		return PicturePuzzle.screenWidth;
	}

	/**
	 * Sets listeners on the buttons to capture a new image, choose
	 * from the local folder, navigate between images and start
	 * the game.
	 */
	private void setButtonListeners() {

		this.cameraButton.setOnClickListener(new ImageSelectBackListener(this));
		this.folderButton.setOnClickListener(new ImageSelectDoneListener(this));

		this.prevButton.setOnClickListener(new GridToggleOnListener(this));
		this.nextButton.setOnClickListener(new GridToggleOffListener(this));
		this.playButton.setOnClickListener(new ImageSelectedListener(this));
	}

	/**
	 * Formats the current time as yyyy-MM-dd-HH-mm-ss.
	 *
	 * @return A string representing the current time, formatted yyyy-MM-dd-HH-mm-ss.
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatTimestamp() {
		final Date now = new Date();
		final SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd-HH-mm-ss");
		return sdf.format(now);
	}

	/**
	 * Finds and stores the buttons needed for this activity.
	 */
	private void findButtons() {
		this.cameraButton = (ImageView) findViewById(R.id.pictureSelectButtonCamera);
		this.folderButton = (ImageView) findViewById(R.id.pictureSelectButtonFolder);
		this.prevButton = (ImageView) findViewById(R.id.pictureSelectButtonArrowLeft);
		this.nextButton = (ImageView) findViewById(R.id.pictureSelectButtonArrowRight);
		this.playButton = (ImageView) findViewById(R.id.pictureSelectButtonPlay);
	}

	/**
	 * Requests full-screen mode without title bar and icons.
	 */
	private void setFullscreen() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Opens an intent for choosing an image from local storage.
	 */
	protected void pickFromGallery() {
		final Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		// onActivityResult checks for 101 to recognize a gallery result.
		startActivityForResult(intent, 101);
	}

	/**
	 * Opens an intent for taking a picture.
	 */
	protected void captureFromCamera() {
		final Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		final File tempFolder = new File(
				Environment.getExternalStorageDirectory(),
				"Pictures/acmegames/SlidingPicturePuzzle");
		tempFolder.mkdirs();
		final String timeStamp = formatTimestamp();
		Logger.log("0000061", LogLevel.INFO, "Name of next image: "
				+ "sliding-picture-puzzle-" + timeStamp + ".jpg");
		// The file name carries the time down to the second, so each capture within a new second
		// gets its own file name.
		this.captureUri = Uri.fromFile(new File(tempFolder,
				"sliding-picture-puzzle-" + timeStamp	+ ".jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, this.captureUri);
		startActivityForResult(intent, 100);
	}

	/**
	 * This method is called after having navigated to folder or camera. It
	 * handles the response and gets the selected image.
	 *
	 * @param requestCode
	 *            The ID of the request (eg 100 for camera).
	 * @param resultCode
	 *            The result of the navigation to the app for selecting the
	 *            image.
	 * @param data
	 *            The image, if photo taken or image chosen.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// 100 is the request code passed by captureFromCamera, and 101 below is the one passed by
		// pickFromGallery.
		if (requestCode == 100) {
			Logger.log("0000015", LogLevel.INFO, "Try to capture an image with camera ...");
			// Because EXTRA_OUTPUT was set, the camera writes to captureUri, so the picture is
			// read from that Uri and data is not used.
			if (resultCode == RESULT_OK) {
				// Image captured and saved to file pointed by captureUri
				try {
					// Now add picture to the list of all stored images
					addPicture(this.captureUri);
					// Update shared preferences
					PicturePuzzle.preferences.edit()
							.putBoolean(
							this.getApplicationContext()
									.getResources()
									.getString(
											R.string.shared_preferences_camera_achievement),
											true).commit();
				} catch (final Exception e) {
					Logger.log(
							"0000062",
							LogLevel.ERROR, e.toString());
					e.printStackTrace();
				}
			} else if (resultCode == RESULT_CANCELED) {
				// Did not capture image
				ToastHelper.showToast(getApplicationContext(), getLayoutInflater(),
						getResources().getString(
								R.string.image_preview_error_capture), false);
			} else {
				ToastHelper.showToast(getApplicationContext(), getLayoutInflater(), getResources().getString(
                        R.string.image_preview_error_global), false);
			}
		}
		if (requestCode == 101){
			Logger.log("0000014", LogLevel.INFO, "Try to select an image from local folder ...");
			if (resultCode == RESULT_OK) {
				try {
					// The folder achievement is stored only after addPicture returns; an
					// OutOfMemoryError while adding skips it and is only logged.
					addPicture(data.getData());
					// Update shared preferences
					PicturePuzzle.preferences.edit()
							.putBoolean(
							this.getApplicationContext()
									.getResources()
									.getString(
											R.string.shared_preferences_folder_achievement),
											true).commit();
				} catch (final OutOfMemoryError e) {
					Logger.log("0000039", LogLevel.ERROR, "Out of memory error");
				}
			} else if (resultCode == RESULT_CANCELED) {
				// Did not select image from folder
				ToastHelper.showToast(getApplicationContext(), getLayoutInflater(),
						getResources().getString(
								R.string.image_preview_error_folder_select), false);
			} else {
				ToastHelper.showToast(getApplicationContext(), getLayoutInflater(),
                        getResources().getString(
                                R.string.image_preview_error_global), false);
			}
		}
	}

	/**
	 * Initializes the activity, and sets the view to activity_picture_puzzle_image_select.
	 *
	 * @param savedInstanceState
	 *            The saved instance state of this activity.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is added to the window, so this call
		// stays ahead of super.onCreate and setContentView.
		setFullscreen();
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_picture_puzzle_image_select);
		Logger.log("0000009", LogLevel.INFO, "Image Select started");

		// Activate / deactivate ad
		showAd(false);
		// Find copyright label
		copyrightLabel = (TextView) findViewById(R.id.pictureSelectCopyrightAndAuthor);
		// Find label for picture number
		pictureNumberLabel = (TextView) findViewById(R.id.pictureSelectPictureNumberLabel);

		showRandomPicture();
		findButtons();
		setButtonListeners();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with the matching call in onStop on the same instance.
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
	}
}
