package unnamed;

/** Applies changes to a delegate, with node indices shifted by offset. */
public final class NodeWrapper implements Environment {
    public final Environment delegate;
    public final int offset;

    public NodeWrapper(Environment delegate, int offset) {
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public void move(int from, int to, int count) {
        delegate.move(from + offset, to + offset, count);
    }
}
