/*
 * Starts the game through Host and prints what the first screen shows: its activity class, the
 * texts of its visible views, and any open dialog with its title, message and visible buttons. It
 * then draws the screen into a bitmap and, if a dialog is open, darkens that image and draws the
 * dialog box centred on top. Finally it writes the result to target/start-screen.png. NATIVE
 * graphics mode makes the drawing produce real pixels.
 */
package net.quatalix.games.picturepuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The game's start under Robolectric, its host (README: "Start"): launches the launcher activity
 * as a device would, follows it to the screen it opens, and reports that screen: the texts shown,
 * any open dialog, and a screenshot in target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws IOException {
		Activity screen = new Host().launch();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		View content = screen.getWindow().getDecorView();
		System.out.println("Texts shown:");
		// printTexts returns how many texts it printed. Zero means no TextView on the screen has
		// any text.
		if (printTexts(content) == 0) {
			System.out.println("  (none: the screen shows image buttons)");
		}
		AlertDialog dialog = Host.dialog();
		// The size comes from the laid-out decor view; a width or height of 0 would make
		// createBitmap throw.
		Bitmap shot = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		content.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
			for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
					DialogInterface.BUTTON_NEGATIVE }) {
				// getButton can give null for a button the dialog doesn't have, and unused buttons
				// may be present but not visible.
				if (dialog.getButton(which) != null && dialog.getButton(which).getVisibility() == View.VISIBLE) {
					System.out.println("  [" + dialog.getButton(which).getText() + "]");
				}
			}
			View box = dialog.getWindow().getDecorView();
			// Alpha 128 of 255 dims the screen by about half. The translation then centres the
			// dialog: a 400 px wide box on a 480 px wide shot is shifted 40 px.
			canvas.drawColor(Color.argb(128, 0, 0, 0));
			canvas.translate((shot.getWidth() - box.getWidth()) / 2f, (shot.getHeight() - box.getHeight()) / 2f);
			box.draw(canvas);
		}
		// The path is relative to the working directory, and the target folder must already exist
		// or FileOutputStream throws.
		File file = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality value of 100 has no effect.
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + file.getAbsolutePath());
	}

	/**
	 * Prints the texts of the visible views under the given one.
	 *
	 * @return how many were printed
	 */
	private static int printTexts(View view) {
		int printed = 0;
		// A GONE or INVISIBLE view hides its whole subtree, so none of its children are visited.
		if (view.getVisibility() != View.VISIBLE) {
			return printed;
		}
		// Views with empty text are skipped and do not count.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  \"" + ((TextView) view).getText() + "\"");
			printed++;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printed += printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
		return printed;
	}
}
