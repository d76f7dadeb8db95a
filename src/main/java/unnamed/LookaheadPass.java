package unnamed;

/** The lookahead pass of a layout wrapper whose modifier is an approach-layout node. */
public final class LookaheadPass {
    /**
     * The pass holds nothing but this wrapper.
     */
    public final LayoutWrapper wrapper;

    public LookaheadPass(LayoutWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
