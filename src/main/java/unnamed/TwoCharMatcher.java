/*
 * Character matcher that accepts exactly two given characters; toString shows both escaped inside
 * an anyOf form.
 */
package unnamed;

/** Matches either of two characters. */
public final class TwoCharMatcher extends ConstantBase {
    public final char first;
    public final char second;

    public TwoCharMatcher(char first, char second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean matchesChar(char c) {
        // When first equals second, this matches that single character.
        return c == first || c == second;
    }

    @Override
    public String toString() {
        return "CharMatcher.anyOf(\"" + CharFilter.unicodeEscape(first) + CharFilter.unicodeEscape(second) + "\")";
    }
}
