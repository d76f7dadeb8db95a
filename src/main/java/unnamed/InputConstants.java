package unnamed;

/** A key-input constant that the key handling reads. */
public final class InputConstants {
    public static final int VALUE = 0;

    /**
     * Private, so the class is never instantiated and only holds the constant.
     */
    private InputConstants() {
    }
}
