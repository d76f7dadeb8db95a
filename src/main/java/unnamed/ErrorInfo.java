package unnamed;

/** A playback error as the platform's metrics report it: error code, sub-code and count. */
public final class ErrorInfo {
    public final int code;
    public final int subCode;
    public final int count;

    /**
     * Values are stored as given, with no range check.
     */
    public ErrorInfo(int code, int subCode, int count) {
        this.code = code;
        this.subCode = subCode;
        this.count = count;
    }
}
