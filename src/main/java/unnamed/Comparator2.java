package unnamed;

/** DESCRIBE gives an object's class's simple name, for log lines that list what matched. */
public final class Comparator2 {
    /**
     * Throws NullPointerException for a null item, since getClass needs an instance.
     */
    public static final ChildLayoutFunction DESCRIBE = item -> item.getClass().getSimpleName();

    private Comparator2() {
    }
}
