package oiz.labs.motlepluslong.algo;

/**
 * This interface contains the method prototypes required by a valid solver
 */
public interface Lceb {

    /**
     * This method performs a resolution.
     */
    void solve(int[] input, int target);

    /**
     * Return the list of operations.
     */
    String getOps();

    /**
     * Return true if an exact solution is found, false otherwise
     */
    boolean hasExactSolution();

}
