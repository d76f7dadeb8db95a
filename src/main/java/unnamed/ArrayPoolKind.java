/*
 * Selects from one integer kind how a shared array-pool template treats its arrays. Kind 0 means
 * byte arrays with 1-byte elements, and any other value means int arrays with 4-byte elements.
 * Every method switches on the same kind, so length, allocation, element size and name stay
 * consistent.
 */
package unnamed;

/** Per-kind parameters of the shared array-pool template. */
public final class ArrayPoolKind {
    public final int kind;

    public ArrayPoolKind(int kind) {
        this.kind = kind;
    }

    /**
     * The array must match the kind; for example an int[] passed while kind is 0 throws
     * ClassCastException at the cast.
     */
    public int lengthOf(Object array) {
        switch (kind) {
            case 0:
                return ((byte[]) array).length;
            default:
                return ((int[]) array).length;
        }
    }

    public Object newArray(int length) {
        switch (kind) {
            case 0:
                return new byte[length];
            default:
                return new int[length];
        }
    }

    public int elementSize() {
        switch (kind) {
            case 0:
                return 1;
            default:
                return 4;
        }
    }

    public String poolName() {
        switch (kind) {
            case 0:
                return "ByteArrayPool";
            default:
                return "IntegerArrayPool";
        }
    }
}
