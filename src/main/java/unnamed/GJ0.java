package unnamed;

/** Styles of a link: plain, focused, hovered and pressed; each may be null. */
public final class GJ0 {
    public final gC0 a;
    public final gC0 b;
    public final gC0 c;
    public final gC0 d;

    /**
     * The styles are stored in order: a plain, b focused, c hovered, d pressed.
     */
    public GJ0(gC0 style, gC0 focusedStyle, gC0 hoveredStyle, gC0 pressedStyle) {
        this.a = style;
        this.b = focusedStyle;
        this.c = hoveredStyle;
        this.d = pressedStyle;
    }
}
