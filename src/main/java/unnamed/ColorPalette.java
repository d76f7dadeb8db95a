package unnamed;

/** Colours of debug drawing. */
public final class ColorPalette {
    /** Outline of layout bounds: opaque red. */
    public static final int boundsColor = 0xFFFF0000;
}
