package unnamed;

/** Maps a lookup key to its value, or null when there is none. */
public interface ValueMapper {
    /**
     * Returns null when the key has no value.
     */
    Object map(Object value);
}
