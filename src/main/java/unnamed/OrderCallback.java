package unnamed;

/**
 * Outcome of placing an order: accepted by the server, kept in the offline queue for a later
 * send, or refused with the server's message.
 */
public interface OrderCallback {
    void onOrderPlaced();

    /**
     * Queued means the order is not yet on the server; a later send is still pending.
     */
    void onOrderQueued();

    void onOrderFailed(String message);
}
