package unnamed;

/** A timeline shown as a placeholder until the real one is known. */
public final class Ln0 extends yK0 {
    public final yK0 timeline;

    /**
     * Keeps the given timeline reference as is.
     */
    public Ln0(yK0 timeline) {
        this.timeline = timeline;
    }
}
