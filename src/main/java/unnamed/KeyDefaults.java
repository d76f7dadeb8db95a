package unnamed;

/** The attribute that stands for none given. */
public final class KeyDefaults {
    /**
     * One shared instance without equals, so it compares by identity. toString is only for
     * display.
     */
    public static final Key None = new Key() {
        @Override
        public String toString() {
            return "None";
        }
    };
}
