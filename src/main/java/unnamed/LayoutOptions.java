package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument callbacks chosen by kind: kind 0 is the default grid span (one cell per item);
 * kinds 1 to 4 are setters of a StyledNode (compound key hash, modifier, local values, content).
 */
public final class LayoutOptions implements Function2 {
    /**
     * Shared instance for kind 0. Its invoke ignores both arguments.
     */
    public static final LayoutOptions DEFAULT_SPAN = new LayoutOptions(0);
    public final int kind;

    public LayoutOptions(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object target, Object value) {
        if (this.kind == 0) {
            // Kind 0 never touches target, so any target, including null, is accepted.
            return Long.valueOf(1L);
        }
        StyledNode node = (StyledNode) target;
        switch (this.kind) {
            case 1:
                // value must be an Integer here; a null value throws on unboxing.
                node.compoundKeyHash = ((Integer) value).intValue();
                break;
            case 2:
                node.modifier = value;
                break;
            case 3:
                node.localValues = (LocalValueMap) value;
                break;
            // Every kind above 3, including out-of-range ones, sets content.
            default:
                node.content = value;
                break;
        }
        return Unit.INSTANCE;
    }
}
