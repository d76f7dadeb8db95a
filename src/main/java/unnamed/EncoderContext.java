package unnamed;

import java.io.IOException;

/** Where an encoder writes a single plain value. */
public interface EncoderContext {
    /**
     * Each call returns a context, so values can be chained.
     */
    EncoderContext encodeString(String value) throws IOException;

    EncoderContext encodeBoolean(boolean value) throws IOException;
}
