/*
 * Robolectric tests of the letters round, opened from the menu's Mots button and run on the app's
 * word lists. The game field set by open is read by every helper. key gives a letter's position on
 * the manual keyboard. letters reads a grid's letters through TextAdapter. draw types eight
 * letters and settles. endOfRound lets the 60 s clock run out and returns the result dialog. The
 * definition tests fake wifi and mobile state through ConnectivityManager's shadow before the
 * round is drawn.
 */
package oiz.labs.motlepluslong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import oiz.labs.motlepluslong.widget.TextAdapter;

/**
 * The letters round, played from the menu's Mots button on the real word lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MotLePlusLongActivityTest {

	/**
	 * Set by open; every helper that reads a view goes through it.
	 */
	private MotLePlusLongActivity game;

	private MotLePlusLongActivity open() throws Exception {
		game = Rounds.open(R.id.mots_button, MotLePlusLongActivity.class);
		return game;
	}

	private GridView grid(int id) {
		return (GridView) game.findViewById(id);
	}

	private String letters(int id) {
		return ((TextAdapter) grid(id).getAdapter()).getPlaquesString();
	}

	/** Opens the manual entry dialog, or returns the one showing. */
	private GridView keyboard() {
		// With no draw yet, the vowel button opens the manual entry dialog; the tests rely on
		// this.
		game.findViewById(R.id.voyelle_button).performClick();
		Dialog entry = ShadowDialog.getLatestDialog();
		return (GridView) entry.findViewById(R.id.saisie_gv);
	}

	/** Keyboard position of a key: "<" A B C D E ">" F .. Z. */
	private static int key(char c) {
		// '<' is 0, 'A' is 1, 'E' is 5 and '>' is 6. From 'F' on, letters start at 7, so 'Q' is 7
		// + 11 = 18 and 'Z' is 27. Only upper-case letters and the two arrows map.
		return c == '<' ? 0 : c == '>' ? 6 : c <= 'E' ? 1 + c - 'A' : 7 + c - 'F';
	}

	private void type(GridView keys, String s) {
		for (char c : s.toCharArray()) {
			Rounds.tap(keys, key(c));
		}
	}

	/** Types a whole draw and lets the clock's first tick run. */
	private void draw(String s) throws Exception {
		type(keyboard(), s);
		Rounds.settle();
	}

	private List<String> words(Dialog result, int list) {
		ListView view = (ListView) result.findViewById(list);
		List<String> words = new ArrayList<String>();
		// Items are read through the adapter rather than child views, so words scrolled out of
		// sight are still counted.
		for (int i = 0; i < view.getAdapter().getCount(); i++) {
			words.add((String) view.getAdapter().getItem(i));
		}
		return words;
	}

	/**
	 * Settling first lets the word-loading thread finish. The 60 s advance then runs the clock
	 * down to zero.
	 */
	private Dialog endOfRound() throws Exception {
		Rounds.settle();
		Rounds.advance(60000);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		return result;
	}

	@Test
	public void randomDrawShowsALetterEvery700msThenStartsTheClock() throws Exception {
		open();
		// Random draw: one letter at 100 ms, seven after six more 700 ms steps with the clock
		// still at 60, then all eight in lower case. Delete is then enabled with its normal label.
		game.findViewById(R.id.consonne_button).performClick();
		Rounds.advance(100);
		assertEquals(1, letters(R.id.gridView1).length());
		Rounds.advance(6 * 700);
		assertEquals(7, letters(R.id.gridView1).length());
		assertEquals("60", ((TextView) game.findViewById(R.id.text1)).getText().toString());
		Rounds.advance(700);
		assertTrue(letters(R.id.gridView1).matches("[a-z]{8}"));
		Button delete = (Button) game.findViewById(R.id.delete_button);
		assertTrue(delete.isEnabled());
		assertEquals(game.getString(R.string.effacer), delete.getText().toString());
		Rounds.advance(1000);
		assertEquals("59", ((TextView) game.findViewById(R.id.text1)).getText().toString());
	}

	@Test
	public void manualDrawFillsCellsUndoesAndCompletesOnTheEighthLetter() throws Exception {
		open();
		GridView keys = keyboard();
		// The '<' cell's view is passed in as convertView for 'Q'. The adapter must therefore
		// reset the colour it gave that key, and the reused cell is expected to be black.
		View back = keys.getAdapter().getView(key('<'), null, keys);
		TextView reused = (TextView) keys.getAdapter().getView(key('Q'), back, keys);
		assertEquals(Color.BLACK, reused.getCurrentTextColor());
		Dialog entry = ShadowDialog.getLatestDialog();
		// The '<' removes the E. Neither a press nor a release of Back closes the dialog. The
		// remaining six letters bring the draw to eight, and the dialog closes on its own.
		type(keys, "QUE<");
		assertEquals("QU", letters(R.id.gridView1));
		entry.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		entry.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(entry.isShowing());
		type(keys, "ESTION");
		assertFalse(entry.isShowing());
		assertEquals("QUESTION", letters(R.id.gridView1));
		assertTrue(game.findViewById(R.id.delete_button).isEnabled());
	}

	@Test
	public void manualDrawKeysThatDoNothingOrClose() throws Exception {
		open();
		GridView keys = keyboard();
		Dialog entry = ShadowDialog.getLatestDialog();
		// '>' with no letters does nothing. '<' with no letters closes the dialog. '>' after one
		// letter closes it and keeps that single letter as the draw.
		type(keys, ">");
		assertTrue(entry.isShowing());
		assertFalse(game.findViewById(R.id.delete_button).isEnabled());
		type(keys, "<");
		assertFalse(entry.isShowing());
		type(keyboard(), "A>");
		assertFalse(entry.isShowing());
		assertEquals("A", letters(R.id.gridView1));
		assertTrue(game.findViewById(R.id.delete_button).isEnabled());
	}

	@Test
	public void tappedLettersBuildTheWordAndDeletePutsTheLastBack() throws Exception {
		open();
		draw("QUESTION");
		View delete = game.findViewById(R.id.delete_button);
		// Delete with no word built leaves the draw as it is.
		delete.performClick();
		assertEquals("QUESTION", letters(R.id.gridView1));
		Rounds.tap(grid(R.id.gridView1), 1);
		// A tapped cell keeps its place but becomes empty, so the second tap on position 1 adds
		// nothing. Tapping position 6 then adds the O.
		Rounds.tap(grid(R.id.gridView1), 1);
		Rounds.tap(grid(R.id.gridView1), 6);
		assertEquals("UO", letters(R.id.gridView2));
		assertEquals("QESTIN", letters(R.id.gridView1));
		delete.performClick();
		assertEquals("U", letters(R.id.gridView2));
		assertEquals("QESTION", letters(R.id.gridView1));
		// Delete puts the O back in its own cell, position 6, and not at the end.
		assertEquals('O', ((TextAdapter) grid(R.id.gridView1).getAdapter()).getPlaque(6));
	}

	@Test
	public void endOfRoundShowsDrawWordAndLongestWordsThenReplays() throws Exception {
		open();
		// Tapping cells 0 to 3 of TRIANGLE builds TRIA. The dialog shows the draw letter by
		// letter, so cell 4 holds "A". It lists the player's word and then the five eight-letter
		// words, in alphabetical order.
		draw("TRIANGLE");
		for (int i = 0; i < 4; i++) {
			Rounds.tap(grid(R.id.gridView1), i);
		}
		Dialog result = endOfRound();
		assertEquals("A", ((TextView) result.findViewById(R.id.text4)).getText().toString());
		assertEquals(Arrays.asList("TRIA"), words(result, R.id.gridView1));
		assertEquals(Arrays.asList("alerting", "altering", "integral", "relating", "triangle"),
				words(result, R.id.gridView2));
		ListView bottom = (ListView) result.findViewById(R.id.gridView2);
		View row = bottom.getAdapter().getView(4, null, bottom);
		assertEquals("G", ((TextView) row.findViewById(R.id.text6)).getText().toString());
		Button reload = (Button) game.findViewById(R.id.reload_button);
		assertEquals(game.getString(R.string.rejouer), reload.getText().toString());

		// Replay empties the draw, sets the clock back to 60, and disables the main replay button
		// again.
		result.findViewById(R.id.reload_button).performClick();
		assertFalse(result.isShowing());
		assertEquals("", letters(R.id.gridView1));
		assertEquals("60", ((TextView) game.findViewById(R.id.text1)).getText().toString());
		assertFalse(reload.isEnabled());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void endOfRoundDialogShowsEachWordWholeOnAPhoneScreen() throws Exception {
		open();
		draw("TRIANGLE");
		// Cells 1 and 2 give "RI". Its row's other six cells stay blank, so the joined text reads
		// "RI".
		Rounds.tap(grid(R.id.gridView1), 1);
		Rounds.tap(grid(R.id.gridView1), 2);
		Dialog result = endOfRound();
		List<View> rows = new ArrayList<View>();
		// The dialog's own draw row comes first, then each visible row of both lists. Every cell
		// is checked against the game's letter font, and each definition button must end inside
		// its row.
		rows.add(result.findViewById(R.id.text1).getRootView());
		for (int list : new int[] { R.id.gridView1, R.id.gridView2 }) {
			ListView view = (ListView) result.findViewById(list);
			for (int i = 0; i < view.getChildCount(); i++) {
				rows.add(view.getChildAt(i));
			}
		}
		List<String> shown = new ArrayList<String>();
		for (View row : rows) {
			StringBuilder word = new StringBuilder();
			for (int cell : new int[] { R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5,
					R.id.text6, R.id.text7, R.id.text8 }) {
				TextView letter = (TextView) row.findViewById(cell);
				Rounds.assertFits(letter, "Dunkin.ttf");
				word.append(letter.getText());
			}
			shown.add(word.toString());
			View definition = row.findViewById(R.id.def_button);
			assertTrue(definition == null || definition.getRight() <= row.getWidth());
		}
		assertEquals(Arrays.asList("TRIANGLE", "RI", "ALERTING", "ALTERING", "INTEGRAL", "RELATING",
				"TRIANGLE"), shown);
	}

	@Test
	public void leavingTheScreenStopsTheDrawAndTheClock() throws Exception {
		open();
		game.findViewById(R.id.consonne_button).performClick();
		Rounds.advance(100);
		// The first letter is shown at 100 ms; after destroy, no further letter and no clock tick
		// may run.
		Rounds.started.pause().stop().destroy();
		Rounds.advance(8 * 700 + 61000);
		assertEquals(1, letters(R.id.gridView1).length());

		open();
		draw("QUESTION");
		TextView clock = (TextView) game.findViewById(R.id.text1);
		String left = clock.getText().toString();
		Rounds.started.pause().stop().destroy();
		Rounds.advance(61000);
		assertEquals(left, clock.getText().toString());
	}

	@Test
	public void flagChoosesTheDictionary() throws Exception {
		open();
		game.findViewById(R.id.dico).performClick();
		// Choosing the French flag saves "-fr" and changes the flag's image. Settling lets the new
		// word list load before the next draw.
		ShadowDialog.getLatestDialog().findViewById(R.id.dico_fr).performClick();
		assertEquals("-fr", PreferenceManager.getDefaultSharedPreferences(game)
				.getString("dicopref", ""));
		assertEquals(R.drawable.fr,
				shadowOf(game.findViewById(R.id.dico).getBackground()).getCreatedFromResId());
		Rounds.settle();
		draw("QUESTION");
		// The same draw gives three French words, and just one once the US list is chosen.
		assertEquals(Arrays.asList("question", "qu\u00eations", "toniques"), words(endOfRound(), R.id.gridView2));

		game.findViewById(R.id.dico).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dico_us).performClick();
		assertEquals(R.drawable.us,
				shadowOf(game.findViewById(R.id.dico).getBackground()).getCreatedFromResId());
		Rounds.settle();
		draw("QUESTION");
		assertEquals(Arrays.asList("question"), words(endOfRound(), R.id.gridView2));
	}

	/** Wifi and mobile networks as a device reports them, both connected or both not. */
	private void networks(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) game
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both network types get the same state, connected or not.
		State state = connected ? State.CONNECTED : State.DISCONNECTED;
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			// Each type gets its own NetworkInfo marked available, with its type name set so it
			// reads "WIFI" or "MOBILE".
			NetworkInfo info = ShadowNetworkInfo.newInstance(null, type, 0, true, state);
			ReflectionHelpers.setField(info, "mTypeName",
					type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf(cm).setNetworkInfo(type, info);
		}
	}

	private Button definitionButton(boolean connected) throws Exception {
		open();
		networks(connected);
		// ELEPHANT has a single longest word, so row 0 of the bottom list holds its definition
		// button.
		draw("ELEPHANT");
		Dialog result = endOfRound();
		ListView bottom = (ListView) result.findViewById(R.id.gridView2);
		return (Button) bottom.getAdapter().getView(0, null, bottom).findViewById(R.id.def_button);
	}

	@Test
	public void definitionOpensTheWordsPageAndBackClosesIt() throws Exception {
		definitionButton(true).performClick();
		Dialog definition = ShadowDialog.getLatestDialog();
		assertTrue(definition.isShowing());
		String url = shadowOf((WebView) definition.findViewById(R.id.webview)).getLastLoadedUrl();
		// The loaded page must be the English one for the lower-case word.
		assertTrue(url, url.contains("/en/") && url.contains("w=elephant&"));
		definition.findViewById(R.id.back_button).performClick();
		assertFalse(definition.isShowing());
	}

	@Test
	public void definitionWithoutConnectionShowsTheAlert() throws Exception {
		// With both networks down, the definition button shows the connection alert rather than a
		// page.
		definitionButton(false).performClick();
		assertEquals(game.getString(R.string.connection_alert_title),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}
}
