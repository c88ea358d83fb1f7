/*
 * Saves an int "mode" in the default shared preferences, then starts a game activity. Mots and
 * Nombres save 0 and open their own game. Mixte saves 1 and opens the letters game, so the
 * alternation always begins with letters.
 */
package oiz.labs.motlepluslong;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;

/**
 * Launcher screen: stores the "mode" preference that both games read on replay (0 replays the same
 * game, 1 alternates them) and opens the chosen game.
 */
public class MenuActivity extends Activity {

	/**
	 * The mode is written before the game starts, so the game reads the new value as soon as it
	 * runs. commit() writes synchronously, so the value is stored by the time startActivity sends
	 * the intent.
	 */
	private void start(final int mode, final Class<?> game) {
		SharedPreferences.Editor editor = PreferenceManager
				.getDefaultSharedPreferences(this).edit();
		editor.putInt("mode", mode);
		editor.commit();
		startActivity(new Intent(this, game));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature has to run before setContentView. If it ran after, Android would
		// throw instead of removing the title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.menu);

		findViewById(R.id.mots_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				start(0, MotLePlusLongActivity.class);
			}
		});
		findViewById(R.id.nombres_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				start(0, CompteEstBonActivity.class);
			}
		});
		// Same game class as Mots; only the stored mode (1 rather than 0) tells Mixte apart.
		findViewById(R.id.mixte_button).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				start(1, MotLePlusLongActivity.class);
			}
		});
	}
}
