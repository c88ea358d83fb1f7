/*
 * Robolectric tests of the numbers round, opened through the menu's Nombres button with
 * Rounds.open. They fake time with the main looper's clock. The game field set by open is read by
 * every helper, so open must run first. The helpers work as follows: type presses keypad keys by
 * their position in KEYS; play taps plate cells or operator buttons; plates reads six cells
 * through IntAdapter, where -1 is an empty cell. draw types a whole draw, then waits on
 * Rounds.settle so the solver thread ends and the first clock tick runs.
 */
package oiz.labs.motlepluslong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import oiz.labs.motlepluslong.widget.IntAdapter;

/**
 * The numbers round, played from the menu's Nombres button, and Mixte's alternation.
 */
@RunWith(RobolectricTestRunner.class)
public class CompteEstBonActivityTest {

	/** The keypad, by position; while the target is typed, "10" reads as 0. */
	private static final List<String> KEYS = Arrays.asList("", "<", "1", "2", "3", "10", "", "",
			"25", "4", "5", "6", "50", "", "", "75", "7", "8", "9", "100", "");

	/**
	 * Set by open, or in the Mixte test by building the activity from the letters game's next
	 * intent.
	 */
	private CompteEstBonActivity game;

	private CompteEstBonActivity open() throws Exception {
		game = Rounds.open(R.id.nombres_button, CompteEstBonActivity.class);
		return game;
	}

	private String text(int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/**
	 * Reads only positions 0 to 5, which are the six plates of a draw.
	 */
	private List<Integer> plates() {
		IntAdapter adapter = (IntAdapter) ((GridView) game.findViewById(R.id.gridView1)).getAdapter();
		List<Integer> plates = new ArrayList<Integer>();
		for (int i = 0; i < 6; i++) {
			plates.add(adapter.getPlaque(i));
		}
		return plates;
	}

	/** Opens the entry dialog and presses keys, "0" standing for the target's 0. */
	private Dialog type(String keys) {
		// Pressing propose opens the entry dialog, and getLatestDialog returns it.
		game.findViewById(R.id.propose_button).performClick();
		Dialog entry = ShadowDialog.getLatestDialog();
		GridView pad = (GridView) entry.findViewById(R.id.saisie_gv);
		for (String k : keys.split(" ")) {
			// A "0" is mapped to the "10" key, which types 0 while the target is entered. For
			// example, "1 0" taps position 2, then position 5. indexOf returns the first match, so
			// each label is expected to appear once.
			Rounds.tap(pad, KEYS.indexOf("0".equals(k) ? "10" : k));
		}
		return entry;
	}

	/** A typed draw, with the solver done and the clock's first tick run. */
	private void draw(String keys) throws Exception {
		type(keys);
		Rounds.settle();
	}

	/** Taps plate cells and operator buttons: a number is a cell, anything else a button id. */
	private void play(int... taps) {
		for (int t : taps) {
			// Plate cells are 0 to 5; resource ids are large positive values, so an id never falls
			// below 6.
			if (t < 6) {
				Rounds.tap((GridView) game.findViewById(R.id.gridView1), t);
			} else {
				game.findViewById(t).performClick();
			}
		}
	}

	@Test
	public void randomDrawShowsSixPlatesThenTheTargetAndStartsTheClock() throws Exception {
		open();
		game.findViewById(R.id.genere_button).performClick();
		// After 100 ms the first plate is shown, while the second cell is still -1.
		Rounds.advance(100);
		assertEquals(-1, (int) plates().get(1));
		assertTrue(plates().get(0) > 0);
		// By about 3.6 s all six plates are out and the target is still blank. It appears one 700
		// ms step later.
		Rounds.advance(5 * 700);
		assertEquals("   ", text(R.id.text2));
		Rounds.advance(700);
		List<Integer> valid = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 25, 50, 75, 100);
		for (int p : plates()) {
			assertTrue(valid.contains(p));
			// No plate value may show up more than twice in one draw.
			assertTrue(Collections.frequency(plates(), p) <= 2);
		}
		int target = Integer.parseInt(text(R.id.text2));
		assertTrue(target >= 101 && target <= 1000);
		assertFalse(game.findViewById(R.id.propose_button).isEnabled());
		Rounds.settle();
		// Once the draw is settled, one second of clock turns 60 into 59.
		Rounds.advance(1000);
		assertEquals("59", text(R.id.text1));
	}

