package unnamed;

/**
 * Hands a result to a callback on the thread that runs this (posted to the main Handler):
 * kind 27 a failure message to a RequestCallback.
 */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public CallbackRunnable(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    public CallbackRunnable(RequestCallback callback, int kind, String message) {
        // Argument order differs from the main constructor: message becomes value.
        this(callback, message, kind);
    }

    @Override
    public void run() {
        switch (kind) {
            // Every kind lands here; target must be a RequestCallback and value a String, or the
            // casts fail.
            default:
                ((RequestCallback) target).onFailure((String) value);
                return;
        }
    }
}
