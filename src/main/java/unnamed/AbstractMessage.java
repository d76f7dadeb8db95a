/*
 * Base for messages that write themselves to an OutputSink and cache their serialized size.
 */
package unnamed;

import java.io.IOException;

public abstract class AbstractMessage {

    protected int memoizedHashCode;

    public abstract int computeSize();

    public final int getSerializedSize(SizeComputer sizer) {
        // Casts to GeneratedMessage, so calling this on any other subclass throws
        // ClassCastException.
        GeneratedMessage message = (GeneratedMessage) this;
        int memoizedSerializedSize = message.memoizedSerializedSize;
        // -1 means no size yet: the first call asks the sizer and stores the result, and later
        // calls reuse it.
        if (memoizedSerializedSize == -1) {
            memoizedSerializedSize = sizer.sizeOf(this);
            message.memoizedSerializedSize = memoizedSerializedSize;
        }
        return memoizedSerializedSize;
    }

    public abstract void writeTo(OutputSink output) throws IOException;
}
