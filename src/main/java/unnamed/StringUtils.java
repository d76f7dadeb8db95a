package unnamed;

import android.widget.EditText;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * String building, EditText text, list-from-end access, and the int "enum" helpers: the app's
 * small enums are plain ints 1..n (0 means unset), and a switch works on their ordinal (value - 1).
 */
public final class StringUtils {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private static final long DAY_MILLIS = 86_400_000L;

    private StringUtils() {
    }

    // ── EditText ────────────────────────────────────────────────────────────

    /** The field's text as a String ("" when it has none). */
    public static String getText(EditText field) {
        CharSequence text = field.getText();
        // A null text becomes "", so callers can trim or compare without a null check.
        return text == null ? "" : text.toString();
    }

    public static String textOf(EditText field) {
        // Same as getText.
        return getText(field);
    }

    public static String editTextValue(EditText field) {
        return getText(field);
    }

    public static String trimmedText(EditText field) {
        // Leading and trailing whitespace is dropped; an empty field gives "".
        return getText(field).trim();
    }

    // ── Building strings ────────────────────────────────────────────────────

    public static String append(String first, String second) {
        // With Java string concatenation, a null part is written as the text "null".
        return first + second;
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }

    public static String concat(String first, String separator, String second) {
        return join(first, separator, second);
    }

    /** A builder holding first + separator, for the caller to append the rest. */
    public static StringBuilder builder(String first, String separator) {
        // The caller appends the rest and calls toString.
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(separator);
        return sb;
    }

    public static StringBuilder concat(String first, String separator) {
        return builder(first, separator);
    }

    public static StringBuilder joinBuilder(String first, String separator) {
        return builder(first, separator);
    }

    public static StringBuilder startBuilder(String first, String separator) {
        return builder(first, separator);
    }

    public static StringBuilder startWith(String first, String separator) {
        return builder(first, separator);
    }

    public static String appendAndBuild(StringBuilder sb, String value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        // Returns the whole builder's text, including what it held before.
        return sb.toString();
    }

    public static String concat(StringBuilder sb, String value, String suffix) {
        return appendAndBuild(sb, value, suffix);
    }

    public static String concatAll(StringBuilder sb, String value, String suffix) {
        return appendAndBuild(sb, value, suffix);
    }

    public static String appendAndBuild(long value, String suffix, StringBuilder sb) {
        // The long is appended as decimal digits, for example 42 followed by suffix " ms" gives
        // "42 ms".
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String finish(long value, String suffix, StringBuilder sb) {
        return appendAndBuild(value, suffix, sb);
    }

    // ── Lists ───────────────────────────────────────────────────────────────

    /** The n-th item counted from the end: 1 is the last. */
    public static <T> T getFromEnd(int n, List<T> list) {
        // Index is size - n; for example size 5 and n 2 give index 3. An n of 0, a negative n or
        // an n above size throws IndexOutOfBoundsException.
        return list.get(list.size() - n);
    }

    public static <T> T itemAt(int n, List<T> list) {
        return getFromEnd(n, list);
    }

    /** A new map holding one property of a field, under its annotation type. */
    public static HashMap newPropertyMap(Class type, Object property) {
        // Raw map holding exactly one entry, keyed by the annotation type.
        HashMap map = new HashMap();
        map.put(type, property);
        return map;
    }

    public static <K, V> Map<K, V> unmodifiableMap(Map<K, V> map) {
        // A read-only view: later changes to the given map still show through it.
        return Collections.unmodifiableMap(map);
    }

    // ── Int enums ───────────────────────────────────────────────────────────

    /** The values 1..count of an int enum. */
    public static int[] values(int count) {
        // Example: count 3 gives {1, 2, 3}. Count 0 gives an empty array; a negative count throws
        // NegativeArraySizeException.
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] enumValues(int count) {
        return values(count);
    }

    public static int[] intValues(int count) {
        return values(count);
    }

    /** The ordinal of an int enum value; 0 (unset) has none and throws. */
    public static int ordinal(int value) {
        // Only 0 is rejected. Example: value 3 gives ordinal 2; negative values pass through as
        // negative ordinals.
        if (value == 0) {
            throw new NullPointerException("enum value is unset");
        }
        return value - 1;
    }

    public static int ordinalOf(int value) {
        return ordinal(value);
    }

    public static int normalize(int value) {
        return ordinal(value);
    }

    public static int statusCode(int value) {
        return ordinal(value);
    }

    public static int statusForFilter(int value) {
        return ordinal(value);
    }

    public static int toIndex(int value) {
        return ordinal(value);
    }

    public static int toOrdinal(int value) {
        return ordinal(value);
    }

    public static int parseSort(int value) {
        return ordinal(value);
    }

    public static int sortOrderOf(int value) {
        return ordinal(value);
    }

    public static int bucket(int value) {
        return ordinal(value);
    }

    public static int B(int value) {
        return ordinal(value);
    }

    public static boolean sameEnum(int first, int second) {
        // Compares the raw values, so two unset (0) values count as the same.
        return first == second;
    }

    public static int enumHash(int value) {
        // The hash is the ordinal, so an unset value throws here too.
        return ordinal(value);
    }

    /** 0 under a day, 1 under a week, 2 under a month (30 days), else 3. */
    public static int ageBucket(long ageMillis) {
        // Bounds are exclusive: exactly one day old is bucket 1, and a negative age is bucket 0.
        if (ageMillis < DAY_MILLIS) return 0;
        if (ageMillis < 7 * DAY_MILLIS) return 1;
        if (ageMillis < 30 * DAY_MILLIS) return 2;
        return 3;
    }

    /** Writes a compound key hash on the composer's current node through the given setter. */
    public static void updateNode(int value, Composer composer, int hash, LayoutOptions setter) {
        // The value is reported to the composer first; the result of changed is not used, and the
        // hash is always written.
        composer.changed(Integer.valueOf(value));
        setter.invoke(composer.currentNode, Integer.valueOf(hash));
    }
}
