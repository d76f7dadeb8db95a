package unnamed;

/** The comparison used when none is given: equals. */
public final class PolicyDefaults {
    /**
     * A single shared instance, so it can be recognised by identity; toString only names it.
     */
    public static final Policy Default = new Policy() {
        @Override
        public String toString() {
            return "Default";
        }
    };
}