	@Test
	public void manualEntryTakesSixPlatesThenThreeTargetDigits() throws Exception {
		open();
		// Six plates, then target digits 1 and 0 give a target of "10". While the target is being
		// typed, the key that held 25 shows blank. The third digit, from the "10" key, makes 100
		// and closes the dialog.
		Dialog entry = type("25 4 3 7 1 2 1 0");
		assertEquals(Arrays.asList(25, 4, 3, 7, 1, 2), plates());
		assertEquals("10", text(R.id.text2));
		GridView pad = (GridView) entry.findViewById(R.id.saisie_gv);
		assertEquals("", pad.getAdapter().getItem(KEYS.indexOf("25")));
		Rounds.tap(pad, KEYS.indexOf("10"));
		assertFalse(entry.isShowing());
		assertEquals("100", text(R.id.text2));
		assertTrue(game.findViewById(R.id.delete_button).isEnabled());
		assertFalse(game.findViewById(R.id.genere_button).isEnabled());
	}

	@Test
	public void backspaceRemovesTheTargetThenPlatesThenCloses() throws Exception {
		open();
		// The expected sequence is: the first "<" empties the typed target, and the next one
		// empties the last plate (2 becomes -1) and brings back the 25 label. Five more empty the
		// other plates with the dialog still open. A "<" on an empty draw then closes the dialog.
		Dialog entry = type("25 4 3 7 1 2 1 0 <");
		assertEquals("", text(R.id.text2));
		assertEquals(Arrays.asList(25, 4, 3, 7, 1, 2), plates());
		GridView pad = (GridView) entry.findViewById(R.id.saisie_gv);
		Rounds.tap(pad, KEYS.indexOf("<"));
		assertEquals(Arrays.asList(25, 4, 3, 7, 1, -1), plates());
		assertEquals("25", pad.getAdapter().getItem(KEYS.indexOf("25")));
		for (int i = 0; i < 5; i++) {
			Rounds.tap(pad, KEYS.indexOf("<"));
		}
		assertTrue(entry.isShowing());
		Rounds.tap(pad, KEYS.indexOf("<"));
		assertFalse(entry.isShowing());
	}

	@Test
	public void linesPutTheirResultOnTheSecondPlateAndDeleteRestoresAll() throws Exception {
		open();
		// With the unreachable target 999, the round never ends during these taps. The leading
		// plus has no effect. The result 10 is written into the second cell tapped (index 3), and
		// the first cell (index 2) becomes -1.
		draw("25 4 3 7 1 2 9 9 9");
		play(R.id.text_plus, 2, R.id.text_plus, 3);
		assertEquals("3 + 7 = 10", text(R.id.text3));
		assertEquals(Arrays.asList(25, 4, -1, 10, 1, 2), plates());
		play(3, R.id.text_mul, 1);
		assertEquals("3 + 7 = 10\n10 x 4 = 40", text(R.id.text3));
		assertEquals(Arrays.asList(25, 40, -1, -1, 1, 2), plates());
		// Delete clears every line and puts back all six plates as drawn.
		game.findViewById(R.id.delete_button).performClick();
		assertEquals("", text(R.id.text3));
		assertEquals(Arrays.asList(25, 4, 3, 7, 1, 2), plates());
	}

	@Test
	public void refusedLinesPutBothPlatesBack() throws Exception {
		open();
		draw("25 4 3 7 1 2 9 9 9");
		// 3 - 7 would go below zero and is refused. 7 / 2 leaves a remainder and is refused, and
		// so is 100 / 3 further on. A refused line adds no text and leaves both cells as they
		// were.
		play(2, R.id.text_moins, 3);
		assertEquals("", text(R.id.text3));
		assertEquals(Arrays.asList(25, 4, 3, 7, 1, 2), plates());
		play(3, R.id.text_div, 5);
		assertEquals("", text(R.id.text3));
		assertEquals(Arrays.asList(25, 4, 3, 7, 1, 2), plates());
		play(0, R.id.text_mul, 1, 1, R.id.text_div, 2);
		assertEquals("25 x 4 = 100", text(R.id.text3));
		assertEquals(Arrays.asList(-1, 100, 3, 7, 1, 2), plates());
	}

