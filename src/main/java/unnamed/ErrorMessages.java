/*
 * Static helper only; the private constructor stops instances.
 */
package unnamed;

/** Messages of errors raised when saving state. */
public final class ErrorMessages {
    private ErrorMessages() {
    }

    public static String describeInvalidValue(Object value) {
        // The value is added by string conversion, so a null value prints as null.
        return value + " cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable().";
    }
}
