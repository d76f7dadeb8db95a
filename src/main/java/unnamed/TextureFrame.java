package unnamed;

/** A video frame held in a GL texture: the texture id, its framebuffer id and its size. */
public final class TextureFrame {
    public final int texId;
    public final int fboId;
    public final int width;
    public final int height;

    /**
     * A plain holder: the ids and size are stored as given, unchecked.
     */
    public TextureFrame(int texId, int fboId, int width, int height) {
        this.texId = texId;
        this.fboId = fboId;
        this.width = width;
        this.height = height;
    }
}
