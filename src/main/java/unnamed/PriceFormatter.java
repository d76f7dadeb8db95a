package unnamed;

import android.location.Location;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Rupee formatting for prices, and the price maths of one order: unit price, MRP, stock and the
 * quantity the buyer has picked (kept between 1 and the stock by the order sheet).
 */
public final class PriceFormatter {
    /** Stock at or below this count is shown as low stock. */
    public static final int LOW_STOCK_LEVEL = 5;

    public final double price;
    public final double originalPrice;
    public final int stock;
    public final int lowStockLevel = LOW_STOCK_LEVEL;
    public int selectedQuantity = 1;

    public PriceFormatter(double price, double originalPrice, int stock) {
        this.price = price;
        this.originalPrice = originalPrice;
        this.stock = stock;
    }

    /** Whole percent off the MRP, or 0 when there is no MRP above the price. */
    public int discountPercent() {
        // An MRP at or below the price, or one that is not positive, means no discount. This also
        // keeps the division below from dividing by zero.
        if (originalPrice <= price || originalPrice <= 0) return 0;
        // MRP 1000 and price 850 give 15. MRP 1000 and price 996 round to 0.
        return (int) Math.round((originalPrice - price) * 100.0 / originalPrice);
    }

    /** What the picked quantity costs, rounded to paise. */
    public double lineSubtotal() {
        // Rounded to two decimals: 3 × 33.333 = 99.999 becomes 100.0.
        return Math.round(selectedQuantity * price * 100.0) / 100.0;
    }

    /** What the picked quantity saves against the MRP; 0 without a discount. */
    public double savings() {
        // A discount that rounds to 0 percent also gives 0 savings, even when the price is below
        // the MRP.
        if (discountPercent() <= 0) return 0;
        return Math.round(selectedQuantity * (originalPrice - price) * 100.0) / 100.0;
    }

    /** "₹1,250" for whole amounts, "₹1,250.50" otherwise. */
    public static String format(double amount) {
        // The en-IN locale groups in lakhs, so 125000 prints as 1,25,000.
        NumberFormat nf = NumberFormat.getNumberInstance(new Locale("en", "IN"));
        // Within half a paisa of a whole rupee counts as whole, so 1250.004 prints "₹1,250".
        boolean whole = Math.abs(amount - Math.rint(amount)) < 0.005;
        nf.setMinimumFractionDigits(whole ? 0 : 2);
        nf.setMaximumFractionDigits(whole ? 0 : 2);
        return "\u20b9" + nf.format(amount);
    }

    public static String format(long amount) {
        return format((double) amount);
    }

    public static String formatPrice(double amount) {
        return format(amount);
    }

    /** Digits only, without a +91 / 0 prefix: "+91 98765-43210" becomes "9876543210". */
    public static String normalizeMobile(String mobile) {
        // A null mobile number gives an empty string, never null.
        if (mobile == null) return "";
        String digits = mobile.replaceAll("[^0-9]", "");
        // Only 12 digits starting with 91, or 11 digits starting with 0, lose their prefix. Every
        // other length is returned as it is.
        if (digits.length() == 12 && digits.startsWith("91")) digits = digits.substring(2);
        else if (digits.length() == 11 && digits.startsWith("0")) digits = digits.substring(1);
        return digits;
    }

    /**
     * Metres from {@code from} (lat, lng) to the given point, or null when either end is unknown
     * (no location, or a 0,0 point).
     */
    public static Integer distanceMeters(double[] from, double lat, double lng) {
        // A 0,0 point on either end counts as unknown, as does an array with fewer than two
        // values.
        if (from == null || from.length < 2 || (from[0] == 0 && from[1] == 0) || (lat == 0 && lng == 0)) {
            return null;
        }
        float[] result = new float[1];
        Location.distanceBetween(from[0], from[1], lat, lng, result);
        // Rounded to whole metres.
        return Math.round(result[0]);
    }
}
