package unnamed;

import androidx.compose.runtime.snapshots.SnapshotIdSet;

import java.util.Collections;
import java.util.List;

/** The observers told after each global state change; replaced as a whole under lock. */
public final class ProcessState {
    /**
     * Guards all three static fields; read or replace them only while holding it.
     */
    public static final Object lock = new Object();
    /**
     * Starts as the immutable empty list, so changes must replace it under lock.
     */
    public static List processes = Collections.emptyList();
    /** The next id handed out under lock. */
    public static int nextId = 1;
    /** The ids of the snapshots open now, replaced under lock. */
    public static SnapshotIdSet openIds = SnapshotIdSet.Companion.getEMPTY();
}
