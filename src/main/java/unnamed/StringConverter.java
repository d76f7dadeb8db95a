package unnamed;

import java.lang.reflect.Type;

/** Converts any value to its toString() text (the converter of a header or query parameter). */
public final class StringConverter implements ValueConverter {
    /**
     * One shared instance; the converter holds no state.
     */
    public static final StringConverter INSTANCE = new StringConverter();

    @Override
    public Object convert(Object input) {
        // A null input throws NullPointerException.
        return input.toString();
    }

    @Override
    public Type getType() {
        return String.class;
    }
}
