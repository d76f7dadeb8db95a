package unnamed;

import kotlin.jvm.functions.Function4;

/** A four-argument composable lambda kept under its group key; invoking runs the block. */
public final class ComposableLambdaHolder implements Function4 {
    public final int key;
    public final Function4 block;
    public final boolean tracked;

    public ComposableLambdaHolder(int key, Function4 block, boolean tracked) {
        this.key = key;
        this.block = block;
        this.tracked = tracked;
    }

    @Override
    public final Object invoke(Object scope, Object index, Object composer, Object changed) {
        // The arguments pass through unchanged and in order; key and tracked play no part in
        // invoking.
        return this.block.invoke(scope, index, composer, changed);
    }
}
