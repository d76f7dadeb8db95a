package unnamed;

import java.io.IOException;

/** Where an encoder writes an object's fields, each under its FieldInfo. */
public interface EncodingContext {
    /**
     * Returns a context, so several fields can be added in a chain.
     */
    EncodingContext add(FieldInfo field, Object value) throws IOException;
}
