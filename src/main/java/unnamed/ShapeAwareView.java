/*
 * Contract for views that take a Material ShapeAppearanceModel for their shape.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface ShapeAwareView {

    void setShapeAppearanceModel(ShapeAppearanceModel s);
}
