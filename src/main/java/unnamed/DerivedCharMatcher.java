package unnamed;

import java.util.Arrays;

/**
 * A matcher derived from another: from a string it matches any of the string's characters, from a
 * matcher it matches what that matcher does not.
 */
public final class DerivedCharMatcher extends CharFilter {
    public final char[] chars;
    public final CharFilter original;

    /**
     * A null string throws NullPointerException from toCharArray.
     */
    public DerivedCharMatcher(String chars) {
        this.chars = chars.toCharArray();
        // Sorted so matchesChar can binary-search. Duplicate characters do no harm.
        Arrays.sort(this.chars);
        this.original = null;
    }

    public DerivedCharMatcher(CharFilter original) {
        this.chars = null;
        this.original = original;
    }

    @Override
    public boolean matchesChar(char c) {
        if (original != null) {
            return !original.matchesChar(c);
        }
        return Arrays.binarySearch(chars, c) >= 0;
    }

    @Override
    public CharFilter negate() {
        // Negating a negated matcher returns the wrapped one instead of wrapping it again.
        return original != null ? original : super.negate();
    }

    @Override
    public String toString() {
        if (original != null) {
            return original + ".negate()";
        }
        StringBuilder description = new StringBuilder("CharMatcher.anyOf(\"");
        for (char c : chars) {
            description.append(CharFilter.unicodeEscape(c));
        }
        return description.append("\")").toString();
    }
}
