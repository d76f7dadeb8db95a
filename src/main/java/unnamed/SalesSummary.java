/*
 * Builds a seller's sales figures in one pass over the orders, followed by a few finishing steps.
 * Each order is checked against three windows: a non-cancelled order before the period marks its
 * buyer as an earlier buyer, a non-cancelled order inside previousPeriod adds to previous revenue,
 * and an order inside period is tallied. Per-buyer counts and spend, and per-product stats, go
 * into insertion-ordered maps. These maps then give the returning buyers, the top buyer and the
 * top-products list.
 */
package unnamed;

import android.text.TextUtils;

import com.eltatro.models.Order;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A seller's sales within one period: cancelled orders count only toward the cancellation share,
 * every other order toward revenue, units, buyers and products. changePercent compares revenue
 * with the previous period of the same length (null when there is none, or it had no revenue).
 */
public final class SalesSummary {
    public double revenue;
    public int orderCount;
    public int unitCount;
    public double averageOrderValue;
    public Double changePercent;
    public int buyerCount;
    public int returningBuyerCount;
    public String topBuyerName;
    public int topBuyerOrderCount;
    public double topBuyerSpend;
    public int cancelledCount;
    public double cancelledShare;
    public final ArrayList<TopProductStats> topProducts = new ArrayList<>();

    /** Top products listed on the dashboard, best first. */
    public static final int TOP_PRODUCT_LIMIT = 5;

    public SalesSummary(List<Order> orders, DateRange period, DateRange previousPeriod) {
        LinkedHashMap<String, TopProductStats> byProduct = new LinkedHashMap<>();
        LinkedHashMap<String, double[]> byBuyer = new LinkedHashMap<>();
        LinkedHashMap<String, String> buyerNames = new LinkedHashMap<>();
        HashSet<String> earlierBuyers = new HashSet<>();
        double previousRevenue = 0;
        // Counts every order in the period, cancelled or not; it is the denominator of
        // cancelledShare.
        int allInPeriod = 0;
        for (Order order : orders) {
            long time = order.getTimestamp();
            // A buyer is keyed by user id, or by mobile when the id is empty; a null key leaves
            // the order out of buyer stats but still in revenue and product stats.
            String buyerKey = !TextUtils.isEmpty(order.getBuyerUserId()) ? order.getBuyerUserId() : order.getBuyerMobile();
            // time > 0 keeps orders with no timestamp from counting as earlier purchases.
            if (!order.isCancelled() && buyerKey != null && time > 0 && time < period.start) {
                earlierBuyers.add(buyerKey);
            }
            if (previousPeriod != null && !order.isCancelled() && time >= previousPeriod.start && time <= previousPeriod.end) {
                previousRevenue += order.getTotalAmount();
            }
            // Both bounds are inclusive, so an order at exactly period.end is counted.
            if (time < period.start || time > period.end) continue;
            allInPeriod++;
            if (order.isCancelled()) {
                cancelledCount++;
                continue;
            }
            double amount = order.getTotalAmount();
            revenue += amount;
            orderCount++;
            // Negative quantities add zero units.
            unitCount += Math.max(0, order.getQuantity());
            if (buyerKey != null) {
                double[] buyer = byBuyer.get(buyerKey);
                if (buyer == null) {
                    buyer = new double[2];
                    byBuyer.put(buyerKey, buyer);
                }
                // buyer[0] holds the buyer's order count and buyer[1] their spend in the period.
                buyer[0]++;
                buyer[1] += amount;
                // The name kept is the one on the buyer's last named order in the period.
                if (!TextUtils.isEmpty(order.getBuyerName())) buyerNames.put(buyerKey, order.getBuyerName());
            }
            // Orders without a product id are grouped by product name.
            String productKey = order.getProductId() != null ? order.getProductId() : order.getProductName();
            TopProductStats stats = byProduct.get(productKey);
            if (stats == null) {
                stats = new TopProductStats(order.getProductId(), order.getProductName(), order.getProductImage());
                byProduct.put(productKey, stats);
            }
            stats.unitsSold += Math.max(0, order.getQuantity());
            stats.revenue += amount;
        }
        averageOrderValue = orderCount > 0 ? revenue / orderCount : 0;
        if (previousPeriod != null && previousRevenue > 0) {
            // Example: revenue 150 against a previous 100 gives (150 - 100) * 100 / 100 = 50.
            changePercent = (revenue - previousRevenue) * 100.0 / previousRevenue;
        }
        cancelledShare = allInPeriod > 0 ? cancelledCount / (double) allInPeriod : 0;
        buyerCount = byBuyer.size();
        String topKey = null;
        for (java.util.Map.Entry<String, double[]> entry : byBuyer.entrySet()) {
            // A buyer counts as returning if they bought before the period or ordered at least
            // twice within it.
            if (earlierBuyers.contains(entry.getKey()) || entry.getValue()[0] >= 2) returningBuyerCount++;
            // The strict > keeps the earlier-inserted buyer when two buyers spent the same.
            if (topKey == null || entry.getValue()[1] > byBuyer.get(topKey)[1]) topKey = entry.getKey();
        }
        // A top buyer is named only when someone ordered more than once or there are several buyers.
        if (topKey != null && (byBuyer.size() > 1 || byBuyer.get(topKey)[0] > 1)) {
            // Falls back to the buyer key, a user id or mobile, when none of the buyer's orders
            // carried a name.
            topBuyerName = buyerNames.containsKey(topKey) ? buyerNames.get(topKey) : topKey;
            topBuyerOrderCount = (int) byBuyer.get(topKey)[0];
            topBuyerSpend = byBuyer.get(topKey)[1];
        }
        ArrayList<TopProductStats> ranked = new ArrayList<>(byProduct.values());
        // Highest revenue first; equal revenue puts more units sold first.
        ranked.sort((a, b) -> a.revenue != b.revenue ? Double.compare(b.revenue, a.revenue) : b.unitsSold - a.unitsSold);
        for (TopProductStats stats : ranked) {
            if (topProducts.size() >= TOP_PRODUCT_LIMIT) break;
            // share is the product's fraction of period revenue, e.g. 30 of 120 gives 0.25; only
            // products that make the top five get it set.
            stats.share = revenue > 0 ? stats.revenue / revenue : 0;
            topProducts.add(stats);
        }
    }
}
