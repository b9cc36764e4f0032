/*
 * Loads the saved game's picture off the UI thread: it scales SavegameLoader's shared image with
 * the shared context and writes the result to SavegameLoader.bitmap, which the loader polls. So
 * image and context must be set before execute.
 */
package net.quatalix.games.picturepuzzle.misc;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import net.quatalix.games.picturepuzzle.PicturePuzzle;

class BitmapLoadTask extends AsyncTask {
	private int size;
	private Bitmap bitmap;
	
	public BitmapLoadTask() {				
		// The square size is the smaller screen side, e.g. 1080x1920 gives 1080.
		if (PicturePuzzle.screenHeight > PicturePuzzle.screenWidth) {
			this.size = PicturePuzzle.screenWidth;
		} else {
			size = PicturePuzzle.screenHeight;
		}
	}
	
	private void storeBitmap(){
		SavegameLoader.bitmap = this.bitmap;
	}

	protected String generateBitmap(String... urls) {
		this.bitmap = SavegameLoader.image.loadBitmap(SavegameLoader.context, size);
		storeBitmap();
		return null;
	}

	@Override
	protected void onPreExecute() {
	}

	protected void handleResult(String result) {
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return generateBitmap((String[]) arg0);
	}
	
    @Override
    protected void onPostExecute(Object result) {
    	handleResult((String) result);
    }
}
