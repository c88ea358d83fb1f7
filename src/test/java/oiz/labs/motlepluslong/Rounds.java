package oiz.labs.motlepluslong;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.TextView;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.io.File;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helpers: a game opened from the menu, the main looper's clock, taps on grid cells, the
 * app's own worker threads (word loading, solvers) waited for, and text checked against its room.
 */
final class Rounds {

	/** The game that open started last, to take it through its lifecycle. */
	static ActivityController<? extends Activity> started;

	private Rounds() {
	}

	/** Presses a menu button and starts the game activity that it opens. */
	static <T extends Activity> T open(int menuButton, Class<T> game) throws Exception {
		Activity menu = MenuActivityTest.launch();
		menu.findViewById(menuButton).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertNotNull(intent);
		ActivityController<T> controller = Robolectric.buildActivity(game, intent).setup();
		started = controller;
		settle();
		return controller.get();
	}

	/** Runs the main looper for the given time. */
	static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the app's threads finish, then runs what the main looper has due. */
	static void settle() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t != Thread.currentThread() && t.getName().matches("Thread-\\d+")) {
				t.join(60000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a cell of a grid or list, as its item click listener receives it. */
	static void tap(AdapterView<?> grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/**
	 * Checks that each line of a laid-out view's text fits the width the view leaves it, measured
	 * in the view's font file at its text size, so that a device draws the line whole.
	 */
	static void assertFits(TextView view, String font) throws Exception {
		Font face = Font.createFont(Font.TRUETYPE_FONT, new File("src/main/assets/fonts/" + font))
				.deriveFont(view.getTextSize());
		int room = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
		for (String line : view.getText().toString().split("\n")) {
			double drawn = face.getStringBounds(line, new FontRenderContext(null, true, true)).getWidth();
			assertTrue("\"" + line + "\" takes " + drawn + " px of " + room, drawn <= room);
		}
	}
}
