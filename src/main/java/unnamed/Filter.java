package unnamed;

import androidx.work.Constraints;

/** A piece of work as the constraint checks see it: its constraints. */
public final class Filter {
    /**
     * The only part of the work that these checks read.
     */
    public final Constraints constraints;

    public Filter(Constraints constraints) {
        this.constraints = constraints;
    }
}
