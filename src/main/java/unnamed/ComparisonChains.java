package unnamed;

import com.google.common.collect.ComparisonChain;

/** The start of a comparison chain. */
public final class ComparisonChains {
    /**
     * Guava chains are immutable, so this one start can be reused.
     */
    public static final ComparisonChain INSTANCE = ComparisonChain.start();

    private ComparisonChains() {
    }
}
