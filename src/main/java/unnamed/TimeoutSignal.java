package unnamed;

/**
 * Decides from a tag's version and four id characters whether a frame is wanted.
 */
public interface TimeoutSignal {
    /**
     * The four id characters arrive as separate ints, in order.
     */
    boolean isTimeoutSignal(int majorVersion, int id0, int id1, int id2, int id3);
}
