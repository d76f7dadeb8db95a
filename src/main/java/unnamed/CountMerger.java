package unnamed;

import java.util.function.BiFunction;

/** Merge function for counting in maps: {@code counts.merge(key, n, new CountMerger(0))} adds n. */
public final class CountMerger implements BiFunction<Integer, Integer, Integer> {
    public final int kind;

    public CountMerger(int kind) {
        this.kind = kind;
    }

    @Override
    public Integer apply(Integer a, Integer b) {
        // Adds the old and new counts, wrapping past Integer.MAX_VALUE; kind is not consulted.
        return a + b;
    }
}
