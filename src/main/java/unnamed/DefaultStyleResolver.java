package unnamed;

/** Resolver for one style key; inverted resolvers pass the minimum size on to children. */
public final class DefaultStyleResolver implements StyleResolver {
    public final StyleKey styleKey;
    /**
     * When true, the minimum size is passed on to children.
     */
    public final boolean inverted;

    public DefaultStyleResolver(StyleKey styleKey, boolean inverted) {
        this.styleKey = styleKey;
        this.inverted = inverted;
    }
}
