package unnamed;

/** A child's share of a row or column's free space, and whether it fills that share. */
public final class WeightFillParentData {
    public float weight;
    /**
     * A new child fills its share unless fill is cleared.
     */
    public boolean fill = true;
}
