package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Writes the frames of a StreamConnection. */
public interface StreamWriter extends Closeable {
    /** A ping carrying the two payload values; ack marks the answer to the peer's ping. */
    void ping(int payload1, int payload2, boolean ack) throws IOException;

    /** Ends the stream with the given error code. */
    void resetStream(int streamId, int errorCode) throws IOException;
}
