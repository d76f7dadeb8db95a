package unnamed;

/** The default corner shapes of each size that Shapes starts from. */
public final class DefaultShapes {
    /**
     * Sizes step 4, 8, 12, 16, then jump to 28 for extraLarge.
     */
    public static final CornerShape extraSmall = new CornerShape(4f);
    public static final CornerShape small = new CornerShape(8f);
    public static final CornerShape medium = new CornerShape(12f);
    public static final CornerShape large = new CornerShape(16f);
    public static final CornerShape extraLarge = new CornerShape(28f);

    private DefaultShapes() {}
}
