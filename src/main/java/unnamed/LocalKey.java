package unnamed;

/** Identifies a provided local value; keys are compared by identity. */
public final class LocalKey {
    public final String name;

    public LocalKey(String name) {
        this.name = name;
    }

    /**
     * Only the name is shown; two keys with one name stay distinct.
     */
    @Override
    public String toString() {
        return name;
    }
}
