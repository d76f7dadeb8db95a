package unnamed;

/** A modifier that measures its child and lays it out. */
public interface LayoutModifier {
    TextLayout measure(LayoutDirectionProvider scope, Measurable measurable, long constraints);

    /**
     * Defaults to no clipping. Implementations that clip their child override this.
     */
    default boolean isClipping() {
        return false;
    }

    /** Measures the wrapped coordinator of a layout wrapper; by default with the same constraints. */
    default Placeable measure(LayoutCoordinator scope, LayoutCoordinator wrapped, long constraints) {
        return wrapped.measure(constraints);
    }
}
