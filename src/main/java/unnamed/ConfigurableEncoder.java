package unnamed;

import java.io.IOException;

/** Writes a value of one type into an EncodingContext, field by field. */
public interface ConfigurableEncoder {
    /**
     * May throw IOException when writing a field fails.
     */
    void encode(Object value, Object context) throws IOException;
}
