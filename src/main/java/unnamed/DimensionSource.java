package unnamed;

/** Gives a pair of dimensions: a primary and a secondary value. */
public interface DimensionSource {
    float getPrimaryValue();

    float getSecondaryValue();
}
