/*
 * Downloads an XML list of extra puzzle images on a background thread and keeps the entries that
 * pass verification. doInBackground delegates to loadOnlineImages. That method replaces
 * PicturePuzzle.onlineImages with a fresh list, parses every image element into an OnlineImageInfo
 * and adds only the verified ones. The outcome goes to PicturePuzzle.onlineLoadState: the verified
 * count on success, or -1 on any failure.
 */
package net.quatalix.games.picturepuzzle;

import android.os.AsyncTask;

import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.quatalix.games.picturepuzzle.common.LogLevel;
import net.quatalix.games.picturepuzzle.data.Logger;
import net.quatalix.games.picturepuzzle.data.OnlineImageInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

class OnlineImageLoadTask extends AsyncTask<String, Void, String> {

    /**
     * -1 means no successful load, and it stays so until the whole list has been parsed.
     */
    int imageCount = -1;

    /**
     * Publishes the number of verified online images to the game
     */
    private void storeImageCount() {
	PicturePuzzle.onlineLoadState = this.imageCount;
    }
    
    /**
     * Loads the online image list and keeps the verified images
     */
    protected String loadOnlineImages(final String... params) {

	// The shared list is replaced before downloading, so on failure it is either empty or holds
	// only the images verified before the error.
	PicturePuzzle.onlineImages = new ArrayList<OnlineImageInfo>();

	try {
	    final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	    // do not expand entity references from the downloaded document
	    dbf.setExpandEntityReferences(false);
	    final DocumentBuilder db = dbf.newDocumentBuilder();
	    final Document doc = db.parse(new URL("http://www.puzzle-resources.example/pp/additionalresource/additionalResources.xml").openStream());

	    doc.getDocumentElement().normalize();
	    final NodeList nodes = doc.getElementsByTagName("image");
	    
	    Logger.log("0000104", LogLevel.INFO, "Images in online XML: " + nodes.getLength());

	    // process each image node
	    for (int i = 0; i < nodes.getLength(); i++) {
		final Node childNode = nodes.item(i);

		if (childNode.getNodeType() == Node.ELEMENT_NODE) {
		    final Element imageElement = (Element) childNode;

		    // Each field comes from the first child tag of that name. A missing tag makes item(0)
		    // return null, and the resulting NullPointerException ends the whole load in the catch
		    // below.
		    final OnlineImageInfo info = new OnlineImageInfo(
			    imageElement.getElementsByTagName("filename").item(0).getTextContent(),
			    imageElement.getElementsByTagName("author").item(0).getTextContent(),
			    imageElement.getElementsByTagName("title").item(0).getTextContent(),
			    imageElement.getElementsByTagName("url").item(0).getTextContent(),
			    imageElement.getElementsByTagName("kind").item(0).getTextContent(),
			    imageElement.getElementsByTagName("link").item(0).getTextContent());
		    
		    if (info.isVerified()) {
			PicturePuzzle.onlineImages.add(info);
		    } else {
			// Rejected entries are only reported through printInfo and are left out of the list.
			info.printInfo();
		    }
		}
	    }

	    this.imageCount = PicturePuzzle.onlineImages.size();
	    Logger.log("0000105", LogLevel.INFO, "Images verified: " + this.imageCount);
	    this.storeImageCount();

	} catch (final Exception e) {
	    e.printStackTrace();
	    // Any failure, whether from the network, the parser or a missing tag, reports -1, even if
	    // some images were already added.
	    this.imageCount = -1;
	    this.storeImageCount();
	}

	// The task yields no result; the count reaches the game only through onlineLoadState.
	return null;
    }

    @Override
    protected String doInBackground(final String... params) {
	// params are passed on but never read; the source address is fixed inside loadOnlineImages.
	return this.loadOnlineImages(params);
    }
}
