package unnamed;

import kotlin.Unit;

public final class ValueHolder implements Supplier {
    public final int kind;
    public final Object target;

    public ValueHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object get() {
        // Kind selects behaviour: 0 resets the renderer to zero before returning Unit.INSTANCE; any other
        // kind returns the target unchanged.
        switch (kind) {
            case 0:
                ((Renderer) target).setValue(0.0f);
                return Unit.INSTANCE;
            default:
                return target;
        }
    }
}
