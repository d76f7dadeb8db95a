package unnamed;

/** The seller dashboard's product sections (also passed by name in the "filter" extra). */
public enum ProductFilter {
    /**
     * Names travel in the "filter" extra, so renaming a constant breaks reading old values back.
     */
    ALL,
    BEST_SELLING,
    SLOW,
    MOST_VIEWED,
    NOT_SOLD,
    LOW_STOCK
}
