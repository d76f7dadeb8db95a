package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/** {@code map.computeIfAbsent(key, new ArrayListFactory(n))}: a new list for a missing key. */
public final class ArrayListFactory implements Function<Object, ArrayList> {
    public final int kind;

    public ArrayListFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Each call returns a new empty list, so no two keys share one; the key is not read.
     */
    @Override
    public ArrayList apply(Object key) {
        return new ArrayList();
    }
}
