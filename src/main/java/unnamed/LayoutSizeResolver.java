package unnamed;

/** The bounds and paddings of a carousel along one orientation. */
public abstract class LayoutSizeResolver {
    /**
     * Fixed at construction. The bound and padding getters describe this axis.
     */
    public final int orientation;
    public final int kind;

    public LayoutSizeResolver(int orientation, int kind) {
        this.orientation = orientation;
        this.kind = kind;
    }

    public abstract int getStartBound();

    public abstract int getStartPadding();

    public abstract int getEndBound();

    public abstract int getEndPadding();

    public abstract int getEndOffset();
}
