package unnamed;

/**
 * Always reports itself as stateful, whatever the wrapped drawable reports.
 */
public final class StatefulDrawable extends DrawableWrapperBase {
    @Override
    public final boolean isStateful() {
        return true;
    }

    public StatefulDrawable(DrawableState drawableState) {
        super(drawableState);
    }
}
