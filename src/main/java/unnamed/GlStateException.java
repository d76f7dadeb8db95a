package unnamed;

/** A GL call left an error. */
public final class GlStateException extends TextureException {
    /**
     * Only a message is kept, never a cause.
     */
    public GlStateException(String message) {
        super(message);
    }
}
