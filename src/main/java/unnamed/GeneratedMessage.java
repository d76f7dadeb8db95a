package unnamed;

/** A generated message: keeps its serialized size once computed (-1 until then). */
public abstract class GeneratedMessage extends AbstractMessage {
    /**
     * -1 means not computed yet. A real size is never negative.
     */
    public int memoizedSerializedSize = -1;
}
