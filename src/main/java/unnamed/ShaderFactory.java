package unnamed;

import kotlin.jvm.functions.Function0;

/** Makes the shader of a shader brush for one size. */
public final class ShaderFactory implements Function0 {
    public final int kind;
    public final long size;
    public final Brush brush;

    public ShaderFactory(int kind, long size, Brush brush) {
        this.kind = kind;
        this.size = size;
        this.brush = brush;
    }

    @Override
    public Object invoke() {
        // brush must be a ShaderBrush, or the cast throws ClassCastException. kind is not used.
        return ((ShaderBrush) brush).createShader(size);
    }
}
