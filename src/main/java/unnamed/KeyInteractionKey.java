package unnamed;

/** A key (its packed key value) as a map key. */
public final class KeyInteractionKey {
    public final long key;

    public KeyInteractionKey(long key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        // Equal exactly when the packed keys match, consistent with hashCode, so it works as a
        // hash map key.
        return o instanceof KeyInteractionKey && ((KeyInteractionKey) o).key == key;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(key);
    }
}
