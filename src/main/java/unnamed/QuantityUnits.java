package unnamed;

import android.content.Context;

import java.util.Locale;

/**
 * Stock units of a listing ("piece", "kilogram", ...): the keys stored on products and orders, and
 * the labels shown for them; plus small int helpers.
 */
public abstract class QuantityUnits {
    /** The unit keys, in the order the listing form offers them; "piece" is the default. */
    public static final String[] DEFAULT_UNITS = {
            "piece", "kilogram", "gram", "litre", "dozen", "packet", "bunch", "plate", "tray", "quintal", "ton"
    };
    /**
     * The same array as DEFAULT_UNITS, not a copy: a write to either shows in both.
     */
    public static final String[] units = DEFAULT_UNITS;
    /** Short labels, index for index with DEFAULT_UNITS. */
    public static final String[] LABELS = {
            "piece", "kg", "g", "litre", "dozen", "packet", "bunch", "plate", "tray", "quintal", "ton"
    };
    /** Labels for more than one, index for index with DEFAULT_UNITS. */
    public static final String[] PLURAL_LABELS = {
            "pieces", "kg", "g", "litres", "dozen", "packets", "bunches", "plates", "trays", "quintals", "tons"
    };

    /** Index of a unit key in DEFAULT_UNITS (case-insensitive); unknown or null units are "piece" (0). */
    public static int indexOf(String unit) {
        if (unit == null) return 0;
        // ROOT locale so lower-casing is the same on every device, e.g. "KG" always becomes "kg".
        String key = unit.trim().toLowerCase(Locale.ROOT);
        for (int i = 0; i < DEFAULT_UNITS.length; i++) {
            // Keys, short labels and plurals all match, so "kg", "kilogram" and "Litres" give 1, 1
            // and 3.
            if (DEFAULT_UNITS[i].equals(key) || LABELS[i].equals(key) || PLURAL_LABELS[i].equals(key)) return i;
        }
        // Unknown units fall back to "piece" without any error.
        return 0;
    }

    /** The label of a unit, e.g. "kg" for "kilogram". */
    public static String label(Context context, String unit) {
        return LABELS[indexOf(unit)];
    }

    /** The labels of all units, in DEFAULT_UNITS order (for unit spinners). */
    public static String[] labels(Context context) {
        // A copy, so a spinner adapter cannot change LABELS.
        return LABELS.clone();
    }

    public static String getLabel(Context context, String unit) {
        return label(context, unit);
    }

    public static String unitLabel(Context context, String unit) {
        return label(context, unit);
    }

    public static String displayName(Context context, String unit) {
        return label(context, unit);
    }

    public static String format(Context context, String unit) {
        return label(context, unit);
    }

    /** A quantity with its unit: "1 piece", "5 pieces", "2 kg". */
    public static String format(int quantity, Context context, String unit) {
        int index = indexOf(unit);
        // Only exactly 1 is singular: 1 gives "1 piece", 0 gives "0 pieces", 3 dozen gives "3
        // dozen".
        return quantity + " " + (quantity == 1 ? LABELS[index] : PLURAL_LABELS[index]);
    }

    public static String formatQuantity(int quantity, Context context, String unit) {
        return format(quantity, context, unit);
    }

    /** Whether bit {@code bit} of {@code bits} is set. */
    public static boolean isBitSet(int bits, int bit) {
        // bit must be 0 to 31; Java keeps only the shift's low five bits, so bit 32 tests bit 0.
        return (bits & (1 << bit)) != 0;
    }

    /** Whether an int-coded enum value is the given one. */
    public static boolean matches(int value, int expected) {
        return value == expected;
    }

    public static boolean sameParameter(int value, int expected) {
        return value == expected;
    }
}
