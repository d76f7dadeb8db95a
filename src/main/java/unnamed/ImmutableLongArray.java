/*
 * Wrapper around a long array in which only the first size slots count as elements. Index checks,
 * equality, hashing and printing all stop at size and ignore any slots past it.
 */
package unnamed;

import com.google.common.primitives.Longs;
import java.io.Serializable;

public final class ImmutableLongArray implements Serializable {
    public static final ImmutableLongArray EMPTY;
    /**
     * Backing array, stored by reference as passed to the constructor; it may be longer than size.
     */
    public final long[] values;
    public final int size;

    static {
        EMPTY = new ImmutableLongArray(new long[0], 0);
    }

    public final long getLong(int i) {
        // Bounds are checked against size, not the array length, so an index past size throws even
        // when the array has that slot.
        Checks.checkElementIndex(i, size);
        return values[i];
    }

    public final int getSize() {
        return size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImmutableLongArray)) {
            return false;
        }
        ImmutableLongArray array = (ImmutableLongArray) obj;
        if (getSize() != array.getSize()) {
            return false;
        }
        for (int i = 0; i < getSize(); i++) {
            if (getLong(i) != array.getLong(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 1;
        // Same 31-multiplier scheme as Arrays.hashCode, over the first size elements only. For
        // elements {1, 2}: 1*31+1 = 32, then 32*31+2 = 994.
        for (int j = 0; j < size; j++) {
            i = i * 31 + Longs.hashCode(values[j]);
        }
        return i;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder;
        int i;
        int size = this.size;
        // Early return is needed because the code below reads values[0] unconditionally.
        if (size == 0) {
            return "[]";
        }
        // Capacity guess of five characters per element; elements {4, 5, 6} print as [4, 5, 6].
        stringBuilder = new StringBuilder(size * 5);
        stringBuilder.append('[');
        long[] values = this.values;
        stringBuilder.append(values[0]);
        for (i = 1; i < size; i++) {
            stringBuilder.append(", ");
            stringBuilder.append(values[i]);
        }
        stringBuilder.append(']');
        return stringBuilder.toString();
    }

    public ImmutableLongArray(long[] values, int size) {
        this.values = values;
        this.size = size;
    }
}
