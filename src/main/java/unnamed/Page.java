package unnamed;

import android.util.SparseArray;

/** The content of a block: per offset, its content type and (when given) its key. */
public final class Page {
    /**
     * Keyed by offset; an offset with no key has no entry in key.
     */
    public final SparseArray<Object> type;
    public final SparseArray<Object> key;

    public Page(SparseArray<Object> type, SparseArray<Object> key) {
        this.type = type;
        this.key = key;
    }
}
