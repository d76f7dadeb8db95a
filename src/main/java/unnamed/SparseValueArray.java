package unnamed;

/**
 * Values by long key, sorted by key. A removed slot holds {@link NameFormatter#LOCK} and sets
 * garbage; the array is compacted before it is next read by index.
 */
public class SparseValueArray {
    public long[] keys = new long[0];
    public Object[] values = new Object[0];
    public int size;
    public boolean garbage;

    public int size() {
        // Removal only marks slots, and compaction waits until a read needs indexes.
        if (garbage) {
            gc();
        }
        return size;
    }

    public Object valueAt(int index) {
        if (garbage) {
            gc();
        }
        return values[index];
    }

    private void gc() {
        int kept = 0;
        for (int i = 0; i < size; i++) {
            Object value = values[i];
            // Removed slots are found by identity with LOCK, not by equals.
            if (value != NameFormatter.LOCK) {
                keys[kept] = keys[i];
                values[kept] = value;
                kept++;
            }
        }
        // Trailing slots are cleared so removed values are not retained. For example, size 4 with
        // slot 1 removed becomes size 3.
        for (int i = kept; i < size; i++) {
            values[i] = null;
        }
        size = kept;
        garbage = false;
    }
}
