package unnamed;

/** Default values of KeyState. */
public final class KeyStateDefaults {
    /**
     * Zero. The private constructor keeps this holder from being instantiated.
     */
    public static final int DEFAULT = 0;

    private KeyStateDefaults() {
    }
}
