package unnamed;

/**
 * A pending image decode; the decoded bitmap goes to consumer.
 */
public final class BitmapRequest {
    public final BitmapConsumer consumer;

    public BitmapRequest(BitmapConsumer consumer) {
        this.consumer = consumer;
    }
}
