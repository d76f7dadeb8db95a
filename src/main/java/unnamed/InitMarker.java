package unnamed;

/** Created once when a holder class initializes; carries only its kind. */
public final class InitMarker {
    public final int kind;

    /**
     * kind is the only state, and equality is by identity.
     */
    public InitMarker(int kind) {
        this.kind = kind;
    }
}
