package unnamed;

/** A composable lambda kept under its group key; tracked lambdas recompose when they change. */
public final class ComposableLambda2 {
    public final int key;
    public final Object block;
    /**
     * When false, replacing block does not recompose its readers.
     */
    public final boolean tracked;

    public ComposableLambda2(int key, Object block, boolean tracked) {
        this.key = key;
        this.block = block;
        this.tracked = tracked;
    }
}
