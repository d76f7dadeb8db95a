package unnamed;

import android.view.View;

/**
 * The bounds a list lays its children out in, along one axis, and each child's extent on it; used
 * to find which children are (fully or partly) visible.
 */
public interface ChildBoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    /**
     * Child edges lie on the same axis as the parent bounds, so the two compare directly.
     */
    int getChildStart(View view);

    int getChildEnd(View view);
}
