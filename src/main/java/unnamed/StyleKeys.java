/*
 * One shared StyleKey for each standard alignment, with bias -1, 0 or 1 on each axis, so callers
 * can reuse these instances.
 */
package unnamed;

/** The nine alignments, top start to bottom end, row by row. */
public final class StyleKeys {
    /**
     * Top start in left-to-right layouts, placed at offset 0,0. resolve flips the horizontal bias
     * for right-to-left, so there this lands at the top end.
     */
    public static final StyleKey KEY_1 = new StyleKey(-1.0f, -1.0f);
    public static final StyleKey KEY_2 = new StyleKey(0.0f, -1.0f);
    public static final StyleKey KEY_3 = new StyleKey(1.0f, -1.0f);
    public static final StyleKey KEY_4 = new StyleKey(-1.0f, 0.0f);
    public static final StyleKey KEY_5 = new StyleKey(0.0f, 0.0f);
    public static final StyleKey KEY_6 = new StyleKey(1.0f, 0.0f);
    public static final StyleKey KEY_7 = new StyleKey(-1.0f, 1.0f);
    public static final StyleKey KEY_8 = new StyleKey(0.0f, 1.0f);
    public static final StyleKey KEY_9 = new StyleKey(1.0f, 1.0f);
}
