/*
 * Finds the menu the way a launcher does: it resolves the app's MAIN/LAUNCHER intent through the
 * package manager and loads that class by name. Because of this, a changed manifest entry breaks
 * the test even though MenuActivity is never named. check clicks one button on a fresh menu. It
 * then reads the saved mode and the class of the intent the menu started. Rounds.open reuses
 * launch to start every game test from the menu.
 */
package oiz.labs.motlepluslong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, from the manifest's MAIN/LAUNCHER activity, and plays its
 * three buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	/**
	 * setPackage keeps resolution within this app. The activity is built with the same MAIN intent
	 * a launcher would send.
	 */
	static Activity launch() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(main, 0);
		Class<? extends Activity> menu = Class.forName(launcher.activityInfo.name)
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(menu, main).setup().get();
	}

	private void check(int button, int mode, Class<?> game) throws Exception {
		Activity menu = launch();
		menu.findViewById(button).performClick();
		// A default of -1 lets a missing preference be told apart from a saved 0.
		assertEquals(mode, PreferenceManager.getDefaultSharedPreferences(menu).getInt("mode", -1));
		assertEquals(game.getName(),
				shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuStoresModeAndOpensGame() throws Exception {
		// Each call launches a new menu activity and checks one button.
		check(R.id.mots_button, 0, MotLePlusLongActivity.class);
		check(R.id.nombres_button, 0, CompteEstBonActivity.class);
		check(R.id.mixte_button, 1, MotLePlusLongActivity.class);
	}
}
