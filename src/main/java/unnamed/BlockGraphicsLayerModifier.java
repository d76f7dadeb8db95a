/*
 * Layout modifier that measures its child with the incoming constraints unchanged and reports the
 * child's clamped width and height as its own size. Placement is handed to a PlacementBlock built
 * from the child and this node.
 */
package unnamed;

public final class BlockGraphicsLayerModifier extends Node implements LayoutModifier {
    public ChildLayoutFunction block;

    @Override // unnamed.LayoutModifier
    public final TextLayout measure(LayoutDirectionProvider scope, Measurable measurable, long constraints) {
        Positioned placeable = measurable.measure(constraints);
        // The size passed up equals the child's clamped size, so this modifier neither grows nor
        // shrinks the layout.
        int clampedX = placeable.clampedX;
        int clampedY = placeable.clampedY;
        PlacementBlock placementBlock = new PlacementBlock(placeable, 6, this);
        return scope.layout(clampedX, clampedY, Alignment.DEFAULT, placementBlock);
    }

    @Override
    public final boolean isClipping() {
        return false;
    }

    @Override
    public final String toString() {
        return "BlockGraphicsLayerModifier(block=" + this.block + ")";
    }
}
