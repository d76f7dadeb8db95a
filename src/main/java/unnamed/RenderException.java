package unnamed;

/** Drawing a frame failed. */
public final class RenderException extends Exception {
    public RenderException(Throwable cause) {
        super(cause);
    }
}
