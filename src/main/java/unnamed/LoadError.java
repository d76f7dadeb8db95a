package unnamed;

/** Why a media load failed: an error code (e.g. 7003 = the source changed, load again) and a message. */
public final class LoadError {
    public final int code;
    public final String message;

    /**
     * Both values are fixed; a new failure needs a new instance.
     */
    public LoadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
