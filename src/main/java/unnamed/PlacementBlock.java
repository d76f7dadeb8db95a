package unnamed;

import kotlin.Unit;

/**
 * Places one measured child at the origin, drawn through the layer block of its owner when the
 * owner is a BlockGraphicsLayerModifier.
 */
public final class PlacementBlock implements ChildLayoutFunction {
    public final Positioned placeable;
    public final int kind;
    public final Object owner;

    public PlacementBlock(Positioned placeable, int kind, Object owner) {
        this.placeable = placeable;
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object scope) {
        // Owners of any other type give no layer block.
        ChildLayoutFunction layerBlock = owner instanceof BlockGraphicsLayerModifier ? ((BlockGraphicsLayerModifier) owner).block : null;
        // Drawn at the child's own centerOffset with no extra shift, and the same 0.0f as
        // PlacementScope.place.
        placeable.drawWithAlpha(placeable.centerOffset, 0.0f, layerBlock);
        return Unit.INSTANCE;
    }
}
