/*
 * Drives the about screens, the feedback form and the online picture list through Host, clicking
 * views and then reading the requests, toasts and preferences they leave behind. Tests that need
 * the network start a separate content server process on port 80. It serves a two-entry picture
 * list and writes each feedback it receives to a file, and stopServer ends it after every test.
 * Each test begins either with returning() or with a fresh launch that answers the welcome
 * dialogs, because the main menu reads the stored flags when it starts. The static
 * PicturePuzzle.images list shows which pictures were loaded.
 */
package net.quatalix.games.picturepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.quatalix.games.picturepuzzle.common.ImageSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {

	/**
	 * File the content server writes received feedback into, read back line by line.
	 */
	private static final Path FEEDBACK = Paths.get("target/test-feedback.txt");

	private final Host host = new Host();
	/**
	 * The content server's process; it stays null in tests that never start it, and stopServer
	 * checks for that.
	 */
	private Process server;

	/**
	 * Starts the content server stand-in on port 80 with a picture list of one complete and one
	 * incomplete entry.
	 */
	private void startServer() throws IOException, InterruptedException {
		// Folder handed to the server, holding one picture file and the XML list that describes
		// the pictures.
		Path data = Files.createDirectories(Paths.get("target/test-content"));
		Files.copy(Paths.get("stubs/server/data/online01.png"), data.resolve("online01.png"),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Only the first entry has a title. The online test expects exactly one picture added to
		// the four presets, so the entry with the empty title is the one left out.
		Files.writeString(data.resolve("additionalResources.xml"), "<images>"
				+ image("online01.png", "Ann Author", "Lake", "CC BY 2.0")
				+ image("online02.png", "Bob Author", "", "CC BY 2.0") + "</images>");
		// Removing old feedback lets a test assert that nothing has been sent yet and then read
		// back only its own line.
		Files.deleteIfExists(FEEDBACK);
		// Runs the server as a single-file Java program on the same JDK, passing the data folder
		// and the feedback file, and keeps its output in a log.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/ContentServer.java",
				data.toString(), FEEDBACK.toString()).redirectErrorStream(true)
				.redirectOutput(new File("target/test-content-server.log")).start();
		// Polls the port up to 200 times at 100 ms, about 20 seconds in all; the first connection
		// that succeeds shows the server is listening.
		for (int i = 0; i < 200; i++) {
			try (Socket socket = new Socket("127.0.0.1", 80)) {
				return;
			} catch (IOException notYet) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("content server did not start");
	}

	/**
	 * Builds one image element. The values are joined without escaping, so they must not contain
	 * markup characters.
	 */
	private static String image(String file, String author, String title, String kind) {
		return "<image><filename>" + file + "</filename><author>" + author + "</author><title>" + title
				+ "</title><url>https://photos.example/" + file + "</url><kind>" + kind
				+ "</kind><link>https://creativecommons.org/licenses/by/2.0/</link></image>";
	}

	/**
	 * Ends the server and waits for it to exit, so the next test can bind port 80 again.
	 */
	@After
	public void stopServer() throws InterruptedException {
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
	}

	/**
	 * Marks a returning player (welcome dialogs done) with the online-pictures choice. This is
	 * committed before launch because the main menu reads it when it starts.
	 */
	private MainMenu returning(boolean onlinePictures) {
		Host.returningPlayer(1).putBoolean(Host.text(R.string.shared_preferences_use_online_content), onlinePictures)
				.commit();
		return (MainMenu) host.launch();
	}

	/**
	 * Clicks button on the screen in front, follows to the screen that opens, and clicks next
	 * there; next must belong to that second screen.
	 */
	private Activity open(int button, int next) {
		host.follow().findViewById(button).performClick();
		host.follow().findViewById(next).performClick();
		return host.follow();
	}

	/** The messages of every toast shown so far. */
	private static List<String> toasts() {
		Host.idle();
		List<String> messages = new ArrayList<String>();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			messages.add(((TextView) toast.getView().findViewById(R.id.customToastMessage)).getText().toString());
		}
		return messages;
	}

	private static void fill(Activity form, String name, String mail, String feedback) {
		((EditText) form.findViewById(R.id.feedbackNameInputField)).setText(name);
		((EditText) form.findViewById(R.id.feedbackEMailInputField)).setText(mail);
		((EditText) form.findViewById(R.id.feedbackFeedbackText)).setText(feedback);
		form.findViewById(R.id.feedbackSendButton).performClick();
	}

	/**
	 * Polls up to 100 times at 100 ms for the message, since the send is not finished when the
	 * click returns. It returns the latest toast either way, so on a timeout the caller's
	 * assertion shows what appeared instead.
	 */
	private static String waitForToast(int message) throws InterruptedException {
		for (int i = 0; i < 100 && !toasts().contains(Host.text(message)); i++) {
			Thread.sleep(100);
		}
		return toasts().get(toasts().size() - 1);
	}

	@Test
	public void aboutEntriesShareOpenPagesRateAndGoHome() {
		// A highest finished level of 4 puts " 4" into the shared message.
		Host.prefs().edit().putInt(Host.text(R.string.shared_preferences_max_finished_level), 4).commit();
		returning(false).findViewById(R.id.mainMenuAboutButton).performClick();
		Activity about = host.follow();
		// Each row holds the text and the button of one entry; clicking either one must make the
		// same request.
		int[][] entries = { { R.id.aboutMenuShareText, R.id.aboutMenuShareButton },
				{ R.id.aboutMenuTwitterText, R.id.aboutMenuTwitterButton },
				{ R.id.aboutMenuFacebookText, R.id.aboutMenuFacebookButton },
				{ R.id.aboutMenuMoreGamesText, R.id.aboutMenuMoreGamesButton },
				{ R.id.aboutMenuRateText, R.id.aboutMenuRateButton },
				{ R.id.aboutMenuAboutText, R.id.aboutMenuAboutButton },
				{ R.id.aboutMenuFeedbackText, R.id.aboutMenuFeedbackButton } };
		// In-app screens are matched by class name; other requests are matched by action plus the
		// data URI or, for sharing, the extra text.
		String[] expected = {
				Intent.ACTION_SEND + " " + Host.text(R.string.about_share_message_a) + " 4"
						+ Host.text(R.string.about_share_message_b),
				Intent.ACTION_VIEW + " http://www.twitter.com/PuzzleStudio",
				Intent.ACTION_VIEW + " http://www.facebook.com/PuzzleStudio",
				Intent.ACTION_VIEW + " market://search?q=pub:PuzzleStudio",
				Intent.ACTION_VIEW + " market://details?id=net.quatalix.games.picturepuzzle",
				AboutDetailActivity.class.getName(), FeedbackActivity.class.getName() };

		for (int i = 0; i < entries.length; i++) {
			for (int view : entries[i]) {
				about.findViewById(view).performClick();
				// request() takes the intent off the queue, so in-app screens are never started
				// and the about screen stays in front for the next click.
				Intent request = Host.request();
				assertEquals(expected[i], request.getComponent() != null ? request.getComponent().getClassName()
						: request.getAction() + " " + (request.getData() != null ? request.getDataString()
								: request.getStringExtra(Intent.EXTRA_TEXT)));
			}
		}
		// Using the rate entry stores rated as 1.
		assertEquals(1, Host.prefs().getInt(Host.text(R.string.shared_preferences_rated), -1));

		about.findViewById(R.id.aboutMenuHomeButton).performClick();
		assertTrue(host.follow() instanceof MainMenu);
	}

	@Test
	public void aboutDetailOpensTheFormTheWebsiteAndHome() {
		returning(false);
		Activity detail = open(R.id.mainMenuAboutButton, R.id.aboutMenuAboutText);

		detail.findViewById(R.id.aboutDetailMenuUrl).performClick();
		assertEquals("http://www.gamestudio.example", Host.request().getDataString());
		// The mail entry opens the feedback form, which follow() then starts.
		detail.findViewById(R.id.aboutDetailMenuContentMail).performClick();
		assertTrue(host.follow() instanceof FeedbackActivity);
		detail.findViewById(R.id.aboutDetailMenuHomeButton).performClick();
		assertTrue(host.follow() instanceof MainMenu);
	}

	@Test
	public void feedbackFormIsDisabledOffline() {
		returning(false);
		// Goes offline before the form is created, so the form starts in its offline state.
		Host.offline();
		Activity form = open(R.id.mainMenuAboutButton, R.id.aboutMenuFeedbackButton);

		assertEquals(View.VISIBLE, form.findViewById(R.id.feedbackOffline).getVisibility());
		assertEquals(View.INVISIBLE, form.findViewById(R.id.feedbackSendButton).getVisibility());
		assertFalse(form.findViewById(R.id.feedbackNameInputField).isEnabled());
		assertFalse(form.findViewById(R.id.feedbackFeedbackText).isEnabled());
	}

	@Test
	public void feedbackIsCheckedThenSentAndKept() throws Exception {
		startServer();
		returning(false);
		Activity form = open(R.id.mainMenuAboutButton, R.id.aboutMenuFeedbackText);

		// A blank name and empty feedback give two errors, in that order. An empty mail address is
		// allowed, as the later send shows.
		fill(form, " ", "", "");
		assertEquals(List.of(Host.text(R.string.feedback_error_name), Host.text(R.string.feedback_error_feedback)),
				toasts());
		// A mail address with nothing after the @ gives the third toast, index 2, and nothing
		// reaches the server.
		fill(form, "Ann", "ann@", "Nice");
		assertEquals(Host.text(R.string.feedback_error_mail), toasts().get(2));
		assertFalse(Files.exists(FEEDBACK));

		fill(form, "Ann", "", "Nice game\nThanks");
		assertEquals(Host.text(R.string.feedback_thank_you), waitForToast(R.string.feedback_thank_you));
		// The server stores name, sender and feedback on one tab-separated line, with the newline
		// in the feedback written as backslash-n.
		assertEquals(List.of("name=Ann\tfrom=\tfeedback=Nice game\\nThanks"), Files.readAllLines(FEEDBACK));
	}

	@Test
	public void feedbackThatCannotBeSentSaysSo() throws InterruptedException {
		// No server is started here, so sending fails.
		returning(false);
		Activity form = open(R.id.mainMenuAboutButton, R.id.aboutMenuFeedbackButton);

		fill(form, "Ann", "ann@example.org", "Nice");

		assertEquals(Host.text(R.string.feedback_error_send), waitForToast(R.string.feedback_error_send));
	}

	@Test
	public void onlinePicturesFollowThePresetsAndPlay() throws Exception {
		startServer();
		returning(true);

		// Four presets plus the one complete online entry make five. The presets come first, so
		// index 3 is the last in-game picture and index 4 the online one.
		assertEquals(5, PicturePuzzle.images.size());
		assertEquals(ImageSource.INGAME, PicturePuzzle.images.get(3).getSource());
		// The picture's address is built from a base of its own plus the file name, not from the
		// entry's url element.
		assertEquals("http://www.puzzle-images.example/pp/additionalresource/online01.png",
				PicturePuzzle.images.get(4).getImageUrl().toString());
		assertEquals("Ann Author", PicturePuzzle.images.get(4).getAuthor());

		host.follow().findViewById(R.id.mainMenuPlayButton).performClick();
		ImageSelect select = (ImageSelect) host.follow();
		// The starting picture is not fixed; stepping left wraps around, so the loop reaches index
		// 4 from any start.
		while (select.currentPhoto != PicturePuzzle.images.get(4)) {
			select.findViewById(R.id.pictureSelectButtonArrowLeft).performClick();
		}
		select.findViewById(R.id.pictureSelectButtonPlay).performClick();
		host.follow().findViewById(R.id.levelSelectButtonPlay).performClick();
		GameFieldActivity game = (GameFieldActivity) host.follow();
		PuzzleBoard board = ReflectionHelpers.getField(game, "gameController");
		// Three diagonal tiles serve as a fingerprint of the shuffled board.
		String tiles = board.getTileLabel(0, 0) + board.getTileLabel(1, 1) + board.getTileLabel(2, 2);

		// Back leaves the game and the resume button restores it. The same labels and the online
		// source show the save kept both.
		game.onBackPressed();
		host.follow().findViewById(R.id.mainMenuResumeButton).performClick();
		game = (GameFieldActivity) host.follow();
		board = ReflectionHelpers.getField(game, "gameController");
		assertEquals(tiles, board.getTileLabel(0, 0) + board.getTileLabel(1, 1) + board.getTileLabel(2, 2));
		assertEquals(ImageSource.ONLINE, game.picture.getSource());
	}

	@Test
	public void onlineOptionAndWelcomeAnswerLoadTheList() throws Exception {
		startServer();
		// A fresh install shows the welcome dialogs. Neutral passes the greeting, negative
		// declines the first question (sign-in, as MainMenuTest shows), and positive accepts the
		// second, online pictures, so the list grows to five.
		MainMenu menu = (MainMenu) host.launch();
		Host.answer(DialogInterface.BUTTON_NEUTRAL);
		Host.answer(DialogInterface.BUTTON_NEGATIVE);
		Host.answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(5, PicturePuzzle.images.size());

		// The first click turns online pictures off and reloads only the presets; the second click
		// turns them on again.
		menu.findViewById(R.id.mainMenuOptionMenuOnlineContent).performClick();
		assertEquals(4, PicturePuzzle.images.size());
		menu.findViewById(R.id.mainMenuOptionMenuOnlineContent).performClick();
		assertEquals(Host.text(R.string.main_menu_enable_online_content), Host.toast());
		assertEquals(Host.text(R.string.main_menu_use_additional_online_content_yes),
				((TextView) menu.findViewById(R.id.mainMenuOptionMenuOnlineContentLabel)).getText().toString());
		assertEquals(5, PicturePuzzle.images.size());
	}

	@Test
	public void withTheServerDownThePresetsAloneAreListed() {
		// Without the server, loading the online list fails and only the four presets remain.
		returning(true);

		assertEquals(4, PicturePuzzle.images.size());
	}
}
