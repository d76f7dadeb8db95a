package unnamed;

/** Wraps the owner whose consumer takes the wrapped messages. */
public final class Wrapper {
    public final ConsumerOwner owner;

    /**
     * owner is final, so a wrapper never moves to another owner.
     */
    public Wrapper(ConsumerOwner owner) {
        this.owner = owner;
    }
}
