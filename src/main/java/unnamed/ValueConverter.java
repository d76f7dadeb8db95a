package unnamed;

import java.lang.reflect.Type;

/** Converts an input value and reports the type it works with. */
public interface ValueConverter {

    /** Converts the given input. */
    Object convert(Object input);

    /** Returns the type this converter works with. */
    Type getType();
}
