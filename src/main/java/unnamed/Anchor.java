package unnamed;

import androidx.constraintlayout.solver.SolverVariable;

/**
 * An anchor: a widget side with its margin and the solver variable standing for its position;
 * in a slot table, location is where the anchored group starts (negative: counted from the end).
 */
public final class Anchor {
    /**
     * Leaves margin and location zero and the solver variable null.
     */
    public int margin;
    public SolverVariable solverVariable;
    public int location;

    public Anchor() {
    }

    public Anchor(int location) {
        this.location = location;
    }
}
