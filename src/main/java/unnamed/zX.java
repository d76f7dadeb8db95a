package unnamed;

/** Null checks of parameters. */
public final class zX {
    private zX() {
    }

    /** NullPointerException naming the parameter when value is null. */
    public static void m(Object value, String name) {
        // Fails at entry, so the message names the parameter instead of failing at a later use.
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** Whether two int values (of one value class) are equal. */
    public static boolean x(int a, int b) {
        // Compares the raw ints that the value class wraps.
        return a == b;
    }
}
