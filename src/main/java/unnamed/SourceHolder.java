package unnamed;

/**
 * Immutable holder for one SourceDescriptor given at construction.
 */
public final class SourceHolder {
    public final SourceDescriptor source;

    public SourceHolder(SourceDescriptor proxy) {

        this.source = proxy;
    }
}
