package unnamed;

import java.util.Arrays;

/** Growable array of objects; only the first size slots of content are in use. */
public final class ObjectVector {
    public Object[] content;
    public int size;

    /**
     * size starts at 0 whatever content holds; capacity is content.length.
     */
    public ObjectVector(Object[] content) {
        this.content = content;
    }

    public boolean isEmpty() {
        return this.size == 0;
    }

    /** Removes the item at index, shifting later items left; returns it. */
    public Object removeAt(int index) {
        // index must be below size; only the array's own bounds are checked.
        Object item = this.content[index];
        if (index != this.size - 1) {
            System.arraycopy(this.content, index + 1, this.content, index, this.size - index - 1);
        }
        this.size--;
        // The freed slot is cleared so the array keeps no reference: with size 3, removeAt(0)
        // moves items 1 and 2 down and clears slot 2.
        this.content[this.size] = null;
        return item;
    }

    public void clear() {
        // Only slots in use are cleared, as the rest are already null.
        Arrays.fill(this.content, 0, this.size, null);
        this.size = 0;
    }
}
