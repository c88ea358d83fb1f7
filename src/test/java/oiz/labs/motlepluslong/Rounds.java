package oiz.labs.motlepluslong;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import java.time.Duration;

import org.robolectric.Robolectric;

/**
 * Test helpers: a game opened from the menu, the main looper's clock, taps on grid cells and the
 * app's own worker threads (word loading, solvers) waited for.
 */
final class Rounds {

	private Rounds() {
	}

	/** Presses a menu button and starts the game activity that it opens. */
	static <T extends Activity> T open(int menuButton, Class<T> game) throws Exception {
		Activity menu = MenuActivityTest.launch();
		menu.findViewById(menuButton).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		assertNotNull(intent);
		T activity = Robolectric.buildActivity(game, intent).setup().get();
		settle();
		return activity;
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
}
