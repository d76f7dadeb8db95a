package unnamed;

/** Wraps a GL texture of the given size in a PooledTexture, with the framebuffer drawn into it. */
public interface TextureProducer {
    /**
     * Throws TextureException when the GL objects cannot be made.
     */
    PooledTexture createTexture(int texId, int width, int height) throws TextureException;
}
