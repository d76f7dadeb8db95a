/*
 * A shape node that holds child nodes and draws each one in list order, passing its own stored
 * matrix in place of the one it receives. The draw-state object, the int argument and the canvas
 * are forwarded unchanged to every child.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PathGroup extends ShapeNode {
    public final List children;
    public final Matrix matrix;

    /**
     * The list is kept as given rather than copied, so later changes to it show up in drawing.
     */
    public PathGroup(ArrayList arrayList, Matrix matrix) {
        this.children = arrayList;
        this.matrix = matrix;
    }

    @Override
    public final void draw(Matrix matrix, ShadowRenderer drawState, int i, Canvas canvas) {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            ((ShapeNode) it.next()).draw(this.matrix, drawState, i, canvas);
        }
    }
}
