package unnamed;

import java.util.function.BiFunction;

/** Holds the mapper applied to each element of a list (with one extra argument). */
public final class ProductSyncHolder {
    /**
     * This is a raw type, so the caller must know the argument and result types.
     */
    public final BiFunction mapper;

    public ProductSyncHolder(BiFunction mapper) {
        this.mapper = mapper;
    }
}
