/*
 * Applies layer properties to a graphics-layer receiver from the current float value of an
 * animation state, with kind choosing one of two blocks. Both paths check the receiver for null
 * and return Unit.
 */
package unnamed;

import kotlin.Unit;

// graphicsLayer blocks driven by an animated state value
public final class GraphicsLayerBlock implements ChildLayoutFunction {

    public final int kind;
    public final AnimationStateBase state;

    public GraphicsLayerBlock(AnimationStateBase state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                rt0 graphicsLayer = (rt0) obj;
                AppUtils.checkNotNull(graphicsLayer, "$this$graphicsLayer");
                // Kind 0 passes the raw state value to b and a packed pair of 0.5 and 0.5 to h.
                graphicsLayer.b(((Number) state.getValue()).floatValue());
                graphicsLayer.h(DensityCompat.pack(0.5f, 0.5f));
                return Unit.INSTANCE;
            }
            default: {
                rt0 $this$graphicsLayer = (rt0) obj;
                AppUtils.checkNotNull($this$graphicsLayer, "$this$graphicsLayer");
                $this$graphicsLayer.i(((Number) state.getValue()).floatValue() * 0.6f);
                float value = ((Number) state.getValue()).floatValue();
                // never divide by less than 1
                float minSide = TA0.d($this$graphicsLayer.I);
                // With value 2 and minSide 4 this gives 2/4*6 = 3; with minSide 0.5 it is clamped
                // to 1, giving 12.
                $this$graphicsLayer.b(value / (minSide < 1.0f ? 1.0f : minSide) * 6.0f);
                return Unit.INSTANCE;
            }
        }
    }
}
