package unnamed;

/**
 * Delivery state of one broadcast recipient (ImageLoader.mapDeliveryStatus). The order is the one
 * PostHistoryAdapter counts by: delivered, waiting, failed, then not sent.
 */
public enum DeliveryStatus {
    /**
     * Reordering or inserting constants changes their ordinal() values.
     */
    DELIVERED,
    WAITING,
    FAILED,
    NOT_SENT
}
