/*
 * Loads the game field's puzzle picture in the background while a non-cancelable progress dialog
 * is shown. onPreExecute builds and shows the dialog first, doInBackground loads the bitmap at the
 * field's orientedSize and stores it in the field's puzzleImage, and onPostExecute then cancels
 * the dialog.
 */
package net.quatalix.games.picturepuzzle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

public class GameFieldLoadTask extends

AsyncTask {

	final GameFieldActivity gameField;
	private Bitmap bitmap;
	ProgressDialog progressDialog;
	private Context context;
	private Activity ownerActivity;

	public GameFieldLoadTask(GameFieldActivity gameField, GameFieldActivity activity) {
		super();
		this.gameField = gameField;
		ownerActivity = activity;
		context = ownerActivity;
	}
	
	private void applyBitmap() {
		gameField.puzzleImage = bitmap;
	}

	/**
	 * Always returns null, so the loaded image reaches the game field only through puzzleImage.
	 */
	protected String loadPuzzleImage(String... urls) {
		bitmap = gameField.picture.loadBitmap(context, gameField.orientedSize);

		applyBitmap();
		 
		return null;
	}

	protected void dismissProgress(String result) {
		progressDialog.cancel();
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		return loadPuzzleImage((String[]) arg0);
	}

	@Override
	protected void onPostExecute(Object result) {
		dismissProgress((String) result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(gameField);
		progressDialog.setMessage(context.getString(R.string.gamefield_controller_progress_dialog_message));
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
