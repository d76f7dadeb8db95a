package unnamed;

/** A GL texture or framebuffer could not be made or released. */
public class TextureException extends Exception {
    /**
     * The message is the only detail, and no cause is attached.
     */
    public TextureException(String message) {
        super(message);
    }
}
