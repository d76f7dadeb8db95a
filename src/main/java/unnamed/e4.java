/*
 * Comparator that casts both arguments to VB0 and orders them by ascending s. kind plays no part
 * in the comparison.
 */
package unnamed;

import java.util.Comparator;

/** Orders solver variables by id (kind 13). */
public final class e4 implements Comparator {
    public final int kind;

    public e4(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object left, Object right) {
        return Integer.compare(((VB0) left).s, ((VB0) right).s);
    }
}
