package unnamed;

import kotlin.jvm.functions.Function1;

/** A buffered channel as its segments see it. */
public abstract class ChannelCore {
    /** Called with each element that is sent but never delivered; may be null. */
    public final Function1 onUndeliveredElement;

    /**
     * The handler is fixed for the channel's whole life, and segments read the field directly.
     */
    public ChannelCore(Function1 onUndeliveredElement) {
        this.onUndeliveredElement = onUndeliveredElement;
    }

    /** Waits until the buffer expansion that has reached globalIndex is finished. */
    public abstract void waitExpandBufferCompletion(long globalIndex);
}
