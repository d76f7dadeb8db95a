package unnamed;

/** Stands for no element: before the first element of an ordered set and after its last. */
public final class EndOfChain {
    public static final EndOfChain INSTANCE = new EndOfChain();

    /**
     * A private constructor makes INSTANCE the only one, so it is compared by identity.
     */
    private EndOfChain() {
    }
}
