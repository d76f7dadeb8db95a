package unnamed;

/** A result and its payload, waiting to be delivered to a Receiver. */
public final class Bridge {
    public final Object resultNotification;
    public final Object payload;

    public Bridge(Object resultNotification, Object payload) {
        this.resultNotification = resultNotification;
        this.payload = payload;
    }
}
