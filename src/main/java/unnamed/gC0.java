/*
 * Holds a text span's character style in immutable fields copied from the constructor. The font
 * family is the only field that can be altered on the way in.
 */
package unnamed;

/**
 * The character style of a text span. Colours and sizes are packed longs (wp and SJ0 values);
 * defaults marks the parameters that take their defaults (bit 5: the font family).
 */
public final class gC0 {
    /**
     * Packed colour, as the wp helpers handle it; wp.a sets its alpha and wp.c reads it.
     */
    public final long color;
    public final long fontSize;
    public final WN fontWeight;
    public final UN fontStyle;
    public final VN fontSynthesis;
    public final Object fontFamily;
    public final String fontFeatureSettings;
    public final long letterSpacing;
    public final Bf baselineShift;
    public final sJ0 textGeometricTransform;
    public final Y30 localeList;
    /**
     * Background colour, packed the same way as color.
     */
    public final long background;
    public final TextDecoration textDecoration;
    public final Shadow shadow;

    public gC0(long color, long fontSize, WN fontWeight, UN fontStyle, VN fontSynthesis, Object fontFamily,
            String fontFeatureSettings, long letterSpacing, Bf baselineShift, sJ0 textGeometricTransform,
            Y30 localeList, long background, TextDecoration textDecoration, Shadow shadow, int defaults) {
        this.color = color;
        this.fontSize = fontSize;
        this.fontWeight = fontWeight;
        this.fontStyle = fontStyle;
        this.fontSynthesis = fontSynthesis;
        // If bit 5 (value 32) of defaults is set, the family is dropped to null whatever was
        // passed. Example: defaults 33 gives null, while 1 keeps the family. No other field reads
        // defaults.
        this.fontFamily = (defaults & 32) != 0 ? null : fontFamily;
        this.fontFeatureSettings = fontFeatureSettings;
        this.letterSpacing = letterSpacing;
        this.baselineShift = baselineShift;
        this.textGeometricTransform = textGeometricTransform;
        this.localeList = localeList;
        this.background = background;
        this.textDecoration = textDecoration;
        this.shadow = shadow;
    }
}
