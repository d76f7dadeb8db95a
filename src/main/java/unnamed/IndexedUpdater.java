package unnamed;

/** An OptionUpdater picked by kind; Option's default one (kind 13) leaves the key unchanged. */
public final class IndexedUpdater implements OptionUpdater {
    public final int kind;

    /**
     * Carries only kind; no method here reads it.
     */
    public IndexedUpdater(int kind) {
        this.kind = kind;
    }
}
