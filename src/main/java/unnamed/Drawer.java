package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

/** One step of a shape's shadow, drawn with a gradient style under a transform. */
public abstract class Drawer {
    /** Scratch matrix a draw call composes its transform in. */
    public final Matrix transform = new Matrix();

    /**
     * transform is one instance per Drawer, so concurrent draw calls on the same Drawer would
     * share it.
     */
    public abstract void draw(Matrix m, GradientStyle gradient, int offset, Canvas canvas);
}
