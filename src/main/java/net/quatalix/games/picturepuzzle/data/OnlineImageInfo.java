package net.quatalix.games.picturepuzzle.data;

import android.util.Log;

import net.quatalix.games.picturepuzzle.common.LicenseType;

/**
 * Storage class processing and holding information about an image from the Online Image Database.
 * 
 */
public class OnlineImageInfo {
	
	private String resourceUrl, 
				   author, 
				   title,
				   imageUrl,
				   licenseUrl;
	private LicenseType license;
								
	public OnlineImageInfo(String resourceUrl, String author, String title,
			String imageUrl, String license, String licenseUrl) {
		// The trimmed id is appended to a fixed base address, so a blank id leaves only the base,
		// which isVerified rejects. Every argument must be non-null or trim() throws.
		this.resourceUrl = "http://www.puzzle-images.example/pp/additionalresource/"+resourceUrl.trim();
		this.author = author.trim();
		this.title = title.trim();
		this.imageUrl = imageUrl.trim();
		
		if (license.trim().equals("CC BY 2.0")){
			this.license = LicenseType.CC_BY;
		} else if (license.trim().equals("CC BY-ND 2.0")){
			this.license = LicenseType.CC_BY_ND;
		} else if (license.trim().contains("Copyright") || license.trim().contains("copyright")){
			this.license = LicenseType.NO_CC;
		} else {
			this.license = null;
		}
		
		this.licenseUrl = licenseUrl.trim();
	}
	
	/**
	 * Prints the object data to the console.
	 */
	public void printInfo(){
		Log.d("OnlineImage", "Server Loc.: "+this.resourceUrl);
		Log.d("OnlineImage", "Title      : "+this.title);
		Log.d("OnlineImage", "Author     : "+this.author);
		Log.d("OnlineImage", "Image URL  : "+this.imageUrl);
		Log.d("OnlineImage", "License    : "+this.license);
		Log.d("OnlineImage", "License URL: "+this.licenseUrl+"\n");
	}
	
	/**
	 * Checks whether the object data is complete. Return false if there is no information about the image.
	 * 
	 * @return false if there is no information about the image.
	 */
	public boolean isVerified(){
		// Returns false as soon as any field is empty or the license was not recognised. Only a
		// complete record is logged.
		if ( this.resourceUrl.equals("http://www.puzzle-images.example/pp/additionalresource/")
				|| author == null || author.equals("")
				|| title == null || title.equals("")
				|| imageUrl == null || imageUrl.equals("")
				|| license == null
				|| licenseUrl == null || licenseUrl.equals("") ) {
			return false;
		} else {
			Log.d("OnlineImage", "verified! "+this.resourceUrl);
			return true;
		}
	}
	
	/*
	 * Getters
	 */
	public LicenseType getLicense(){
		return this.license;
	}
	public String getLicenseUrl(){
		return this.licenseUrl;
	}
	public String getResourceUrl(){
		return this.resourceUrl;
	}
	public String getAuthor(){
		return this.author;
	}
	public String getTitle(){
		return this.title;
	}
	public String getImageUrl(){
		return this.imageUrl;
	}
}
