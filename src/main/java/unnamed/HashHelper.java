package unnamed;

/** Steps of a field-by-field hash. */
public final class HashHelper {
    private HashHelper() {
    }

    /** Adds the string's hash to the running hash, then multiplies by the multiplier. */
    public static int mix(int hash, int multiplier, String value) {
        // Example: mix(0, 31, "a") is (0 + 97) * 31 = 3007. Overflow wraps, and a null value
        // throws.
        return (hash + value.hashCode()) * multiplier;
    }
}
