package unnamed;

/** Converts an untyped item to the type a consumer expects. */
public interface ItemConverter {
    /**
     * The conversion rules belong to the implementation; the signature does no type check.
     */
    Object cast(Object value);
}
