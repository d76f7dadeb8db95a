package unnamed;

/**
 * When causes are enabled no shared instances are created and both statics stay null, so callers
 * must allocate their own.
 */
public final class ResultHolder {

    public static ResultHolder emptyInstance;
    public static ResultHolder valueInstance;
    public final boolean ready;
    public final Throwable error;

    public ResultHolder(boolean ready, RuntimeException cause) {
        this.ready = ready;
        this.error = cause;
    }


    static {
        if (FutureBase.causesEnabled) {
            emptyInstance = null;
            valueInstance = null;
        } else {
            // Shared immutable results with no error attached, one not ready and one ready.
            ResultHolder holder = new ResultHolder(false, null);
            emptyInstance = holder;
            valueInstance = new ResultHolder(true, null);
        }
    }
}
