package unnamed;

import java.io.IOException;

/** Converts a value of the request layer: a request body from an object, or an object from a response body. */
public interface Converter<F, T> {
    /**
     * The IOException lets a failed read or write reach the request layer.
     */
    T convert(F value) throws IOException;
}
