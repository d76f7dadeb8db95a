package unnamed;

/** The plain style a theme node starts with. */
public final class StyleDefaults {
    /**
     * One shared instance; the class has no fields.
     */
    public static final StyleDefaults INSTANCE = new StyleDefaults();
}
