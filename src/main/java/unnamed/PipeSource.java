package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** A framed input read step by step, each frame handed to the handler. */
public interface PipeSource extends Closeable {
    /** Reads what must come first on the input. */
    void start(Object handler) throws IOException;

    /** Reads the next frame; false once the input is exhausted. */
    boolean step(boolean requireSettings, Object handler) throws IOException;
}
