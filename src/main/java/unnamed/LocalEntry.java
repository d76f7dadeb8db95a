package unnamed;

/** An entry that provides a value under a key: currentValue gives it, matches tells its key. */
public abstract class LocalEntry {
    public abstract Object currentValue();

    /**
     * With no equals override, a key matches only the same LocalKey instance.
     */
    public abstract boolean matches(LocalKey key);
}
