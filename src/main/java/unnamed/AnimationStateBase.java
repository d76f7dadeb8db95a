package unnamed;

/** A value that can be read, and that tells its readers when it changes. */
public interface AnimationStateBase {
    /**
     * The current value, which may differ between reads.
     */
    Object getValue();
}
