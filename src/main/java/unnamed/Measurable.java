package unnamed;

/** A child that can be measured within the given packed bounds (BoundsUtils). */
public interface Measurable {
    /**
     * The constraints are one long packed as BoundsUtils packs bounds, not a raw size.
     */
    Positioned measure(long constraints);
}
