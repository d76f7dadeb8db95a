package unnamed;

/** A child that is told when its parent fails. */
public interface ParentSubscriber {
    /**
     * Gets the failed parent itself, not its error.
     */
    void parentFailed(SubscriberSupport parent);
}
