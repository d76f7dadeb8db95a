package unnamed;

/** Shortens a stack trace before it is stored, e.g. by dropping repeated cycles of frames. */
public interface TraceTrimmer {
    /**
     * Returns the shortened frames, and the caller stores what comes back.
     */
    StackTraceElement[] collapseRepeatedFrames(StackTraceElement[] elements);
}
