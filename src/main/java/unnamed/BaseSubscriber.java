package unnamed;

/** Listens to the job that owns it; shouldPropagate says whether it hears of failures early. */
public abstract class BaseSubscriber {
    /**
     * Null until the owning job sets it.
     */
    public SubscriberSupport owner;

    public SubscriberSupport getOwner() {
        return owner;
    }

    public abstract boolean shouldPropagate();

    public abstract void forwardError(Throwable exception);
}
