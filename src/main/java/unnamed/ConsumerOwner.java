package unnamed;

/** Holds the consumer that messages are handed to. */
public final class ConsumerOwner {
    /**
     * Set once at construction and never replaced.
     */
    public final Object consumer;

    public ConsumerOwner(Object consumer) {
        this.consumer = consumer;
    }
}
