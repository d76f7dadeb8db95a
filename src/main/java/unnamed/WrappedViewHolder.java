package unnamed;

/** A global position of a joined list resolved to a sub adapter and its local position. */
public final class WrappedViewHolder {
    public boolean bound;
    public Object wrapper;
    /**
     * Starts at -1, before any local position is resolved.
     */
    public int localPosition = -1;
}
