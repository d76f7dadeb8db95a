package unnamed;

/**
 * A read-only map from long keys to values, kept as parallel sorted arrays of size entries.
 */
public final class LongObjectTable {
    public final int size;
    public final long[] keys;
    public final Object[] values;

    public LongObjectTable(int size, long[] keys, Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    /** The value of key, or null. */
    public Object get(long key) {
        // Only the first size keys are searched, and they must ascend or lookups miss.
        int index = java.util.Arrays.binarySearch(keys, 0, size, key);
        // A negative index means absent; a stored null also reads as null.
        return index >= 0 ? values[index] : null;
    }
}
