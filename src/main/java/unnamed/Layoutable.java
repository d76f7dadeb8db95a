package unnamed;

/** A list of recorded changes that applies and then drops them. */
public interface Layoutable {
    /**
     * One call applies every recorded change, and afterwards those changes are gone.
     */
    void measureChild(Environment applier, Constraints slots, Options tracker);
}
