package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

/** A part of a shape that draws its shadow with the given transform. */
public abstract class ShapeNode {
    /**
     * Draws into canvas through shadowRenderer, transformed by matrix.
     */
    public abstract void draw(Matrix matrix, ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas);
}
