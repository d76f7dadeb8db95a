/*
 * Compiles and links a GL program from two raw shader resources, then stores attribute and uniform
 * values for later binding. The constructor reads each resource, compiles and attaches it, links,
 * and throws GlStateException on any failure. Callers then set vertices and uniforms in any order.
 * On each draw they call use() before bindAttributesAndUniforms(), because glUniform calls act on
 * the program currently in use. Every stored value is sent again on each bind, so it holds until
 * it is replaced.
 */
package unnamed;

import android.content.Context;
import android.opengl.GLES20;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * A GL program built from a vertex and a fragment shader in raw resources. Uniform and attribute
 * values are kept until bindAttributesAndUniforms hands them to GL.
 */
public final class ShaderProgram {
    public final int programId;
    private final HashMap<String, float[]> matrixUniforms = new HashMap<>();
    private final HashMap<String, Float> floatUniforms = new HashMap<>();
    private final HashMap<String, int[]> samplerUniforms = new HashMap<>();
    private FloatBuffer vertices;

    public ShaderProgram(Context context, int vertexShaderRes, int fragmentShaderRes) throws IOException, GlStateException {
        programId = GLES20.glCreateProgram();
        attach(GLES20.GL_VERTEX_SHADER, read(context, vertexShaderRes));
        attach(GLES20.GL_FRAGMENT_SHADER, read(context, fragmentShaderRes));
        // Both shaders have to be attached before linking, and the link status is checked because
        // a failed link raises no GL error.
        GLES20.glLinkProgram(programId);
        int[] status = new int[1];
        GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            throw new GlStateException("Unable to link shader program: " + GLES20.glGetProgramInfoLog(programId));
        }
        MathUtils.checkGlError();
    }

    /**
     * Reads the whole raw resource in 4096-byte chunks and decodes it as UTF-8; try-with-resources
     * closes the stream even when reading fails.
     */
    private static String read(Context context, int res) throws IOException {
        try (InputStream in = context.getResources().openRawResource(res)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private void attach(int type, String source) throws GlStateException {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] != GLES20.GL_TRUE) {
            // The message includes the shader source so that the failing shader can be identified.
            throw new GlStateException(GLES20.glGetShaderInfoLog(shader) + ", source: " + source);
        }
        GLES20.glAttachShader(programId, shader);
        // Once attached, the shader is only flagged for deletion. GL frees it when the program
        // itself is deleted.
        GLES20.glDeleteShader(shader);
    }

    /** Vertex positions (x, y, z, w each) for the aFramePosition attribute. */
    public void setVertices(float[] positions) {
        // GL needs a direct buffer in native byte order; 4 bytes per float, so 16 positions take
        // 64 bytes.
        vertices = ByteBuffer.allocateDirect(positions.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        // The position is reset to 0 so GL reads from the first float rather than from the end of
        // the put.
        vertices.put(positions).position(0);
    }

    public void setMatrixUniform(String name, float[] matrix) {
        // The matrix is cloned, so changes the caller makes to its array later do not reach GL
        // until it is set again.
        matrixUniforms.put(name, matrix.clone());
    }

    public void setFloatUniform(String name, float value) {
        floatUniforms.put(name, value);
    }

    public void setSamplerUniform(int textureId, int textureUnit, String name) {
        // Stored as {textureId, textureUnit}; the bind below reads index 0 as the texture and
        // index 1 as the unit.
        samplerUniforms.put(name, new int[]{textureId, textureUnit});
    }

    public void use() throws GlStateException {
        GLES20.glUseProgram(programId);
        MathUtils.checkGlError();
    }

    public void bindAttributesAndUniforms() throws GlStateException {
        if (vertices != null) {
            int location = GLES20.glGetAttribLocation(programId, "aFramePosition");
            GLES20.glEnableVertexAttribArray(location);
            // Four floats per vertex with stride 0, meaning the positions are tightly packed.
            GLES20.glVertexAttribPointer(location, 4, GLES20.GL_FLOAT, false, 0, vertices);
        }
        for (java.util.Map.Entry<String, float[]> e : matrixUniforms.entrySet()) {
            // Locations are looked up on every bind. A name the program lacks gives -1, which GL
            // ignores for uniforms.
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(programId, e.getKey()), 1, false, e.getValue(), 0);
        }
        for (java.util.Map.Entry<String, Float> e : floatUniforms.entrySet()) {
            GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, e.getKey()), e.getValue());
        }
        for (java.util.Map.Entry<String, int[]> e : samplerUniforms.entrySet()) {
            // The unit is made active before binding: for unit 1, the texture is bound to
            // GL_TEXTURE1 and the sampler uniform is set to 1.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + e.getValue()[1]);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, e.getValue()[0]);
            GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, e.getKey()), e.getValue()[1]);
        }
        MathUtils.checkGlError();
    }
}
