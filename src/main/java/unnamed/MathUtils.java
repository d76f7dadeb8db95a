package unnamed;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLU;
import android.opengl.Matrix;

/** Small math and GL helpers: matrices, the unit quad, framebuffers and GL error checks. */
public final class MathUtils {
    /** The system audio manager, set once audio output is first set up. */
    public static android.media.AudioManager audioManager;

    private MathUtils() {
    }

    /** A new 4x4 identity matrix. */
    public static float[] identityMatrix() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }

    /** The corners of the quad covering normalized device coordinates, as x, y, z, w each. */
    public static float[] unitSquareVertices() {
        // This order draws the quad as a four-vertex triangle strip.
        return new float[]{
                -1, -1, 0, 1,
                1, -1, 0, 1,
                -1, 1, 0, 1,
                1, 1, 0, 1};
    }

    /** Draws into the framebuffer, over its full size. */
    public static void bindFramebuffer(int framebuffer, int width, int height) throws GlStateException {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
        // Each call is checked on its own, so an error is tied to the bind or to the viewport.
        checkGlError();
        GLES20.glViewport(0, 0, width, height);
        checkGlError();
    }

    /** Clears the bound framebuffer to transparent black. */
    public static void clearOutputFrame() throws GlStateException {
        GLES20.glClearColor(0, 0, 0, 0);
        // Depth is cleared to 1.0, the far plane, together with color.
        GLES20.glClearDepthf(1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        checkGlError();
    }

    /**
     * A new RGBA texture of the given size, linear filtering and edge clamping; high precision
     * stores half floats per component.
     */
    public static int allocateTexture(int width, int height, boolean highPrecision) throws GlStateException {
        int[] ids = new int[1];
        // The new texture is left bound to GL_TEXTURE_2D when this returns.
        GLES20.glGenTextures(1, ids, 0);
        checkGlError();
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (highPrecision) {
            // RGBA16F with GL_HALF_FLOAT needs GLES 3.0. Null pixels allocate storage without
            // uploading, so the contents start undefined.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES30.GL_RGBA16F, width, height, 0, GLES20.GL_RGBA, GLES30.GL_HALF_FLOAT, null);
        } else {
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        // One check here also covers the parameter calls before the upload.
        checkGlError();
        return ids[0];
    }

    /** Throws with every pending GL error. */
    public static void checkGlError() throws GlStateException {
        StringBuilder errors = new StringBuilder();
        int error;
        // glGetError returns one flag per call; the loop drains them all, so the next check starts
        // clear.
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            if (errors.length() > 0) errors.append('\n');
            errors.append("glError: ").append(GLU.gluErrorString(error));
        }
        if (errors.length() > 0) {
            throw new GlStateException(errors.toString());
        }
    }

    /** Throws unless index is a valid element index of the list. */
    public static void checkElementIndex(int index, java.util.List list) {
        int size = list.size();
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index (" + index + ") is out of bound of [0, " + size + ")");
        }
    }

    /** Throws unless fromIndex..toIndex is a valid range of the list. */
    public static void checkRangeIndexes(int fromIndex, int toIndex, java.util.List list) {
        // A reversed range throws IllegalArgumentException before either bound is tested.
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException("fromIndex (" + fromIndex + ") is greater than toIndex (" + toIndex + ").");
        }
        if (fromIndex < 0) {
            throw new IndexOutOfBoundsException("fromIndex (" + fromIndex + ") is less than 0.");
        }
        if (toIndex > list.size()) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is more than than the list size (" + list.size() + ")");
        }
    }

    /** Packs x into the high and y into the low 32 bits. */
    public static long pack(int x, int y) {
        return PackedCoordinates.pack(x, y);
    }

    /** value limited to min..max. */
    public static float clamp(float value, float min, float max) {
        // For example, clamp(15, 0, 10) is 10 and clamp(-1, 0, 10) is 0. When min > max, values
        // from min up give max. NaN comes back as NaN.
        return value < min ? min : Math.min(value, max);
    }

    /** The numbers of the collection as an int array, in its order. */
    public static int[] copyOf(java.util.AbstractCollection collection) {
        // Every element must be a non-null Number; a null element throws.
        return com.google.common.primitives.Ints.toArray(collection);
    }
}
