package unnamed;

// graphicsLayer blocks driven by an animated state value
public final class GraphicsLayerBlock implements Function1 {

    public final int kind;
    public final sD0 state;

    public GraphicsLayerBlock(sD0 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Kind 0 applies the state value directly. Other kinds apply 0.6 times it, plus value /
     * minSide * 6; for example, value 1 with minSide 12 gives 0.5, and with minSide 0.5 it gives
     * 6.
     */
    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0: {
                rt0 graphicsLayer = (rt0) obj;
                Intrinsics.m(graphicsLayer, "$this$graphicsLayer");
                graphicsLayer.b(((Number) state.getValue()).floatValue());
                graphicsLayer.h(HQ.e(0.5f, 0.5f));
                return Unit.a;
            }
            default: {
                rt0 $this$graphicsLayer = (rt0) obj;
                Intrinsics.m($this$graphicsLayer, "$this$graphicsLayer");
                $this$graphicsLayer.i(((Number) state.getValue()).floatValue() * 0.6f);
                float value = ((Number) state.getValue()).floatValue();
                // never divide by less than 1
                float minSide = TA0.d($this$graphicsLayer.I);
                $this$graphicsLayer.b(value / (minSide < 1.0f ? 1.0f : minSide) * 6.0f);
                return Unit.a;
            }
        }
    }
}
