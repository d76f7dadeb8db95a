package unnamed;

/** Matches one character (kind 0), or every character but that one (any other kind). */
public final class SingleCharMatcher extends ConstantBase {
    public final char match;
    public final int kind;

    public SingleCharMatcher(char match, int kind) {
        this.match = match;
        this.kind = kind;
    }

    @Override
    public boolean matchesChar(char c) {
        // Every kind but 0 negates the test, so kind 1 and kind 7 match alike.
        return kind == 0 ? c == match : c != match;
    }

    @Override
    public String toString() {
        // The text names the factory call that builds an equal matcher.
        return (kind == 0 ? "CharMatcher.is('" : "CharMatcher.isNot('") + CharFilter.unicodeEscape(match) + "')";
    }
}
