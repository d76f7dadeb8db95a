package unnamed;

/** The one shared mapping instance. */
public final class SharedMapping {
    public static final SharedMapping INSTANCE = new SharedMapping();

    /**
     * Private so INSTANCE stays the only instance.
     */
    private SharedMapping() {
    }
}
