package oiz.labs.motlepluslong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import oiz.labs.motlepluslong.algo.Lceb;
import oiz.labs.motlepluslong.algo.LcebRec;

/**
 * The solver's rules: an exact hit when there is one, else the nearest value, and never a division
 * that leaves a remainder.
 */
public class LcebRecTest {

	/** Checks each step "a op b = c" of the answer and returns the last value. */
	private static int replay(Lceb solver) {
		int value = -1;
		for (String line : solver.getOps().split("\n")) {
			String[] p = line.split(" ");
			int a = Integer.parseInt(p[0]);
			int b = Integer.parseInt(p[2]);
			value = Integer.parseInt(p[4]);
			switch (p[1]) {
			case "+": assertEquals(line, a + b, value); break;
			case "-": assertEquals(line, a - b, value); break;
			case "x": assertEquals(line, a * b, value); break;
			default: assertEquals(line, a, b * value);
			}
		}
		return value;
	}

	@Test
	public void solverFindsExactThenNearestWithExactDivisionsOnly() {
		Lceb exact = new LcebRec();
		exact.solve(new int[] {25, 4, 3, 7, 1, 2}, 100);
		assertTrue(exact.hasExactSolution());
		assertEquals(100, replay(exact));

		Lceb nearest = new LcebRec();
		nearest.solve(new int[] {1, 1, 2, 2, 3, 3}, 999);
		assertFalse(nearest.hasExactSolution());
		assertEquals(81, replay(nearest));

		// 167 is reached only if a division may drop its remainder.
		Lceb divisions = new LcebRec();
		divisions.solve(new int[] {100, 100, 75, 75, 7, 2}, 167);
		assertFalse(divisions.hasExactSolution());
		replay(divisions);
	}
}