	@Test
	public void reachingTheTargetEndsTheRoundWithTheSolversAnswer() throws Exception {
		open();
		// The target 100 is reached by 25 x 4 in one line. The result dialog shows: the target,
		// the first and last plates, the player's line, the exact-solution caption, and solver
		// lines that end in "= 100". The clock reads 0.
		draw("25 4 3 7 1 2 1 0 0");
		play(0, R.id.text_mul, 1);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		assertEquals("100", text(result, R.id.text_0));
		assertEquals("25", text(result, R.id.text_1));
		assertEquals("2", text(result, R.id.text_6));
		assertEquals("25 x 4 = 100", text(result, R.id.text1));
		assertEquals(game.getString(R.string.solution_compte), text(result, R.id.textView2));
		assertTrue(text(result, R.id.text2).endsWith("= 100\n"));
		assertEquals("0", text(R.id.text1));
		assertEquals(game.getString(R.string.rejouer), text(R.id.reload_button));
		result.dismiss();
		// After the dialog is dismissed, a further operator tap does not bring it back.
		play(R.id.text_plus);
		assertFalse(result.isShowing());
	}

	@Test
	public void leavingTheScreenStopsTheDrawAndTheClock() throws Exception {
		open();
		game.findViewById(R.id.genere_button).performClick();
		Rounds.advance(100);
		// The time advanced covers all six 700 ms reveals plus a full 60 s. The second plate
		// staying -1 shows that no reveal ran after destroy.
		Rounds.started.pause().stop().destroy();
		Rounds.advance(6 * 700 + 61000);
		assertEquals(-1, (int) plates().get(1));

		open();
		// The clock text read after settle must still be the same after 61 s.
		draw("25 4 3 7 1 2 1 0 0");
		String left = text(R.id.text1);
		Rounds.started.pause().stop().destroy();
		Rounds.advance(61000);
		assertEquals(left, text(R.id.text1));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void endOfRoundDialogShowsNumbersAndLinesWholeOnAPhoneScreen() throws Exception {
		open();
		draw("25 4 3 7 1 2 1 0 0");
		// 3 + 1 = 4 goes to index 4, then 25 x 4 = 100 to index 1. The dialog lists both lines.
		play(2, R.id.text_plus, 4, 0, R.id.text_mul, 1);
		Rounds.settle();
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("3 + 1 = 4\n25 x 4 = 100", text(result, R.id.text1));
		for (int id : new int[] { R.id.text_0, R.id.text_1, R.id.text_2, R.id.text_3, R.id.text_4,
				R.id.text_5, R.id.text_6, R.id.text1, R.id.text2 }) {
			Rounds.assertFits((TextView) result.findViewById(id), "segeo-ui-mono-bold.ttf");
		}
	}

	@Test
	public void clockEndsAnUnreachableRoundWithAnApproachedSolution() throws Exception {
		open();
		// Plates 1 1 2 2 3 3 cannot reach 999. So after 60 s of clock, the dialog shows the
		// approached-solution caption, with the solver's nearest value, 81.
		draw("1 1 2 2 3 3 9 9 9");
		play(R.id.text_plus, 0, R.id.text_plus, 1);
		Rounds.advance(60000);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		assertEquals("1 + 1 = 2", text(result, R.id.text1));
		assertEquals(game.getString(R.string.solution_approchee), text(result, R.id.textView2));
		assertTrue(text(result, R.id.text2).endsWith("= 81\n"));

		// Replay resets the round: blank target, 60 on the clock, six empty cells and draw
		// enabled.
		result.findViewById(R.id.reload_button).performClick();
		assertFalse(result.isShowing());
		assertEquals("   ", text(R.id.text2));
		assertEquals("60", text(R.id.text1));
		assertEquals(Arrays.asList(-1, -1, -1, -1, -1, -1), plates());
		assertTrue(game.findViewById(R.id.genere_button).isEnabled());
	}

	@Test
	public void mixteAlternatesLettersAndNumbers() throws Exception {
		// Mixte saves mode 1, and the letters round is played to the end of its clock. The replay
		// button then finishes the letters activity and hands its next intent to the numbers game.
		// Ending that round and replaying leads back to letters.
		MotLePlusLongActivity letters = Rounds.open(R.id.mixte_button, MotLePlusLongActivity.class);
		letters.findViewById(R.id.consonne_button).performClick();
		Rounds.advance(8 * 700);
		Rounds.settle();
		Rounds.advance(60000);
		letters.findViewById(R.id.reload_button).performClick();
		assertTrue(letters.isFinishing());
		game = Robolectric.buildActivity(CompteEstBonActivity.class,
				shadowOf(letters).getNextStartedActivity()).setup().get();
		draw("25 4 3 7 1 2 1 0 0");
		play(0, R.id.text_mul, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.reload_button).performClick();
		assertTrue(game.isFinishing());
		assertEquals(MotLePlusLongActivity.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}
}
