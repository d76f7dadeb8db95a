/*
 * Adds two Integer values, so passing it to Map.merge keeps a running count per key.
 */
package unnamed;

import java.util.function.BiFunction;

/** Adds two counts (kind 0), for Map.merge. */
public final class SumFunction implements BiFunction {
    public final int kind;

    public SumFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object a, Object b) {
        // Both arguments are cast to Integer; a value of any other type throws ClassCastException.
        return ((Integer) a) + ((Integer) b);
    }
}
