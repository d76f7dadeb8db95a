package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Opens a file as the data a file model loader hands on, and closes that data again. */
public interface ResourceFetcher {
    Object openFileDescriptor(File file) throws FileNotFoundException;

    /**
     * Closes an object that openFileDescriptor returned; it may throw on I/O failure.
     */
    void close2(Object data) throws IOException;

    Class getDataClass();
}
