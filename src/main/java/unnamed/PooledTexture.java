package unnamed;

import android.opengl.GLES20;

/** A GL texture of a TexturePool, with the framebuffer that renders into it. */
public final class PooledTexture {
    public final int texId;
    public final int fboId;
    public final int width;
    public final int height;

    public PooledTexture(int texId, int fboId, int width, int height) {
        this.texId = texId;
        this.fboId = fboId;
        this.width = width;
        this.height = height;
    }

    /** Deletes the texture and its framebuffer. */
    public void release() throws TextureException {
        // -1 marks an id that was never created; it is skipped, so a partly built texture can
        // still be released.
        if (this.texId != -1) {
            GLES20.glDeleteTextures(1, new int[]{this.texId}, 0);
        }
        if (this.fboId != -1) {
            GLES20.glDeleteFramebuffers(1, new int[]{this.fboId}, 0);
        }
        // One GL error check covers both deletes.
        MathUtils.checkGlError();
    }
}
