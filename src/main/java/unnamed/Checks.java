package unnamed;

/**
 * Argument and state checks (the shapes of Guava's Preconditions and Kotlin's Intrinsics that the
 * code calls): each throws the usual exception when the check fails and otherwise returns its
 * argument, so a check can be used inline.
 */
public final class Checks {

    private Checks() {
    }

    /** NullPointerException when the reference is null. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** Same as {@link #checkNotNull(Object, Object)}: a required value with its message. */
    public static <T> T check(T reference, Object message) {
        return checkNotNull(reference, message);
    }

    /** IllegalStateException when the expression is false. */
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkState(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    /** IllegalArgumentException when the expression is false. */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /** IndexOutOfBoundsException unless 0 <= index < size; returns the index. */
    public static int checkElementIndex(int index, int size) {
        // A negative size is reported as a bad argument, separately from a bad index.
        if (size < 0) {
            throw new IllegalArgumentException("negative size: " + size);
        }
        // For example, size 3 accepts 0, 1 and 2; index 3 throws "index (3) must be in [0, 3)".
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must be in [0, " + size + ")");
        }
        return index;
    }

    /** A non-null parameter (Kotlin's checkNotNullParameter): names the parameter on failure. */
    public static void requireParam(Object value, String paramName) {
        if (value == null) {
            // The parameter name in the message points to the argument that was null.
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    /** A non-null expression value (Kotlin's checkNotNullExpressionValue). */
    public static void requireValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Integer comparison: negative, zero or positive. */
    public static int compare(int a, int b) {
        // Integer.compare cannot overflow, unlike a - b, which would overflow for MIN_VALUE minus
        // 1.
        return Integer.compare(a, b);
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object a, Object b) {
        // Uses a's equals, so the result is symmetric only when equals is.
        return a == null ? b == null : a.equals(b);
    }

    /** Hands the cues to the consumer, timed as the options ask. */
    public static void emit(CueCollection cues, CueConsumer callbacks, androidx.media3.extractor.text.SubtitleParser.OutputOptions options) {
        // The library call takes the options before the consumer.
        androidx.media3.extractor.text.LegacySubtitleUtil.toCuesWithTiming(cues, options, callbacks);
    }
}
