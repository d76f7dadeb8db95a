/*
 * MaterialShapeDrawable built from an existing state that always reports itself stateful, so views
 * forward state changes to it.
 */
package unnamed;

import com.google.android.material.shape.MaterialShapeDrawable;

public final class StatefulDrawable extends MaterialShapeDrawable {
    @Override
    public final boolean isStateful() {
        return true;
    }

    public StatefulDrawable(MaterialShapeDrawable.MaterialShapeDrawableState drawableState) {
        super(drawableState);
    }
}
