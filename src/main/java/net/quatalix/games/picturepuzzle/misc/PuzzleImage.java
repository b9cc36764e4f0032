package net.quatalix.games.picturepuzzle.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import net.quatalix.games.picturepuzzle.R;
import net.quatalix.games.picturepuzzle.common.ImageSource;
import net.quatalix.games.picturepuzzle.common.LicenseType;
import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;

/**
 * Class representing the puzzle image.
 * 
 */

public class PuzzleImage {
	/**
	 * Exactly one of resourceId, uri and imageUrl is set, chosen by source. The other two keep
	 * their defaults of 0 or null.
	 */
	private ImageSource source;
	private String author, title;
	private Uri uri;
	private int resourceId;
	private LicenseType license;
	private URL imageUrl, infoUrl, licenseUrl;
	
	/**
	 * Constructor for INGAME images.
	 * 
	 * @param resourceId The resource from the resources directory (R).
	 * @param author The author of the image.
	 * @param title The title of the image.
	 * @param infoUrl The http url to a webpage containing more information about the work/author.
	 * @param license The license type of the image.
	 * @param licenseUrl The http url to the license.
	 */
	public PuzzleImage(int resourceId, String author, String title,
			String infoUrl, LicenseType license, String licenseUrl) {
		this.resourceId = resourceId;
		this.source = ImageSource.INGAME;
		this.author = author;
		this.title = title;
		this.license = license;
		
		// infoUrl is parsed first. If it fails, licenseUrl is never parsed and both stay null. If
		// only licenseUrl fails, infoUrl is kept. Construction always completes.
		try {
			this.infoUrl = new URL(infoUrl);
			this.licenseUrl = new URL(licenseUrl);
		} catch (MalformedURLException e) {
			Logger.log("0000106", LogLevel.ERROR, "error in license url");
			e.printStackTrace();
		}
	}
	
	/**
	 * Constructor for LOCAL images.
	 * 
	 * @param uri The URI from the device which points to the image.
	 * @param author The author of the image.
	 * @param title The title of the image.
	 * @param infoUrl The http url to a webpage containing more information about the work/author.
	 * @param license The license type of the image.
	 * @param licenseUrl The http url to the license.
	 */
	public PuzzleImage(Uri uri, String author, String title,
			String infoUrl, LicenseType license, String licenseUrl) {
		this.uri = uri;
		this.source = ImageSource.LOCAL;
		this.author = author;
		this.title = title;
		this.license = license;
		
		// Same handling as the INGAME constructor, with the same log id.
		try {
			this.infoUrl = new URL(infoUrl);
			this.licenseUrl = new URL(licenseUrl);
		} catch (MalformedURLException e) {
			Logger.log("0000106", LogLevel.ERROR, "error in license url");
			e.printStackTrace();
		}
	}

	/**
	 * Constructor for ONLINE images.
	 * 
	 * @param imageUrl The http url of the image.
	 * @param author The author of the image.
	 * @param title The title of the image.
	 * @param infoUrl The http url to a webpage containing more information about the work/author.
	 * @param license The license type of the image.
	 * @param licenseUrl The http url to the license.
	 */
	public PuzzleImage(URL imageUrl, String author, String title,
			String infoUrl, LicenseType license, String licenseUrl) {
		this.imageUrl = imageUrl;
		this.source = ImageSource.ONLINE;
		this.author = author;
		this.title = title;
		this.license = license;
		
		// Same handling as the INGAME constructor, with the same log id.
		try {
			this.infoUrl = new URL(infoUrl);
			this.licenseUrl = new URL(licenseUrl);
		} catch (MalformedURLException e) {
			Logger.log("0000106", LogLevel.ERROR, "error in license url");
			e.printStackTrace();
		}
	}
	
	/**
	 * Loads the image from its source as a bitmap.
	 * 
	 * @param context The context in which the Bitmap is generated.
	 * @param screenSize The size the image should be scaled to in px.
	 * @return The generated Bitmap.
	 */
	public Bitmap loadBitmap(Context context,
			int screenSize) {
		// Stays null when loading throws IOException, so callers must check the result.
		Bitmap bit = null;
		
		// source is set by every constructor, so one of the three branches always runs.
		switch (source){
			case ONLINE: 
				try {
					// Passing screenSize twice asks for a square target of screenSize by
					// screenSize px.
					bit = Picasso.with(context).load(imageUrl.toString()).resize(screenSize, screenSize).centerCrop().get();
				} catch (IOException e) {
					Logger.log("0000047", LogLevel.ERROR, "Generating Bitmap failed");
					e.printStackTrace();
				}
				break;
			case INGAME: 
				try {
					bit = Picasso.with(context).load(resourceId).resize(screenSize, screenSize).centerCrop().get();
				} catch (IOException e) {
					Logger.log("0000045", LogLevel.ERROR, "Generating Bitmap failed");
					e.printStackTrace(); 
				}
				break;
			case LOCAL: 
				try {
					bit = Picasso.with(context).load(uri).resize(screenSize, screenSize).centerCrop().get();
				} catch (IOException e) {
					Logger.log("0000046", LogLevel.ERROR, "Generating Bitmap failed");
					e.printStackTrace(); 
				}
				break;
		}
		return bit;
	}

	public ImageSource getSource() {
		return source;
	}

	/**
	 * Loads and places the image in the provided view.
	 * 
	 * @param context The context in which the Bitmap is generated.
	 * @param imageView The ImageView into which to place the image.
	 * @param screenSize The size the image should be scaled to in px.
	 */
	public void fillView(Context context,
			ImageView imageView,
			int screenSize) {
		// Each source logs its own id, so the log shows which branch ran.
		switch (source){
			case ONLINE: 
				// imageUrl is only set for ONLINE images, so this dereference is valid only in
				// this branch.
				Logger.log("0000043", LogLevel.DEBUG, "Filling ImageView with an URL ("+imageUrl.toString()+") from PicturePuzzleImage");
				
				// R.drawable.loading and R.drawable.loading_error are passed before the target
				// view.
				Picasso.with(context).load(imageUrl.toString()).resize(screenSize, screenSize).centerCrop().placeholder(R.drawable.loading)
				.error(R.drawable.loading_error).into(imageView);
				break;
				
			case INGAME: 
				Logger.log("0000041", LogLevel.DEBUG, "Filling ImageView with an Integer from PicturePuzzleImage");
				Picasso.with(context).load(resourceId).resize(screenSize, screenSize).centerCrop().placeholder(R.drawable.loading)
				.error(R.drawable.loading_error).into(imageView);
				break;
				
			case LOCAL:
				Logger.log("0000042", LogLevel.DEBUG, "Filling ImageView with an URI from PicturePuzzleImage");
				Picasso.with(context).load(uri).resize(screenSize, screenSize).centerCrop().placeholder(R.drawable.loading)
				.error(R.drawable.loading_error).into(imageView);
				break;
				
			// Reached only if a new ImageSource constant is added without a branch here.
			default: Logger.log("0000044", LogLevel.ERROR, "Trying to fill an ImageView with something which does not exists");
				break;
		}
	}

	/*
	 *	Getters 
	 */
	public int getResourceId(){
		return this.resourceId;
	}
	public Uri getUri(){
		return this.uri;
	}
	public URL getImageUrl(){
		return this.imageUrl;
	}
	public String getAuthor(){
		return this.author;
	}
	public LicenseType getLicense(){
		return this.license;
	}
	public URL getLicenseUrl(){
		return this.licenseUrl;
	}
	public String getTitle(){
		return this.title;
	}
	public URL getInfoUrl(){
		return this.infoUrl;
	}
}
