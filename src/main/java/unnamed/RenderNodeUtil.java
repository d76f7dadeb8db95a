package unnamed;

import android.graphics.RenderNode;

/** Render node helpers. */
public final class RenderNodeUtil {
    private RenderNodeUtil() {}

    /** Frees the node's display list. */
    public static void release(RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
