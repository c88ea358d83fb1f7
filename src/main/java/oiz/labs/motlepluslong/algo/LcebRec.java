/*
 * Searches for arithmetic on six integers that reaches, or comes closest to, a target. solve wraps
 * each input as a leaf Result and tests it. compute then picks every pair, combines it through add
 * with each operation, and recurses on the list with the pair replaced by the new node. resultest
 * keeps the closest node in best and its distance in min, which getOps and hasExactSolution read.
 */
package oiz.labs.motlepluslong.algo;

/**
 * A simple, straightforward, recursive solving method.
 * Not optimized, but easy to understand and to check.
 */
public class LcebRec implements Lceb {

    /**
     * Set of possible operations
     */
    public enum Operation {
        ADD, MULT, SUB, DIV, EMPTY
    };

    /**
     * Expression tree node: a leaf holds an input with op EMPTY and null children, and an inner
     * node holds op applied to l and r.
     */
    public class Result {
        public int val;
        public Operation op = Operation.EMPTY;
        public Result l = null;
        public Result r = null;
    }

    public static Operation[] ops = {Operation.ADD, Operation.MULT, Operation.SUB, Operation.DIV};
    int goal;
    Result best = null;
    /**
     * Distance of best from goal; starting at 10000, the first node nearer than that is kept.
     */
    int min = 10000;

    public static String dispops(Operation op) {
        String s = "";
        switch (op) {
            case ADD:
                s = "+";
                break;
            case MULT:
                s = "x";
                break;
            case SUB:
                s = "-";
                break;
            case DIV:
                s = "/";
                break;
            default:
                break;
        }
        return s;
    }

    /**
     * Display result
     */
    public String dispres(Result node) {
        //Build string
        StringBuffer buf = new StringBuffer();
        //If node is not a leaf
        if (node.op != Operation.EMPTY) {
            // Children print first, so steps come in working order, e.g. 4 x 3 = 12 then 12 + 5 =
            // 17, and leaves add nothing.
            buf.append(dispres(node.l));
            buf.append(dispres(node.r));
            buf.append(node.l.val).append(" ").append(dispops(node.op)).
                    append(" ").append(node.r.val).append(" = ").append(node.val).append("\n");
        }
        //Convert to String
        return buf.toString();
    }

    /**
     * Add, multiply, substract or divide two numbers
     * Use only positive integers
     * Solve the partial result problem
     */
    public Result add(Result left, Result right, int opIndex) {
        //Value
        int value = 0;
        //Result
        Result result = null;

        //Try every possible case
        switch (ops[opIndex]) {
            //No operation
            case EMPTY:
                return result;
            case ADD:
                //Positive integers only
                if (left.val != 0 && right.val != 0) {
                    value = left.val + right.val;
                } else {
                    //Incompatible with the rule
                    return result;
                }
                break;
            case MULT:
                //Positive integers only (>=2)
                if (left.val != 1 && right.val != 1) {
                    value = left.val * right.val;
                } else {
                    //Incompatible with the rule
                    return result;
                }
                break;
            case SUB:
                if (left.val != 0 && right.val != 0) {
                    value = left.val - right.val;
                } else { //Incompatible with the rule
                    return result;
                }
                break;
            case DIV:
                // Only exact division by 2 or more passes: 12 / 4 = 3 is kept, while 12 / 5 is
                // refused.
                if (right.val != 0 && right.val != 1 && left.val % right.val == 0) {
                    value = left.val / right.val;
                } else {
                    //Incompatible with the rule
                    return result;
                }
                break;
            default:
                break;
        }

        //Building result
        result = new Result();
        result.op = ops[opIndex];
        result.l = left;
        result.r = right;
        result.val = value;

        return result;
    }

    /**
     * Returns true only on an exact hit; once min is 0, best never changes, since no distance is
     * below 0.
     */
    public boolean resultest(Result res) {
        int tmp = Math.abs(res.val - goal);
        if (tmp < min) {
            min = tmp;
            best = res;
            if (min == 0) {
                return true;
            }
        }
        return false;
    }

    // recursive
    public void compute(Result[] base, int nb) {
        Result[] l = base.clone();
        if (nb > 1) {
            for (int i = 0; i < nb - 1; i++) {
                for (int j = i + 1; j < nb; j++) {

                    Result l1 = l[i];
                    Result l2 = l[j];

                    for (int k = 0; k < ops.length; k++) {
                        Result res = null;
                        // The larger value goes left, so 3 and 4 become add(4, 3, k), giving 7,
                        // 12, 1 and no quotient.
                        if (l1.val > l2.val) {
                            l[i] = add(l1, l2, k);
                            res = l[i];
                        } else {
                            l[i] = add(l2, l1, k);
                            res = l[i];
                        }
                        if (res != null) {
                            if (resultest(res)) {
                                return;
                            }
                            // Slot i holds the new node and the last entry fills slot j, so the
                            // first nb - 1 slots are the remaining numbers; the lines below
                            // restore both slots.
                            l[j] = l[nb - 1];
                            compute(l, nb - 1);
                            l[j] = l2;
                        }
                        l[i] = l1;
                    }
                }
            }
        }
    }

    @Override
    public void solve(int[] input, int target) {
        //Clone base
        Result[] base = new Result[6];
        // min and best are not reset, so they carry over from an earlier call on this instance.
        goal = target;

        //Initializing tree
        for (int i = 0; i < 6; i++) {
            base[i] = new Result();
            base[i].val = input[i];
        }
        //Initial result estimation
        for (int i = 0; i < 6; i++) {
            // A tile equal to target stops here with a leaf as best, so getOps returns an empty
            // string.
            if (resultest(base[i])) {
                return;
            }
        }
        //Recursive resolution
        compute(base, 6);
    }

    /**
     * Needs a prior solve, since dispres reads best.op and best starts null.
     */
    @Override
    public String getOps() {
        return (dispres(best));
    }

    @Override
    public boolean hasExactSolution() {
        return (min == 0);
    }
}
