/*
 * Counts orders in one pass, checking cancellation before status so a cancelled order lands in
 * exactly one count, and records the newest timestamp not later than now.
 */
package unnamed;

import com.eltatro.models.Order;

import java.util.List;

/**
 * Counts of a list of orders by status: pending (placed, waiting for the seller), confirmed and
 * shipped; the active ones are those not yet delivered or cancelled.
 */
public final class OrderSummary {
    public int pendingCount;
    public int confirmedCount;
    public int shippedCount;
    public int completedCount;
    public int cancelledCount;
    public long newestAt;

    public static OrderSummary of(List<Order> orders, long now) {
        OrderSummary summary = new OrderSummary();
        if (orders == null) return summary;
        for (Order order : orders) {
            // Timestamps after now are skipped, so a future-dated order cannot become newestAt;
            // with no eligible order it stays 0.
            if (order.getTimestamp() <= now) summary.newestAt = Math.max(summary.newestAt, order.getTimestamp());
            if (order.isCancelled()) {
                summary.cancelledCount++;
                continue;
            }
            // Any status other than the three named here counts as completed.
            switch (order.getStatus()) {
                case Order.STATUS_PENDING:
                    summary.pendingCount++;
                    break;
                case Order.STATUS_CONFIRMED:
                    summary.confirmedCount++;
                    break;
                case Order.STATUS_SHIPPED:
                    summary.shippedCount++;
                    break;
                default:
                    summary.completedCount++;
                    break;
            }
        }
        return summary;
    }

    /**
     * Completed and cancelled orders are left out: 2 pending, 1 shipped and 4 completed give 3.
     */
    public int activeCount() {
        return pendingCount + confirmedCount + shippedCount;
    }
}
