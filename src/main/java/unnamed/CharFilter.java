package unnamed;

import com.google.common.base.Predicate;

/**
 * Tests {@code char} values and offers simple text operations based on that test.
 */
public abstract class CharFilter implements Predicate {

    public static String unicodeEscape(char c) {
        char[] hexChars = "0123456789ABCDEF".toCharArray();
        char[] arr =
                {
                        '\\',
                        'u',
                        0, 0, 0, 0
                };
        // Writes the lowest nibble into the last slot first, so the four hex digits end up most
        // significant first.
        for (int i = 0; i < 4; i++) {
            arr[5 - i] = hexChars[c & 0xF];
            c = (char) (c >> 4);
        }
        return String.copyValueOf(arr);
    }

    /**
     * Returns a matcher for any of the characters in {@code str}.
     */
    public static CharFilter compile(String str) {

        // Picks a matcher by length: empty matches nothing, and one or two characters get
        // dedicated matchers.
        int length = str.length();
        if (length != 0) {
            if (length == 1) {
                char from = str.charAt(0);
                return new SingleCharMatcher(from, 0);
            }
            if (length != 2) {
                return new DerivedCharMatcher(str);
            }
            char from = str.charAt(0);
            return new TwoCharMatcher(from, str.charAt(1));
        }
        return NamedCharMatcher.NONE;
    }

    public abstract boolean matchesChar(char c);

    /** Predicate form of matchesChar, for filters that take a Predicate of Character. */
    @Override
    public boolean apply(Object character) {
        return matchesChar((Character) character);
    }

    public boolean matchesAll(CharSequence charSequence) {
        // Scans from the end. An empty sequence returns true.
        for (int length = charSequence.length() - 1; length >= 0; length--) {
            if (!matchesChar(charSequence.charAt(length))) {
                return false;
            }
        }
        return true;
    }

    public CharFilter negate() {
        return new DerivedCharMatcher(this);
    }

    /**
     * Returns the index of the first matching character at or after {@code
     * start}, or {@code -1} if no matching character is found.
     */
    public int indexOfMatch(CharSequence charSequence, int start) {
        int length = charSequence.length();
        // start equal to length is allowed and gives -1 without any character being read.
        Assertions.checkPositionIndex(start, length);
        while (start < length) {
            if (matchesChar(charSequence.charAt(start))) {
                return start;
            }
            start++;
        }
        return -1;
    }

}
