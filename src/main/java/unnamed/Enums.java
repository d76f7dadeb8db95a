package unnamed;

/** Int-coded enum values: value n (counting from 1) is ordinal n - 1. */
public abstract class Enums {
    public static int ordinal(int value) {
        // Zero means unset and has no ordinal; value 3 gives ordinal 2.
        if (value == 0) throw new NullPointerException("enum value not set");
        return value - 1;
    }
}
