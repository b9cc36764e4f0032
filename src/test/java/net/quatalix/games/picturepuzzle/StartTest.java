/*
 * Checks that launching the game opens the main menu with the welcome dialog showing and carrying
 * the expected title.
 */
package net.quatalix.games.picturepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensMainMenuWithWelcomeDialog() {
		Activity screen = new Host().launch();

		assertTrue(screen instanceof MainMenu);
		AlertDialog dialog = Host.dialog();
		assertTrue(dialog.isShowing());
		assertEquals(Host.text(R.string.main_menu_welcome_dialog_header), shadowOf(dialog).getTitle());
	}
}
