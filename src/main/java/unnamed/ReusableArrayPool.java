package unnamed;

import java.util.ArrayDeque;

/** Keeps released byte and int arrays so that decoders can take them again instead of allocating. */
public final class ReusableArrayPool {
    private final ArrayDeque<Object> arrays = new ArrayDeque<>();
    private final int maxArrays;

    public ReusableArrayPool(int maxArrays) {
        this.maxArrays = maxArrays;
    }

    /**
     * A full pool drops the released array, so it never holds more than maxArrays.
     */
    public synchronized void put(Object array) {
        if (arrays.size() < maxArrays) {
            arrays.push(array);
        }
    }
}
