package unnamed;

/** Settings of a ValueSerializer. */
public final class SerializerConfig {
    /**
     * The only instance, since the constructor is private.
     */
    public static final SerializerConfig DEFAULT = new SerializerConfig();

    private SerializerConfig() {
    }
}
