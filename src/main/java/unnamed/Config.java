package unnamed;

/** Settings an Interceptor reads; DEFAULT is the one it starts with. */
public final class Config {
    /**
     * The only instance; the private constructor allows no other.
     */
    public static final Config DEFAULT = new Config();

    private Config() {
    }
}
