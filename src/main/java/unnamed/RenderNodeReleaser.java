/*
 * Stateless singleton that hands a render node to RenderNodeUtil.release and ignores the parent
 * layer argument.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeReleaser {
    public static final RenderNodeReleaser instance = new RenderNodeReleaser();

    public final void releaseRenderNode(RenderNode renderNode, RenderParams parentLayerId) {
        RenderNodeUtil.release(renderNode);
    }
}
