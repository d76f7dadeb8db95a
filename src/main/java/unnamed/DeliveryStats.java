/*
 * Tallies delivery records fed one at a time to accumulate: the total, the recent ones, the
 * price-reduced ones, the lowest positive price and the distinct non-null keys.
 */
package unnamed;

import java.util.HashSet;

public final class DeliveryStats {
  public final HashSet uniqueKeys;
  public int total;
  public int reduced;
  public int recent;
  public double lowestPrice;
  public int overrideCount;

  public DeliveryStats() {
    this.uniqueKeys = new HashSet();
    // A value of -1 means no override, so getCount falls back to the distinct key count.
    this.overrideCount = -1;
  }

  public void accumulate(DeliveryRecord deliveryRecord, long dayMillis) {
    total++;
    // recent: timestamp within the last 7 days
    if (deliveryRecord.timestamp > 0 && deliveryRecord.timestamp >= dayMillis - 604800000L) {
      recent++;
    }
    if (deliveryRecord.originalPrice > deliveryRecord.price && deliveryRecord.price > 0.0d) {
      reduced++;
    }
    // Zero marks lowestPrice as unset; for example, prices 5, 0 and 3 leave 3, because the 0 is
    // skipped.
    if (deliveryRecord.price > 0.0d && (lowestPrice == 0.0d || deliveryRecord.price < lowestPrice)) {
      lowestPrice = deliveryRecord.price;
    }
    if (deliveryRecord.key != null) {
      uniqueKeys.add(deliveryRecord.key);
    }
  }

  public int getCount() {
    return overrideCount >= 0 ? overrideCount : uniqueKeys.size();
  }
}
