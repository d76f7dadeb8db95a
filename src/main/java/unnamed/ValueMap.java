package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Typed, null-safe reader over string values. */
public final class ValueMap {

    public final Map values;

    public ValueMap(ResponseBody response) {
        // Takes a copy wrapped read-only, so later changes to response.values do not show through.
        this.values = Collections.unmodifiableMap(new HashMap<>(response.values));
    }

    /** Wraps the given map as is. */
    public ValueMap(Map<String, String> values) {
        // Not copied; changes to the caller's map show through, and a null map makes every getter
        // return null.
        this.values = values;
    }

    /** Trimmed value, or null when the key is absent, blank or the literal "null". */
    public String getString(String key) {
        if (values == null) return null;
        String value = (String) values.get(key);
        if (value == null) return null;
        value = value.trim();
        // The literal "null" is treated as absent, as serializers often write it for missing
        // values.
        return value.isEmpty() || "null".equals(value) ? null : value;
    }

    /** The value rounded to the nearest integer; null when absent, blank, or non-numeric. */
    public Integer getInteger(String key) {
        Double number = getDouble(key);
        // Math.round rounds half up: 2.5 gives 3 and -2.5 gives -2. Values beyond the int range
        // saturate at the int bounds.
        return number == null ? null : (int) Math.round(number);
    }

    /** The value as a double, or null when absent, blank, non-numeric, NaN or infinite. */
    public Double getDouble(String key) {
        String raw = getString(key);
        if (raw == null) return null;
        try {
            double v = Double.parseDouble(raw);
            // NaN and infinity are rejected, so "NaN" or "Infinity" strings read as absent.
            return Double.isNaN(v) || Double.isInfinite(v) ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The {@code productName} value, falling back to {@code name}. */
    public String getProductName() {
        String specific = getString("productName");
        return specific != null ? specific : getString("name");
    }
}
