package unnamed;

/** Parses a color: CSS syntax when css is set, else TTML syntax. */
public final class ColorParser {
    private ColorParser() {
    }

    /**
     * css selects the parser; the two syntaxes accept different strings.
     */
    public static int parse(String value, boolean css) {
        return css ? androidx.media3.common.util.ColorParser.parseCssColor(value) : androidx.media3.common.util.ColorParser.parseTtmlColor(value);
    }
}
