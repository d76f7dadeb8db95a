package unnamed;

/** A lock object (kind 22 guards the cached locale list). */
public final class SyncToken {
    /**
     * Only its identity matters as a lock; kind just tells the uses apart.
     */
    public final int kind;

    public SyncToken(int kind) {
        this.kind = kind;
    }
}
