package unnamed;

/** The lookahead delegate of a LayoutWrapper. */
public final class WrapperLookaheadDelegate extends LookaheadDelegate {
    /**
     * Passes the wrapper straight to LookaheadDelegate and adds no state.
     */
    public WrapperLookaheadDelegate(LayoutWrapper wrapper) {
        super(wrapper);
    }
}
