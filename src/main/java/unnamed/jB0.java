package unnamed;

import java.util.BitSet;

/** Writes the groups of a slot table; records which groups were started. */
public final class jB0 {
    public final BitSet started = new BitSet();

    /** The index of the group that the anchor marks. */
    public int c(s3 anchor) {
        return anchor.location;
    }

    /** Starts the group at this index unless it was started already. */
    public void k(int index) {
        // Setting a bit that is already set changes nothing, so a repeated start of one index is a
        // no-op.
        started.set(index);
    }
}
