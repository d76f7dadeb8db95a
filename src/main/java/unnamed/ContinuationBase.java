package unnamed;

/** Wraps a seek map (a FrameCallback); a subclass reports the position it stands at. */
public abstract class ContinuationBase {
    /**
     * Fixed at construction.
     */
    public final FrameCallback seekMap;

    public ContinuationBase(FrameCallback seekMap) {
        this.seekMap = seekMap;
    }

    /**
     * Each subclass decides the position; the base holds only the seek map.
     */
    public abstract long getPosition();
}
