package unnamed;

/** A child that can be measured within packed bounds (BoundsUtils). */
public interface MeasurableNode {
    /**
     * Takes the same packed constraints as Measurable; the result carries the measured width and
     * height.
     */
    MeasuredNode measure(long constraints);
}
