package unnamed;

import kotlin.jvm.functions.Function0;

/** A node's semantics action; kind 0 clicks the node and reports it handled. */
public final class SemanticsLambda implements Function0 {
    public final int kind;
    public final ClickableNode node;

    public SemanticsLambda(int kind, ClickableNode node) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public Object invoke() {
        node.interactionSource.get();
        // Returning true tells accessibility the action was handled, whatever the kind.
        return Boolean.TRUE;
    }
}
