package unnamed;

import android.view.View;

/** The bounds a list's visibility checks use: the parent's content edges and each child's decorated edges. */
public interface ChildBoundsProvider {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    /**
     * Decorated edges include the space that item decorations add.
     */
    int getChildStart(View view);

    int getChildEnd(View view);
}
