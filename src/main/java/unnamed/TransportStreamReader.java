package unnamed;

import android.util.SparseArray;

/** Reads a transport stream: its section readers by packet id, and the tables still awaited. */
public final class TransportStreamReader {
    public final SparseArray sectionReaders = new SparseArray();
    /**
     * Zero means no table is awaited.
     */
    public int pendingTableCount;
}
