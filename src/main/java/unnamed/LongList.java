/*
 * A growable list of primitive longs, kept in an array plus a size counter, with only the first
 * size slots in use. Adds grow the array by at least doubling, and reads and removal check the
 * index against size rather than against the array length.
 */
package unnamed;

import java.util.Arrays;

public final class LongList {
    public long[] elements;
    public int size;

    /**
     * This constructor leaves elements unset, unlike the capacity constructor, which allocates the
     * array.
     */
    public LongList() {
    }

    public final void add(long value) {
        int count = this.size;
        long[] current = this.elements;
        if (count == current.length) {
            // Doubles the capacity, and count + 1 covers an empty array: a length of 0 grows to 1,
            // and 4 grows to 8.
            this.elements = Arrays.copyOf(current, Math.max(count + 1, count * 2));
        }
        long[] target = this.elements;
        int index = this.size;
        this.size = index + 1;
        target[index] = value;
    }

    /**
     * The duplicate check scans the list linearly, so the cost of each call grows with the size.
     */
    public final void addUnique(long value) {
        if (contains(value)) {
            return;
        }
        int index = this.size;
        long[] current = this.elements;
        if (index >= current.length) {
            long[] copyOf = Arrays.copyOf(current, Math.max(index + 1, current.length * 2));
            AppUtils.checkNotNullExpressionValue(copyOf, "copyOf(this, newSize)");
            this.elements = copyOf;
        }
        this.elements[index] = value;
        if (index >= this.size) {
            this.size = index + 1;
        }
    }

    public final void appendAll(long[] values) {
        int newSize = this.size + values.length;
        long[] current = this.elements;
        if (newSize > current.length) {
            // Grows to the larger of double the capacity and the exact size needed, so one large
            // batch causes a single copy.
            this.elements = Arrays.copyOf(current, Math.max(current.length * 2, newSize));
        }
        System.arraycopy(values, 0, this.elements, this.size, values.length);
        this.size = newSize;
    }

    public final boolean contains(long value) {
        int count = this.size;
        for (int i = 0; i < count; i = i + 1) {
            if (this.elements[i] == value) {
                return true;
            }
        }
        return false;
    }

    public final long get(int index) {
        if (index >= 0 && index < this.size) {
            return this.elements[index];
        }
        throw new IndexOutOfBoundsException(FragmentUtilsKt.buildStringBuilder("Invalid index ", ", size is ", index).append(this.size).toString());
    }

    /**
     * An index at or past size is ignored. Otherwise later elements shift left by one, and the old
     * last slot keeps its value outside the size.
     */
    public final void removeAt(int index) {
        int count = this.size;
        if (index < count) {
            for (int i = index; i < count - 1; i++) {
                long[] current = this.elements;
                current[i] = current[i + 1];
            }
            this.size--;
        }
    }

    public LongList(int capacity) {
        this.elements = new long[capacity];
    }
}
